/*
 * Dagger factory for ConsentSession that wires three providers into its constructor. create() and
 * the constructor only store the providers. Nothing is resolved until get(), which fetches each
 * dependency and hands it to newInstance().
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConsentSessionFactory implements Factory<ConsentSession> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<Config> configProvider;

  public ConsentSessionFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<Config> configProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ConsentSession get() {
    // Each call resolves the three providers left to right and returns a new session. A provider
    // that throws stops the chain before construction.
    return newInstance(configurationRepositoryProvider.get(), contextHelperProvider.get(),
        configProvider.get());
  }

  public static ConsentSessionFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<Config> configProvider) {
    return new ConsentSessionFactory(configurationRepositoryProvider, contextHelperProvider,
        configProvider);
  }

  /**
   * Static path for callers that already hold the dependencies.
   */
  public static ConsentSession newInstance(ConfigurationRepository configurationRepository,
      ContextHelper contextHelper, Config config) {
    return new ConsentSession(configurationRepository, contextHelper, config);
  }
}
