/*
 * Supplies Dagger with a UIProvider that ProviderModule builds from a ContextHelper. The
 * ContextHelper Provider is stored at construction and resolved inside get(), which forwards the
 * value to the static provide method. No instance is kept, so every get() calls uiProvider on the
 * module again.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ui.UIProvider;

import javax.inject.Provider;

public final class ProviderModule_ProvideUIProvider$android_releaseFactory implements Factory<UIProvider> {
  private final ProviderModule module;

  private final Provider<ContextHelper> contextHelperProvider;

  public ProviderModule_ProvideUIProvider$android_releaseFactory(ProviderModule module,
      Provider<ContextHelper> contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  @Override
  public UIProvider get() {
    return provideUIProvider$android_release(module, contextHelperProvider.get());
  }

  public static ProviderModule_ProvideUIProvider$android_releaseFactory create(
      ProviderModule module, Provider<ContextHelper> contextHelperProvider) {
    return new ProviderModule_ProvideUIProvider$android_releaseFactory(module, contextHelperProvider);
  }

  public static UIProvider provideUIProvider$android_release(ProviderModule instance,
      ContextHelper contextHelper) {
    // A null UIProvider becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.uiProvider(contextHelper));
  }
}
