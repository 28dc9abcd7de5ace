package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a GoogleAdditionalConsentHandler from four providers, creating a new instance on every
 * get call with no caching.
 */
public final class ConfigStoreFactory implements Factory<GoogleAdditionalConsentHandler> {
  private final Provider<ConfigurationRepository> repositoryProvider;

  private final Provider<VendorRepository> settingsProvider;

  private final Provider<PurposeStatusRepository> eventProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private ConfigStoreFactory(Provider<ConfigurationRepository> repositoryProvider,
      Provider<VendorRepository> settingsProvider,
      Provider<PurposeStatusRepository> eventProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.eventProvider = eventProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GoogleAdditionalConsentHandler get() {
    // Each call fetches fresh values from all four providers in constructor-argument order.
    return newInstance(
        repositoryProvider.get(),
        settingsProvider.get(),
        eventProvider.get(),
        preferencesProvider.get());
  }

  public static ConfigStoreFactory create(Provider<ConfigurationRepository> repositoryProvider,
      Provider<VendorRepository> settingsProvider,
      Provider<PurposeStatusRepository> eventProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigStoreFactory(repositoryProvider, settingsProvider, eventProvider, preferencesProvider);
  }

  /**
   * This lets callers build the handler without providers; the argument order must match the
   * constructor.
   */
  public static GoogleAdditionalConsentHandler newInstance(
      ConfigurationRepository repository, VendorRepository settings,
      PurposeStatusRepository event, SharedPreferences preferences) {
    return new GoogleAdditionalConsentHandler(repository, settings, event, preferences);
  }
}
