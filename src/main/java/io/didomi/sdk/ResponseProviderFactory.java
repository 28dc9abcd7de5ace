/*
 * Dependency-injection factory for DeviceStorageDisclosureFormatter. create stores four providers.
 * get resolves each provider once per call and passes the values to newInstance, which calls the
 * formatter's constructor. newInstance can also be used directly when the four dependencies are
 * already at hand.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResponseProviderFactory implements Factory<DeviceStorageDisclosureFormatter> {
  private final Provider<ConfigurationRepository> repositoryProvider;

  private final Provider<LanguageTextManager> storageProvider;

  private final Provider<VendorRepository> settingsProvider;

  private final Provider<ConsentProvider> policyProvider;

  private ResponseProviderFactory(Provider<ConfigurationRepository> repositoryProvider,
      Provider<LanguageTextManager> storageProvider,
      Provider<VendorRepository> settingsProvider,
      Provider<ConsentProvider> policyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.settingsProvider = settingsProvider;
    this.policyProvider = policyProvider;
  }

  /**
   * Builds a new formatter on every call; whether its dependencies are shared depends on the
   * providers.
   */
  @Override
  public DeviceStorageDisclosureFormatter get() {
    return newInstance(
        repositoryProvider.get(), storageProvider.get(), settingsProvider.get(), policyProvider.get());
  }

  public static ResponseProviderFactory create(Provider<ConfigurationRepository> repositoryProvider,
      Provider<LanguageTextManager> storageProvider, Provider<VendorRepository> settingsProvider,
      Provider<ConsentProvider> policyProvider) {
    return new ResponseProviderFactory(repositoryProvider, storageProvider, settingsProvider, policyProvider);
  }

  /**
   * Argument order must match the formatter's constructor: repository, storage, settings, policy.
   */
  public static DeviceStorageDisclosureFormatter newInstance(
      ConfigurationRepository repository, LanguageTextManager storage, VendorRepository settings,
      ConsentProvider policy) {
    return new DeviceStorageDisclosureFormatter(repository, storage, settings, policy);
  }
}
