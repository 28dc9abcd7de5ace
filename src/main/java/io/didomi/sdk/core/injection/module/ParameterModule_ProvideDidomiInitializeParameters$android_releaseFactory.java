/*
 * Exposes ParameterModule's DidomiInitializeParameters to Dagger. The factory has no dependencies,
 * so get() just calls parameters() on the stored module each time and returns that value.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.DidomiInitializeParameters;

public final class ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory implements Factory<DidomiInitializeParameters> {
  private final ParameterModule module;

  public ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory(
      ParameterModule module) {
    this.module = module;
  }

  @Override
  public DidomiInitializeParameters get() {
    return provideDidomiInitializeParameters$android_release(module);
  }

  public static ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory create(
      ParameterModule module) {
    return new ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory(module);
  }

  public static DidomiInitializeParameters provideDidomiInitializeParameters$android_release(
      ParameterModule instance) {
    // Null parameters throw a NullPointerException here, so no consumer receives a null
    // DidomiInitializeParameters.
    return Preconditions.checkNotNullFromProvides(instance.parameters());
  }
}
