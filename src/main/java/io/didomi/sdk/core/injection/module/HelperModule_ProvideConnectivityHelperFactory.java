/*
 * Supplies Dagger with a ConnectivityHelper that HelperModule builds from an Android Context. The
 * Context Provider is stored at construction and resolved only inside get(), which passes the
 * value to the static provide method. Nothing is cached, so each get() calls connectivityHelper
 * again.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.remote.ConnectivityHelper;

import javax.inject.Provider;

public final class HelperModule_ProvideConnectivityHelperFactory implements Factory<ConnectivityHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  public HelperModule_ProvideConnectivityHelperFactory(HelperModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityHelper get() {
    return provideConnectivityHelper(module, contextProvider.get());
  }

  public static HelperModule_ProvideConnectivityHelperFactory create(HelperModule module,
      Provider<Context> contextProvider) {
    return new HelperModule_ProvideConnectivityHelperFactory(module, contextProvider);
  }

  public static ConnectivityHelper provideConnectivityHelper(HelperModule instance,
      Context context) {
    // A null ConnectivityHelper throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.connectivityHelper(context));
  }
}
