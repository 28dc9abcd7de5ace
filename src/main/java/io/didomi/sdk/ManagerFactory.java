/*
 * Builds a SyncManager from twelve dependencies, including a CoroutineDispatcher. create stores
 * one Provider per dependency. get resolves each on every call, casts it to the matching
 * constructor type and passes all of them to newInstance, which calls the SyncManager constructor.
 * The parameter order, starting with the configuration repository and ending with the API events
 * repository and the dispatcher, is shared by the constructor, create, get and newInstance. That
 * order must stay the same in all four when a dependency is added.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The Providers are raw, so type safety rests entirely on the casts in get. A Provider wired into
 * the wrong position is detected only when get runs.
 */
public final class ManagerFactory implements Factory {
    private final Provider apiEventsRepositoryProvider;
    private final Provider configurationRepositoryProvider;
    private final Provider consentRepositoryProvider;
    private final Provider consentTokenManagerProvider;
    private final Provider dcsRepositoryProvider;
    private final Provider dispatcherProvider;
    private final Provider eventDispatcherProvider;
    private final Provider sdkUrlConfigProvider;
    private final Provider syncRepositoryProvider;
    private final Provider userAgentProvider;
    private final Provider userIdStoreProvider;
    private final Provider userStateProvider;

    /**
     * The constructor is private, so instances come only from create, which forwards its arguments
     * in the same order.
     */
    private ManagerFactory(Provider configurationRepositoryProvider, Provider consentRepositoryProvider, Provider dcsRepositoryProvider, Provider userStateProvider, Provider syncRepositoryProvider, Provider consentTokenManagerProvider, Provider userAgentProvider, Provider userIdStoreProvider, Provider sdkUrlConfigProvider, Provider eventDispatcherProvider, Provider apiEventsRepositoryProvider, Provider dispatcherProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.dcsRepositoryProvider = dcsRepositoryProvider;
        this.userStateProvider = userStateProvider;
        this.syncRepositoryProvider = syncRepositoryProvider;
        this.consentTokenManagerProvider = consentTokenManagerProvider;
        this.userAgentProvider = userAgentProvider;
        this.userIdStoreProvider = userIdStoreProvider;
        this.sdkUrlConfigProvider = sdkUrlConfigProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public SyncManager get() {
        // A new SyncManager is constructed on every call. Each Provider is resolved once per call
        // in constructor order, so a Provider that builds fresh objects gives each SyncManager its
        // own copy, while a Provider that returns a shared object gives them the same one.
        return newInstance((ConfigurationRepository) this.configurationRepositoryProvider.get(), (ConsentRepository) this.consentRepositoryProvider.get(), (DcsRepository) this.dcsRepositoryProvider.get(), (UserState) this.userStateProvider.get(), (SyncRepository) this.syncRepositoryProvider.get(), (ConsentTokenManager) this.consentTokenManagerProvider.get(), (UserAgent) this.userAgentProvider.get(), (UserIdStore) this.userIdStoreProvider.get(), (SdkUrlConfig) this.sdkUrlConfigProvider.get(), (EventDispatcher) this.eventDispatcherProvider.get(), (ApiEventsRepository) this.apiEventsRepositoryProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get());
    }

    public static ManagerFactory create(Provider configurationRepositoryProvider, Provider consentRepositoryProvider, Provider dcsRepositoryProvider, Provider userStateProvider, Provider syncRepositoryProvider, Provider consentTokenManagerProvider, Provider userAgentProvider, Provider userIdStoreProvider, Provider sdkUrlConfigProvider, Provider eventDispatcherProvider, Provider apiEventsRepositoryProvider, Provider dispatcherProvider) {
        return new ManagerFactory(configurationRepositoryProvider, consentRepositoryProvider, dcsRepositoryProvider, userStateProvider, syncRepositoryProvider, consentTokenManagerProvider, userAgentProvider, userIdStoreProvider, sdkUrlConfigProvider, eventDispatcherProvider, apiEventsRepositoryProvider, dispatcherProvider);
    }

    /**
     * newInstance only calls the constructor and adds no checks. Null handling is whatever the
     * SyncManager constructor does.
     */
    public static SyncManager newInstance(ConfigurationRepository configurationRepository, ConsentRepository consentRepository, DcsRepository dcsRepository, UserState userState, SyncRepository syncRepository, ConsentTokenManager consentTokenManager, UserAgent userAgent, UserIdStore userIdStore, SdkUrlConfig sdkUrlConfig, EventDispatcher eventDispatcher, ApiEventsRepository apiEventsRepository, CoroutineDispatcher coroutineDispatcher) {
        return new SyncManager(configurationRepository, consentRepository, dcsRepository, userState, syncRepository, consentTokenManager, userAgent, userIdStore, sdkUrlConfig, eventDispatcher, apiEventsRepository, coroutineDispatcher);
    }
}
