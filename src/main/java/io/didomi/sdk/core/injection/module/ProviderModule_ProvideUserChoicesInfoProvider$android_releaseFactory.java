/*
 * Exposes ProviderModule's UserChoicesInfoProvider to Dagger. With no dependencies, each get()
 * calls userChoicesInfoProvider() on the stored module again and returns its result unchanged when
 * it is not null.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.utils.UserChoicesInfoProvider;

public final class ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory implements Factory<UserChoicesInfoProvider> {
  private final ProviderModule module;

  public ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public UserChoicesInfoProvider get() {
    return provideUserChoicesInfoProvider$android_release(module);
  }

  public static ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory create(
      ProviderModule module) {
    return new ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory(module);
  }

  public static UserChoicesInfoProvider provideUserChoicesInfoProvider$android_release(
      ProviderModule instance) {
    // A null result throws a NullPointerException here rather than being handed to consumers.
    return Preconditions.checkNotNullFromProvides(instance.userChoicesInfoProvider());
  }
}
