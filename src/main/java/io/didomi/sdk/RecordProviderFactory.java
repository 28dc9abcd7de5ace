/*
 * Supplies PurposeStatusRepository objects. create stores three providers, and get resolves them
 * in order (configuration, vendors, consent token manager) and passes the results to newInstance,
 * which runs the repository constructor. Whether two repositories share the same dependencies
 * depends only on what the providers return.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a PurposeStatusRepository; get builds a new one each time from the three providers.
 */
public final class RecordProviderFactory implements Factory<PurposeStatusRepository> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  private final Provider<ConsentTokenManager> consentTokenManagerProvider;

  /**
   * Private, so create is the only way to build the factory; the providers are not checked for
   * null here.
   */
  private RecordProviderFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider, Provider<ConsentTokenManager> consentTokenManagerProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.consentTokenManagerProvider = consentTokenManagerProvider;
  }

  @Override
  public PurposeStatusRepository get() {
    // A null provider field throws NullPointerException here, on first use rather than at
    // construction.
    return newInstance(configurationRepositoryProvider.get(), vendorRepositoryProvider.get(), consentTokenManagerProvider.get());
  }

  public static RecordProviderFactory create(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider, Provider<ConsentTokenManager> consentTokenManagerProvider) {
    return new RecordProviderFactory(configurationRepositoryProvider, vendorRepositoryProvider, consentTokenManagerProvider);
  }

  /**
   * The arguments are passed straight through in constructor order.
   */
  public static PurposeStatusRepository newInstance(ConfigurationRepository configurationRepository,
      VendorRepository vendorRepository, ConsentTokenManager consentTokenManager) {
    return new PurposeStatusRepository(configurationRepository, vendorRepository, consentTokenManager);
  }
}
