package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates a new DisclosureContentModel on every get(); nothing is cached or shared.
 */
public final class ConsentViewModelFactory2 implements Factory<DisclosureContentModel> {
  private final Provider<ConfigurationRepository> configProvider;

  private final Provider<LanguageTextManager> eventsProvider;

  private final Provider<VendorRepository> vendorProvider;

  private final Provider<LogoProvider> purposeProvider;

  private ConsentViewModelFactory2(Provider<ConfigurationRepository> configProvider,
      Provider<LanguageTextManager> eventsProvider, Provider<VendorRepository> vendorProvider,
      Provider<LogoProvider> purposeProvider) {
    this.configProvider = configProvider;
    this.eventsProvider = eventsProvider;
    this.vendorProvider = vendorProvider;
    this.purposeProvider = purposeProvider;
  }

  @Override
  public DisclosureContentModel get() {
    // Providers are resolved at call time, never in create(), so wiring can happen before the
    // dependencies exist.
    return newInstance(configProvider.get(), eventsProvider.get(), vendorProvider.get(), purposeProvider.get());
  }

  public static ConsentViewModelFactory2 create(Provider<ConfigurationRepository> configProvider,
      Provider<LanguageTextManager> eventsProvider, Provider<VendorRepository> vendorProvider,
      Provider<LogoProvider> purposeProvider) {
    return new ConsentViewModelFactory2(configProvider, eventsProvider, vendorProvider, purposeProvider);
  }

  public static DisclosureContentModel newInstance(ConfigurationRepository config,
      LanguageTextManager events, VendorRepository vendor, LogoProvider purpose) {
    return new DisclosureContentModel(config, events, vendor, purpose);
  }
}
