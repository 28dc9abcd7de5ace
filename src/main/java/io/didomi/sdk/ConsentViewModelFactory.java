/*
 * Builds ConsentViewModel instances from six dependency providers for the dagger graph. create
 * stores the providers without calling them. Each get call asks every provider for a value and
 * passes the six values to newInstance, which calls the ConsentViewModel constructor. The same six
 * types appear in the same order in the fields, in create and in newInstance, and that order must
 * match the ConsentViewModel constructor.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConsentViewModelFactory implements Factory<ConsentViewModel> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<SdkUrlConfig> sdkUrlConfigProvider;

  private final Provider<LanguageTextManager> languageTextManagerProvider;

  private final Provider<UserIdStore> userIdStoreProvider;

  private final Provider<ConsentProvider> consentProviderProvider;

  private ConsentViewModelFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider, Provider<SdkUrlConfig> sdkUrlConfigProvider,
      Provider<LanguageTextManager> languageTextManagerProvider, Provider<UserIdStore> userIdStoreProvider,
      Provider<ConsentProvider> consentProviderProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.sdkUrlConfigProvider = sdkUrlConfigProvider;
    this.languageTextManagerProvider = languageTextManagerProvider;
    this.userIdStoreProvider = userIdStoreProvider;
    this.consentProviderProvider = consentProviderProvider;
  }

  /**
   * Resolves the providers at call time, so two get calls yield two separate ConsentViewModel
   * objects, each built with whatever the providers return then.
   */
  @Override
  public ConsentViewModel get() {
    return newInstance(configurationRepositoryProvider.get(), consentRepositoryProvider.get(), sdkUrlConfigProvider.get(), languageTextManagerProvider.get(), userIdStoreProvider.get(), consentProviderProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get runs.
   */
  public static ConsentViewModelFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider, Provider<SdkUrlConfig> sdkUrlConfigProvider,
      Provider<LanguageTextManager> languageTextManagerProvider, Provider<UserIdStore> userIdStoreProvider,
      Provider<ConsentProvider> consentProviderProvider) {
    return new ConsentViewModelFactory(configurationRepositoryProvider, consentRepositoryProvider, sdkUrlConfigProvider, languageTextManagerProvider, userIdStoreProvider, consentProviderProvider);
  }

  /**
   * Lets callers build a ConsentViewModel directly from ready values without going through
   * providers.
   */
  public static ConsentViewModel newInstance(ConfigurationRepository configurationRepository,
      ConsentRepository consentRepository, SdkUrlConfig sdkUrlConfig,
      LanguageTextManager languageTextManager, UserIdStore userIdStore,
      ConsentProvider consentProvider) {
    return new ConsentViewModel(configurationRepository, consentRepository, sdkUrlConfig, languageTextManager, userIdStore, consentProvider);
  }
}
