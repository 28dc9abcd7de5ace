/*
 * Dagger factory that builds a ConsentRequest from four providers. The constructor or create()
 * only stores the providers. Each get() call resolves them in order and passes the results to
 * newInstance(), which calls the ConsentRequest constructor directly.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConsentRequestFactory implements Factory<ConsentRequest> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<Clock> clockProvider;

  public ConsentRequestFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<Storage> storageProvider, Provider<LanguagesHelper> languagesHelperProvider,
      Provider<Clock> clockProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.storageProvider = storageProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ConsentRequest get() {
    // Arguments are evaluated left to right, so if a provider throws, the later providers are
    // never asked and no request is built. Each call makes a new ConsentRequest.
    return newInstance(configurationRepositoryProvider.get(), storageProvider.get(),
        languagesHelperProvider.get(), clockProvider.get());
  }

  public static ConsentRequestFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<Storage> storageProvider, Provider<LanguagesHelper> languagesHelperProvider,
      Provider<Clock> clockProvider) {
    return new ConsentRequestFactory(configurationRepositoryProvider, storageProvider,
        languagesHelperProvider, clockProvider);
  }

  /**
   * Bypasses the providers, so callers must supply the four dependencies in constructor order.
   */
  public static ConsentRequest newInstance(ConfigurationRepository configurationRepository,
      Storage storage, LanguagesHelper languagesHelper, Clock clock) {
    return new ConsentRequest(configurationRepository, storage, languagesHelper, clock);
  }
}
