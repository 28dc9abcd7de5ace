/*
 * Dagger factory that produces a ConsentState through ConsentStateModule.provideInstance. The
 * constructor and create only store the module and seven providers, and nothing is resolved until
 * get(). get() pulls one value from each provider and passes them in order to the static
 * provideInstance. A null result from the module fails there with a NullPointerException instead
 * of being returned.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.didomi.sdk.apiEvents.ApiEventsRepository;

public final class ConsentStateFactory implements Factory<ConsentState> {
  private final ConsentStateModule module;

  private final Provider<SdkKey> apiKeyProvider;

  /**
   * Supplies the Api value that provideInstance receives as its dcsRepository argument.
   */
  private final Provider<Api> configProvider;

  private final Provider<ApiEventsRepository> eventsProvider;

  /**
   * Supplies the ConsentRepository that is passed on as vendorRepository.
   */
  private final Provider<ConsentRepository> vendorsProvider;

  /**
   * Supplies the UiProvider that is passed on as uiProvider.
   */
  private final Provider<UiProvider> storageProvider;

  private final Provider<ConsentData> dataProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ConsentStateFactory(ConsentStateModule module, Provider<SdkKey> apiKeyProvider,
      Provider<Api> configProvider, Provider<ApiEventsRepository> eventsProvider,
      Provider<ConsentRepository> vendorsProvider, Provider<UiProvider> storageProvider,
      Provider<ConsentData> dataProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
    this.configProvider = configProvider;
    this.eventsProvider = eventsProvider;
    this.vendorsProvider = vendorsProvider;
    this.storageProvider = storageProvider;
    this.dataProvider = dataProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConsentState get() {
    // Every provider is resolved on each call before the module runs. The argument order follows
    // provideInstance's parameter list, not the field names.
    return provideInstance(module, apiKeyProvider.get(), configProvider.get(), eventsProvider.get(), vendorsProvider.get(), storageProvider.get(), dataProvider.get(), preferencesProvider.get());
  }

  public static ConsentStateFactory create(ConsentStateModule module,
      Provider<SdkKey> apiKeyProvider, Provider<Api> configProvider,
      Provider<ApiEventsRepository> eventsProvider, Provider<ConsentRepository> vendorsProvider,
      Provider<UiProvider> storageProvider, Provider<ConsentData> dataProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConsentStateFactory(module, apiKeyProvider, configProvider, eventsProvider, vendorsProvider, storageProvider, dataProvider, preferencesProvider);
  }

  /**
   * Static path for callers that already hold all seven values, skipping the providers entirely.
   */
  public static ConsentState provideInstance(ConsentStateModule module, SdkKey apiKey, Api dcsRepository,
      ApiEventsRepository eventsRepository, ConsentRepository vendorRepository, UiProvider uiProvider,
      ConsentData consentData, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideInstance(apiKey, dcsRepository, eventsRepository, vendorRepository, uiProvider, consentData, sharedPreferences));
  }
}
