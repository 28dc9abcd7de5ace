/*
 * Dagger factory that yields a Config. It passes a UserAgentRepository, resolved from its provider
 * on each get(), to SdkModule.provideRepository. A null returned by the module fails with a
 * NullPointerException.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageProviderFactory implements Factory<Config> {
  private final SdkModule module;

  private final Provider<UserAgentRepository> dataProvider;

  public StorageProviderFactory(SdkModule module,
      Provider<UserAgentRepository> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Config get() {
    return provideRepository(module, dataProvider.get());
  }

  public static StorageProviderFactory create(SdkModule module,
      Provider<UserAgentRepository> dataProvider) {
    return new StorageProviderFactory(module, dataProvider);
  }

  /**
   * Static form that takes the resolved UserAgentRepository directly; the null check lives here,
   * so get() inherits it.
   */
  public static Config provideRepository(SdkModule module, UserAgentRepository chainable) {
    return Preconditions.checkNotNullFromProvides(module.provideRepository(chainable));
  }
}
