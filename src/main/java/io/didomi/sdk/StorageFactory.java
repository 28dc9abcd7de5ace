/*
 * Dagger factory for Storage. get() resolves the Context on each call and delegates to
 * SdkModule.provideStorage. Dagger's null check turns a null module result into a
 * NullPointerException.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageFactory implements Factory<Storage> {
  private final SdkModule module;

  private final Provider<Context> contextProvider;

  public StorageFactory(SdkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return provideStorage(module, contextProvider.get());
  }

  public static StorageFactory create(SdkModule module, Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  /**
   * Static path for callers that already hold a Context, bypassing the provider; the null check
   * applies here too.
   */
  public static Storage provideStorage(SdkModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideStorage(context));
  }
}
