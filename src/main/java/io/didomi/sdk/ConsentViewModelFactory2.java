/*
 * Builds DisclosureContentModel objects for dependency injection from four providers held in
 * fields. create stores the providers, get pulls one value from each provider and passes them to
 * newInstance, and newInstance hands them to the model constructor in that same order. The
 * configuration, text manager, vendor repository and logo provider order must therefore match
 * across create, get, newInstance and the model constructor.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates a new DisclosureContentModel on every get(); nothing is cached or shared.
 */
public final class ConsentViewModelFactory2 implements Factory<DisclosureContentModel> {
  private final Provider<ConfigurationRepository> configProvider;

  private final Provider<LanguageTextManager> languageTextManagerProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  private final Provider<LogoProvider> logoProvider;

  /**
   * Private, so instances come only through create, which passes the four providers straight
   * through unchanged.
   */
  private ConsentViewModelFactory2(Provider<ConfigurationRepository> configProvider,
      Provider<LanguageTextManager> languageTextManagerProvider, Provider<VendorRepository> vendorRepositoryProvider,
      Provider<LogoProvider> logoProvider) {
    this.configProvider = configProvider;
    this.languageTextManagerProvider = languageTextManagerProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.logoProvider = logoProvider;
  }

  @Override
  public DisclosureContentModel get() {
    // Providers are resolved at call time, never in create(), so wiring can happen before the
    // dependencies exist.
    return newInstance(configProvider.get(), languageTextManagerProvider.get(), vendorRepositoryProvider.get(), logoProvider.get());
  }

  public static ConsentViewModelFactory2 create(Provider<ConfigurationRepository> configProvider,
      Provider<LanguageTextManager> languageTextManagerProvider, Provider<VendorRepository> vendorRepositoryProvider,
      Provider<LogoProvider> logoProvider) {
    return new ConsentViewModelFactory2(configProvider, languageTextManagerProvider, vendorRepositoryProvider, logoProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build a model without any
   * providers; it adds no null checks of its own.
   */
  public static DisclosureContentModel newInstance(ConfigurationRepository config,
      LanguageTextManager languageTextManager, VendorRepository vendorRepository, LogoProvider logoProvider) {
    return new DisclosureContentModel(config, languageTextManager, vendorRepository, logoProvider);
  }
}
