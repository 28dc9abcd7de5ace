/*
 * Supplies SyncRepository instances from three providers. create wraps them in a factory, and each
 * get call resolves them and passes the results to newInstance, which only calls the constructor.
 * Nothing is cached, so the factory holds no state beyond its final provider fields.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory to create repositories
 */
public final class ServiceFactory2 implements Factory<SyncRepository> {
    private final Provider<ConfigurationRepository> configurationRepositoryProvider;
    private final Provider<SdkUrlConfig> sdkUrlConfigProvider;
    private final Provider<JsonHttpClient> jsonHttpClientProvider;

    private ServiceFactory2(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SdkUrlConfig> sdkUrlConfigProvider, Provider<JsonHttpClient> jsonHttpClientProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.sdkUrlConfigProvider = sdkUrlConfigProvider;
        this.jsonHttpClientProvider = jsonHttpClientProvider;
    }

    /**
     * Providers are read at call time, so each get builds a new SyncRepository from the current
     * dependencies.
     */
    @Override
    public SyncRepository get() {
        // Arguments are evaluated left to right, so if a provider throws, the ones after it are
        // not called and no SyncRepository is built.
        return newInstance(configurationRepositoryProvider.get(), sdkUrlConfigProvider.get(), jsonHttpClientProvider.get());
    }

    /**
     * The constructor is private, so create is the only way to get a factory. Null providers are
     * not checked and fail only when get runs.
     */
    public static ServiceFactory2 create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SdkUrlConfig> sdkUrlConfigProvider, Provider<JsonHttpClient> jsonHttpClientProvider) {
        return new ServiceFactory2(configurationRepositoryProvider, sdkUrlConfigProvider, jsonHttpClientProvider);
    }

    /**
     * Argument order matches the SyncRepository constructor: configuration, URL config, HTTP
     * client.
     */
    public static SyncRepository newInstance(ConfigurationRepository configurationRepository, SdkUrlConfig sdkUrlConfig, JsonHttpClient httpClient) {
        return new SyncRepository(configurationRepository, sdkUrlConfig, httpClient);
    }
}
