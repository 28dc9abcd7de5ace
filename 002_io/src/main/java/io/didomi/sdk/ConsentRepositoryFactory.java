package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a new VendorListViewModel on every get(); no instance is shared between callers.
 */
public final class ConsentRepositoryFactory implements Factory<VendorListViewModel> {
  private final Provider<ConfigurationRepository> configProvider;

  private final Provider<VendorRepository> consentProvider;

  private final Provider<LanguageTextManager> vendorsProvider;

  private final Provider<LogoProvider> eventsProvider;

  private ConsentRepositoryFactory(Provider<ConfigurationRepository> configProvider,
      Provider<VendorRepository> consentProvider, Provider<LanguageTextManager> vendorsProvider,
      Provider<LogoProvider> eventsProvider) {
    this.configProvider = configProvider;
    this.consentProvider = consentProvider;
    this.vendorsProvider = vendorsProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public VendorListViewModel get() {
    // Providers are resolved only here, never in create(), so the factory can be built before its
    // dependencies are available.
    return newInstance(configProvider.get(), consentProvider.get(), vendorsProvider.get(), eventsProvider.get());
  }

  public static ConsentRepositoryFactory create(Provider<ConfigurationRepository> configProvider,
      Provider<VendorRepository> consentProvider, Provider<LanguageTextManager> vendorsProvider,
      Provider<LogoProvider> eventsProvider) {
    return new ConsentRepositoryFactory(configProvider, consentProvider, vendorsProvider, eventsProvider);
  }

  public static VendorListViewModel newInstance(ConfigurationRepository config,
      VendorRepository consent, LanguageTextManager vendors, LogoProvider events) {
    return new VendorListViewModel(config, consent, vendors, events);
  }
}
