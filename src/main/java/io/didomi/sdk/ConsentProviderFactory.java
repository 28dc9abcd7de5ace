/*
 * Dagger factory that obtains a ConsentProvider from SdkModule.provideConsentProvider. get()
 * resolves the Context and SdkKey providers afresh on every call and asks the module again each
 * time. The static provideInstance wraps the module call in Dagger's null check.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConsentProviderFactory implements Factory<ConsentProvider> {
  private final SdkModule module;

  private final Provider<Context> contextProvider;

  private final Provider configProvider;

  private final Provider<SdkKey> keyProvider;

  public ConsentProviderFactory(SdkModule module, Provider<Context> contextProvider,
      Provider configProvider, Provider<SdkKey> keyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public ConsentProvider get() {
    // The provider itself is handed to the module, not its value.
    return provideInstance(module, contextProvider.get(), configProvider, keyProvider.get());
  }

  public static ConsentProviderFactory create(SdkModule module, Provider<Context> contextProvider,
      Provider configProvider, Provider<SdkKey> keyProvider) {
    return new ConsentProviderFactory(module, contextProvider, configProvider, keyProvider);
  }

  /**
   * Usable directly with values already resolved. If the module returns null,
   * checkNotNullFromProvides throws a NullPointerException, so null never enters the graph.
   */
  public static ConsentProvider provideInstance(SdkModule module, Context context,
      javax.inject.Provider configProvider, SdkKey sdkKey) {
    return Preconditions.checkNotNullFromProvides(module.provideConsentProvider(context, configProvider, sdkKey));
  }
}
