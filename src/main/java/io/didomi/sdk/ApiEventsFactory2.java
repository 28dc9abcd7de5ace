/*
 * Builds an ApiEventsRepository for the dependency graph from eight dependencies. create stores
 * one Provider per dependency without resolving any of them. Each get call then resolves every
 * Provider, casts each result to the type the constructor expects, and passes them to newInstance,
 * which calls the ApiEventsRepository constructor. Because newInstance is static, a caller that
 * already holds the eight objects can build the repository without Providers.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;
import io.didomi.sdk.apiEvents.ApiEventFactory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The Providers are untyped, so only the casts in get tie each one to its dependency type. A
 * Provider wired into the wrong slot fails with a ClassCastException when get runs, not when
 * create runs.
 */
public final class ApiEventsFactory2 implements Factory {
    private final Provider configurationRepositoryProvider;
    private final Provider connectivityHelperProvider;
    private final Provider dcsRepositoryProvider;
    private final Provider dispatcherProvider;
    private final Provider eventsProvider;
    private final Provider httpClientProvider;
    private final Provider sdkUrlConfigProvider;
    private final Provider vendorRepositoryProvider;

    /**
     * Arguments come in the order used by create and by the constructor call in newInstance, which
     * differs from the field declaration order. Keep the three signatures aligned when adding or
     * moving a dependency.
     */
    private ApiEventsFactory2(Provider eventsProvider, Provider configurationRepositoryProvider, Provider connectivityHelperProvider, Provider sdkUrlConfigProvider, Provider dcsRepositoryProvider, Provider vendorRepositoryProvider, Provider httpClientProvider, Provider dispatcherProvider) {
        this.eventsProvider = eventsProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.connectivityHelperProvider = connectivityHelperProvider;
        this.sdkUrlConfigProvider = sdkUrlConfigProvider;
        this.dcsRepositoryProvider = dcsRepositoryProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
        this.httpClientProvider = httpClientProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public ApiEventsRepository get() {
        // Each call constructs a new ApiEventsRepository. Whether two repositories share a
        // dependency depends only on what the Providers return.
        return newInstance((ApiEventFactory) this.eventsProvider.get(), (ConfigurationRepository) this.configurationRepositoryProvider.get(), (ConnectivityHelper) this.connectivityHelperProvider.get(), (SdkUrlConfig) this.sdkUrlConfigProvider.get(), (DcsRepository) this.dcsRepositoryProvider.get(), (VendorRepository) this.vendorRepositoryProvider.get(), (JsonHttpClient) this.httpClientProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get());
    }

    public static ApiEventsFactory2 create(Provider eventsProvider, Provider configurationRepositoryProvider, Provider connectivityHelperProvider, Provider sdkUrlConfigProvider, Provider dcsRepositoryProvider, Provider vendorRepositoryProvider, Provider httpClientProvider, Provider dispatcherProvider) {
        return new ApiEventsFactory2(eventsProvider, configurationRepositoryProvider, connectivityHelperProvider, sdkUrlConfigProvider, dcsRepositoryProvider, vendorRepositoryProvider, httpClientProvider, dispatcherProvider);
    }

    public static ApiEventsRepository newInstance(ApiEventFactory apiEventFactory, ConfigurationRepository configurationRepository, ConnectivityHelper connectivityHelper, SdkUrlConfig sdkUrlConfig, DcsRepository dcsRepository, VendorRepository vendorRepository, JsonHttpClient jsonHttpClient, CoroutineDispatcher coroutineDispatcher) {
        return new ApiEventsRepository(apiEventFactory, configurationRepository, connectivityHelper, sdkUrlConfig, dcsRepository, vendorRepository, jsonHttpClient, coroutineDispatcher);
    }
}
