/*
 * Builds LanguageTextManager instances for the dagger graph from three providers: configuration
 * repository, locale resources and initialize parameters. create keeps the providers. get resolves
 * each of them once per call and forwards the values to newInstance, which calls the
 * LanguageTextManager constructor in that same argument order.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DidomiInitializerFactory implements Factory<LanguageTextManager> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<LocaleResources> localeResourcesProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  private DidomiInitializerFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<LocaleResources> localeResourcesProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.localeResourcesProvider = localeResourcesProvider;
    this.parametersProvider = parametersProvider;
  }

  /**
   * Each call produces a new LanguageTextManager, since newInstance always invokes the
   * constructor.
   */
  @Override
  public LanguageTextManager get() {
    return newInstance(configurationRepositoryProvider.get(), localeResourcesProvider.get(), parametersProvider.get());
  }

  public static DidomiInitializerFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<LocaleResources> localeResourcesProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    return new DidomiInitializerFactory(configurationRepositoryProvider, localeResourcesProvider, parametersProvider);
  }

  /**
   * Usable without providers when the three values are already at hand.
   */
  public static LanguageTextManager newInstance(ConfigurationRepository configurationRepository,
      LocaleResources localeResources, DidomiInitializeParameters parameters) {
    return new LanguageTextManager(configurationRepository, localeResources, parameters);
  }
}
