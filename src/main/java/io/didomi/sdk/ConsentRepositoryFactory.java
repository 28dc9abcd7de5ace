/*
 * Builds VendorListViewModel instances for a Dagger graph from four providers: configuration,
 * vendors, translated texts and logo. create() stores the providers in a new factory. get() pulls
 * one value from each provider and passes them to newInstance(), which calls the view model
 * constructor.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a new VendorListViewModel on every get(); no instance is shared between callers.
 */
public final class ConsentRepositoryFactory implements Factory<VendorListViewModel> {
  /**
   * The four provider fields are set once in the constructor and read only in get(), so the
   * factory keeps no built values between calls.
   */
  private final Provider<ConfigurationRepository> configProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  private final Provider<LanguageTextManager> languageTextManagerProvider;

  private final Provider<LogoProvider> logoProvider;

  private ConsentRepositoryFactory(Provider<ConfigurationRepository> configProvider,
      Provider<VendorRepository> vendorRepositoryProvider, Provider<LanguageTextManager> languageTextManagerProvider,
      Provider<LogoProvider> logoProvider) {
    this.configProvider = configProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.languageTextManagerProvider = languageTextManagerProvider;
    this.logoProvider = logoProvider;
  }

  @Override
  public VendorListViewModel get() {
    // Providers are resolved only here, never in create(), so the factory can be built before its
    // dependencies are available.
    return newInstance(configProvider.get(), vendorRepositoryProvider.get(), languageTextManagerProvider.get(), logoProvider.get());
  }

  /**
   * The constructor is private, so this method is the only way to get a factory.
   */
  public static ConsentRepositoryFactory create(Provider<ConfigurationRepository> configProvider,
      Provider<VendorRepository> vendorRepositoryProvider, Provider<LanguageTextManager> languageTextManagerProvider,
      Provider<LogoProvider> logoProvider) {
    return new ConsentRepositoryFactory(configProvider, vendorRepositoryProvider, languageTextManagerProvider, logoProvider);
  }

  /**
   * Callers that already hold the four dependencies can use this without providers; the argument
   * order matches the view model constructor.
   */
  public static VendorListViewModel newInstance(ConfigurationRepository config,
      VendorRepository vendorRepository, LanguageTextManager languageTextManager, LogoProvider logoProvider) {
    return new VendorListViewModel(config, vendorRepository, languageTextManager, logoProvider);
  }
}
