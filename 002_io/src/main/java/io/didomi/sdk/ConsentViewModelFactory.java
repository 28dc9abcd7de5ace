package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a ConsentViewModel from six providers, pulling a value from each one on every get.
 */
public final class ConsentViewModelFactory implements Factory<ConsentViewModel> {
  /**
   * Pair each provider by its type, not its name: this one supplies the ConfigurationRepository.
   */
  private final Provider<ConfigurationRepository> consentRepositoryProvider;

  private final Provider<ConsentRepository> configProviderProvider;

  private final Provider<SdkUrlConfig> eventTrackerProvider;

  private final Provider<LanguageTextManager> initializerProvider;

  private final Provider<UserIdStore> resourceProviderProvider;

  private final Provider<ConsentProvider> storageProviderProvider;

  private ConsentViewModelFactory(Provider<ConfigurationRepository> consentRepositoryProvider,
      Provider<ConsentRepository> configProviderProvider, Provider<SdkUrlConfig> eventTrackerProvider,
      Provider<LanguageTextManager> initializerProvider, Provider<UserIdStore> resourceProviderProvider,
      Provider<ConsentProvider> storageProviderProvider) {
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.configProviderProvider = configProviderProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.initializerProvider = initializerProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.storageProviderProvider = storageProviderProvider;
  }

  @Override
  public ConsentViewModel get() {
    // Calls every provider in constructor order and returns a new view model each time; nothing is
    // cached here.
    return newInstance(consentRepositoryProvider.get(), configProviderProvider.get(), eventTrackerProvider.get(), initializerProvider.get(), resourceProviderProvider.get(), storageProviderProvider.get());
  }

  public static ConsentViewModelFactory create(
      Provider<ConfigurationRepository> consentRepositoryProvider,
      Provider<ConsentRepository> configProviderProvider, Provider<SdkUrlConfig> eventTrackerProvider,
      Provider<LanguageTextManager> initializerProvider, Provider<UserIdStore> resourceProviderProvider,
      Provider<ConsentProvider> storageProviderProvider) {
    return new ConsentViewModelFactory(consentRepositoryProvider, configProviderProvider, eventTrackerProvider, initializerProvider, resourceProviderProvider, storageProviderProvider);
  }

  /**
   * Creates the view model directly from the six dependencies, with no providers involved.
   */
  public static ConsentViewModel newInstance(ConfigurationRepository consentRepository,
      ConsentRepository configProvider, SdkUrlConfig eventTracker,
      LanguageTextManager initializer, UserIdStore resourceProvider,
      ConsentProvider storageProvider) {
    return new ConsentViewModel(consentRepository, configProvider, eventTracker, initializer, resourceProvider, storageProvider);
  }
}
