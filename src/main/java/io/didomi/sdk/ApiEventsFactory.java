/*
 * Builds ApiEventFactory objects for dependency injection. create stores ten providers, and every
 * get() call asks each provider for a value and passes all ten, in a fixed order, to newInstance,
 * which calls the ApiEventFactory constructor. Nothing is cached here, so each get() returns a new
 * ApiEventFactory. Whether the dependencies themselves are shared depends on the providers handed
 * to create.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.didomi.sdk.apiEvents.ApiEventFactory;

public final class ApiEventsFactory implements Factory<ApiEventFactory> {
  /**
   * Field names do not follow the types they provide: this one supplies a ConfigurationRepository,
   * eventRepositoryProvider a GoogleAdditionalConsentHandler and logProvider a SdkUrlConfig. Pair
   * each field with its argument by type and position, not by name.
   */
  private final Provider<ConfigurationRepository> configProvider;

  private final Provider<DcsRepository> storageProvider;

  private final Provider<GoogleAdditionalConsentHandler> eventRepositoryProvider;

  private final Provider<ConsentPreferencesMigrator> userProvider;

  private final Provider<UserState> vendorProvider;

  private final Provider<ConsentTokenManager> purposeProvider;

  private final Provider<UserAgent> preferencesProvider;

  private final Provider<UserIdStore> lifecycleProvider;

  private final Provider<SdkUrlConfig> logProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Private, so instances come only through create.
   */
  private ApiEventsFactory(Provider<ConfigurationRepository> configProvider,
      Provider<DcsRepository> storageProvider, Provider<GoogleAdditionalConsentHandler> eventRepositoryProvider,
      Provider<ConsentPreferencesMigrator> userProvider, Provider<UserState> vendorProvider,
      Provider<ConsentTokenManager> purposeProvider, Provider<UserAgent> preferencesProvider,
      Provider<UserIdStore> lifecycleProvider, Provider<SdkUrlConfig> logProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.userProvider = userProvider;
    this.vendorProvider = vendorProvider;
    this.purposeProvider = purposeProvider;
    this.preferencesProvider = preferencesProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.logProvider = logProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ApiEventFactory get() {
    // Every provider is called again on each get(), in field order, and if one throws, no
    // ApiEventFactory is built. The order of values here must match the parameters of newInstance.
    return newInstance(configProvider.get(), storageProvider.get(), eventRepositoryProvider.get(), userProvider.get(), vendorProvider.get(), purposeProvider.get(), preferencesProvider.get(), lifecycleProvider.get(), logProvider.get(), sharedPreferencesProvider.get());
  }

  public static ApiEventsFactory create(Provider<ConfigurationRepository> configProvider,
      Provider<DcsRepository> storageProvider, Provider<GoogleAdditionalConsentHandler> eventRepositoryProvider,
      Provider<ConsentPreferencesMigrator> userProvider, Provider<UserState> vendorProvider,
      Provider<ConsentTokenManager> purposeProvider, Provider<UserAgent> preferencesProvider,
      Provider<UserIdStore> lifecycleProvider, Provider<SdkUrlConfig> logProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApiEventsFactory(configProvider, storageProvider, eventRepositoryProvider, userProvider, vendorProvider, purposeProvider, preferencesProvider, lifecycleProvider, logProvider, sharedPreferencesProvider);
  }

  /**
   * Usable without providers when all ten dependencies are already at hand. The arguments reach
   * the ApiEventFactory constructor in the same order.
   */
  public static ApiEventFactory newInstance(ConfigurationRepository config, DcsRepository storage,
      GoogleAdditionalConsentHandler eventRepository, ConsentPreferencesMigrator user,
      UserState vendor, ConsentTokenManager purpose, UserAgent preferences, UserIdStore lifecycle,
      SdkUrlConfig log, SharedPreferences sharedPreferences) {
    return new ApiEventFactory(config, storage, eventRepository, user, vendor, purpose, preferences, lifecycle, log, sharedPreferences);
  }
}
