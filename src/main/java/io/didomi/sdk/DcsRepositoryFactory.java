/*
 * Dagger factory that assembles a DcsRepository from nine providers, with Android
 * SharedPreferences among the SDK's own services. Providers are stored at construction, either
 * directly or through create(), and are resolved only when get() runs. get() hands the resolved
 * values to newInstance(), whose parameter order must match the DcsRepository constructor. Adding
 * or reordering a dependency therefore means changing the fields, both parameter lists and all
 * three call sites together.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DcsRepositoryFactory implements Factory<DcsRepository> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<UserState> userStateProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<Network> networkProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<Config> configProvider;

  /**
   * Stores the providers without calling them; dependencies are first requested in get().
   */
  public DcsRepositoryFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<Api> apiProvider, Provider<UserState> userStateProvider,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<Network> networkProvider,
      Provider<Cache> cacheProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<Config> configProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.apiProvider = apiProvider;
    this.userStateProvider = userStateProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DcsRepository get() {
    // Resolves all nine providers left to right on each call and builds a new repository. If
    // networkProvider throws, for example, the cache, preferences, context helper and config
    // providers are never requested.
    return newInstance(configurationRepositoryProvider.get(), apiProvider.get(), userStateProvider.get(), tokenRepositoryProvider.get(), networkProvider.get(), cacheProvider.get(), preferencesProvider.get(), contextHelperProvider.get(), configProvider.get());
  }

  public static DcsRepositoryFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<Api> apiProvider, Provider<UserState> userStateProvider,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<Network> networkProvider,
      Provider<Cache> cacheProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<Config> configProvider) {
    return new DcsRepositoryFactory(configurationRepositoryProvider, apiProvider, userStateProvider, tokenRepositoryProvider, networkProvider, cacheProvider, preferencesProvider, contextHelperProvider, configProvider);
  }

  /**
   * Direct constructor call for code that already holds the dependencies. The argument order
   * mirrors get().
   */
  public static DcsRepository newInstance(ConfigurationRepository configurationRepository,
      Api api, UserState userState, TokenRepository tokenRepository, Network network, Cache cache,
      SharedPreferences preferences, ContextHelper contextHelper, Config config) {
    return new DcsRepository(configurationRepository, api, userState, tokenRepository, network, cache, preferences, contextHelper, config);
  }
}
