/*
 * Dagger factory that builds a new Cache from a Context and a CacheConfig on every get call,
 * reading both from the providers given at construction. create is the static way to wrap
 * providers, and newInstance builds a Cache from ready values.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextFactory2 implements Factory<Cache> {
  private final Provider contextProvider;

  private final Provider dependencyB;

  public ContextFactory2(Provider contextProvider, Provider dependencyB) {
    this.contextProvider = contextProvider;
    this.dependencyB = dependencyB;
  }

  @Override
  public Cache get() {
    return newInstance((Context) contextProvider.get(), (CacheConfig) dependencyB.get());
  }

  public static ContextFactory2 create(Provider contextProvider, Provider dependencyB) {
    return new ContextFactory2(contextProvider, dependencyB);
  }

  public static Cache newInstance(Context context, CacheConfig cacheConfig) {
    return new Cache(context, cacheConfig);
  }
}
