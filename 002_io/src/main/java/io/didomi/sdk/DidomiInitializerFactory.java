package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a LanguageTextManager, building a new one on every get from three providers.
 */
public final class DidomiInitializerFactory implements Factory<LanguageTextManager> {
  /**
   * Pair providers by type, not name: this one supplies the ConfigurationRepository.
   */
  private final Provider<ConfigurationRepository> consentRepositoryProvider;

  private final Provider<LocaleResources> apiClientProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  private DidomiInitializerFactory(Provider<ConfigurationRepository> consentRepositoryProvider,
      Provider<LocaleResources> apiClientProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public LanguageTextManager get() {
    return newInstance(consentRepositoryProvider.get(), apiClientProvider.get(), parametersProvider.get());
  }

  public static DidomiInitializerFactory create(
      Provider<ConfigurationRepository> consentRepositoryProvider, Provider<LocaleResources> apiClientProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    return new DidomiInitializerFactory(consentRepositoryProvider, apiClientProvider, parametersProvider);
  }

  public static LanguageTextManager newInstance(ConfigurationRepository consentRepository,
      LocaleResources apiClient, DidomiInitializeParameters parameters) {
    // Arguments reach the constructor by position: repository, locale resources, then parameters.
    return new LanguageTextManager(consentRepository, apiClient, parameters);
  }
}
