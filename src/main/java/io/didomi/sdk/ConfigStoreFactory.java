/*
 * Supplies GoogleAdditionalConsentHandler objects to the dependency graph. create wraps four
 * providers in a factory, and each get resolves them and hands the results to newInstance, which
 * calls the handler's constructor. The providers sit in final fields that are set once when the
 * factory is built. The factory holds no other state, so what it produces depends only on what the
 * providers return.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a GoogleAdditionalConsentHandler from four providers, creating a new instance on every
 * get call with no caching.
 */
public final class ConfigStoreFactory implements Factory<GoogleAdditionalConsentHandler> {
  /**
   * Resolved first in get and passed as the handler's first constructor argument; the next three
   * fields follow the same position order.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  private final Provider<PurposeStatusRepository> purposeStatusRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Private, so create is the only way to build the factory. No null checks are done here, so a
   * null provider fails only when get calls it.
   */
  private ConfigStoreFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<PurposeStatusRepository> purposeStatusRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.purposeStatusRepositoryProvider = purposeStatusRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GoogleAdditionalConsentHandler get() {
    // Each call fetches fresh values from all four providers in constructor-argument order.
    return newInstance(
        configurationRepositoryProvider.get(),
        vendorRepositoryProvider.get(),
        purposeStatusRepositoryProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Returns a new factory wrapping the given providers; nothing is resolved until get is called.
   */
  public static ConfigStoreFactory create(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<PurposeStatusRepository> purposeStatusRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigStoreFactory(configurationRepositoryProvider, vendorRepositoryProvider, purposeStatusRepositoryProvider, preferencesProvider);
  }

  /**
   * This lets callers build the handler without providers; the argument order must match the
   * constructor.
   */
  public static GoogleAdditionalConsentHandler newInstance(
      ConfigurationRepository configurationRepository, VendorRepository vendorRepository,
      PurposeStatusRepository purposeStatusRepository, SharedPreferences preferences) {
    // Calls the constructor directly, so each call returns a new handler and no provider is
    // involved.
    return new GoogleAdditionalConsentHandler(configurationRepository, vendorRepository, purposeStatusRepository, preferences);
  }
}
