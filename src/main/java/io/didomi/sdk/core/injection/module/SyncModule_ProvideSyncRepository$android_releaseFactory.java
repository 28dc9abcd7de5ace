/*
 * Produces a SyncRepository by fetching a ConfigurationRepository, HttpRequestHelper,
 * ConsentRepository and EventsRepository from four injected sources and handing them to
 * SyncModule.provideSyncRepository. get() resolves the inputs in that argument order and passes
 * them to the static provideSyncRepository$android_release, which can also be called directly with
 * ready objects. create() is a static shortcut for the constructor.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;

import h.a.a;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.sync.SyncRepository;

public final class SyncModule_ProvideSyncRepository$android_releaseFactory implements Factory<SyncRepository> {

    private final SyncModule module;

    private final a<ConfigurationRepository> configurationRepositoryProvider;

    private final a<HttpRequestHelper> httpRequestHelperProvider;

    private final a<ConsentRepository> consentRepositoryProvider;

    private final a<EventsRepository> eventsRepositoryProvider;

    /**
     * Only the five references are stored; nothing is fetched from the sources until get() runs.
     */
    public SyncModule_ProvideSyncRepository$android_releaseFactory(SyncModule module, a<ConfigurationRepository> configurationRepositoryProvider, a<HttpRequestHelper> httpRequestHelperProvider, a<ConsentRepository> consentRepositoryProvider, a<EventsRepository> eventsRepositoryProvider) {
        this.module = module;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.httpRequestHelperProvider = httpRequestHelperProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    public static SyncModule_ProvideSyncRepository$android_releaseFactory create(SyncModule module, a<ConfigurationRepository> configurationRepositoryProvider, a<HttpRequestHelper> httpRequestHelperProvider, a<ConsentRepository> consentRepositoryProvider, a<EventsRepository> eventsRepositoryProvider) {
        return new SyncModule_ProvideSyncRepository$android_releaseFactory(module, configurationRepositoryProvider, httpRequestHelperProvider, consentRepositoryProvider, eventsRepositoryProvider);
    }

    public static SyncRepository provideSyncRepository$android_release(SyncModule module, ConfigurationRepository configurationRepository, HttpRequestHelper httpRequestHelper, ConsentRepository consentRepository, EventsRepository eventsRepository) {
        // Unlike the vendor repository factory, the result is returned without a non-null check,
        // so a null from the module reaches the caller as is.
        return module.provideSyncRepository(configurationRepository, httpRequestHelper, consentRepository, eventsRepository);
    }

    @Override
    public SyncRepository get() {
        SyncModule syncModule = this.module;
        // The four get() calls run left to right in argument order, and no value is cached, so
        // every call asks each source again.
        return provideSyncRepository$android_release(syncModule, this.configurationRepositoryProvider.get(), this.httpRequestHelperProvider.get(), this.consentRepositoryProvider.get(), this.eventsRepositoryProvider.get());
    }
}
