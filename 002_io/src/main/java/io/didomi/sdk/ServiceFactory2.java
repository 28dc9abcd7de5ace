package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory to create repositories
 */
public final class ServiceFactory2 implements Factory<SyncRepository> {
    private final Provider<ConfigurationRepository> consentProvider;
    private final Provider<SdkUrlConfig> configProvider;
    private final Provider<JsonHttpClient> encoderProvider;

    private ServiceFactory2(Provider<ConfigurationRepository> consentProvider, Provider<SdkUrlConfig> configProvider, Provider<JsonHttpClient> encoderProvider) {
        this.consentProvider = consentProvider;
        this.configProvider = configProvider;
        this.encoderProvider = encoderProvider;
    }

    /**
     * Providers are read at call time, so each get builds a new SyncRepository from the current
     * dependencies.
     */
    @Override
    public SyncRepository get() {
        return newInstance(consentProvider.get(), configProvider.get(), encoderProvider.get());
    }

    public static ServiceFactory2 create(Provider<ConfigurationRepository> consentProvider, Provider<SdkUrlConfig> configProvider, Provider<JsonHttpClient> encoderProvider) {
        return new ServiceFactory2(consentProvider, configProvider, encoderProvider);
    }

    /**
     * Argument order matches the SyncRepository constructor: configuration, URL config, HTTP
     * client.
     */
    public static SyncRepository newInstance(ConfigurationRepository consentRepository, SdkUrlConfig configRepository, JsonHttpClient httpClient) {
        return new SyncRepository(consentRepository, configRepository, httpClient);
    }
}
