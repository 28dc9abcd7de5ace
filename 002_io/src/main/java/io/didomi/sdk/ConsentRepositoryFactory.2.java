package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import io.didomi.sdk.apiEvents.ApiEventsRepository;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds the module plus fourteen providers; each get() resolves all of them and passes them on to
 * module.createRepositories.
 */
public final class ConsentRepositoryFactory implements dagger.internal.b_2 {
    private final EvaluatorFactory module;
    private final dagger.internal.c_2 apiEventsProvider;
    private final dagger.internal.c_2 contextProvider;
    private final dagger.internal.c_2 repositoryProvider;
    private final dagger.internal.c_2 eventsProvider;
    private final dagger.internal.c_2 storageProvider;
    private final dagger.internal.c_2 settingsProvider;
    private final dagger.internal.c_2 configProvider;
    private final dagger.internal.c_2 vendorProvider;
    private final dagger.internal.c_2 stateProvider;
    private final dagger.internal.c_2 tokenProvider;
    private final dagger.internal.c_2 userProvider;
    private final dagger.internal.c_2 statusProvider;
    private final dagger.internal.c_2 preferencesProvider;
    private final dagger.internal.c_2 dispatcherProvider;

    /**
     * Providers are stored in argument order. What each one must yield is fixed by its cast in
     * get(), not by its parameter name.
     */
    private ConsentRepositoryFactory(EvaluatorFactory module, dagger.internal.c_2 local, dagger.internal.c_2 remote, dagger.internal.c_2 userStatus, dagger.internal.c_2 userAuth, dagger.internal.c_2 consentProvider, dagger.internal.c_2 navigation, dagger.internal.c_2 localStorage, dagger.internal.c_2 consentStore, dagger.internal.c_2 UserActivityLoggerExt, dagger.internal.c_2 diUtils, dagger.internal.c_2 params, dagger.internal.c_2 field, dagger.internal.c_2 Factory, dagger.internal.c_2 environment) {
        this.module = module;
        this.apiEventsProvider = local;
        this.contextProvider = remote;
        this.repositoryProvider = userStatus;
        this.eventsProvider = userAuth;
        this.storageProvider = consentProvider;
        this.settingsProvider = navigation;
        this.configProvider = localStorage;
        this.vendorProvider = consentStore;
        this.stateProvider = UserActivityLoggerExt;
        this.tokenProvider = diUtils;
        this.userProvider = params;
        this.statusProvider = field;
        this.preferencesProvider = Factory;
        this.dispatcherProvider = environment;
    }

    @Override
    public ConsentRepository get() {
        // Required provider order: ApiEventsRepository, ConfigurationRepository, DcsRepository,
        // EventDispatcher, GoogleManager, GppRepository, ConsentPreferencesMigrator,
        // PurposeStatusRepository, ConsentTokenManager, UserStatusRepository, VendorRepository,
        // LanguageTextManager, SharedPreferences, CoroutineDispatcher. A provider in the wrong
        // position throws ClassCastException on the first get().
        return provide(module, (ApiEventsRepository) apiEventsProvider.get(), (ConfigurationRepository) contextProvider.get(), (DcsRepository) repositoryProvider.get(), (EventDispatcher) eventsProvider.get(), (GoogleManager) storageProvider.get(), (GppRepository) settingsProvider.get(), (ConsentPreferencesMigrator) configProvider.get(), (PurposeStatusRepository) vendorProvider.get(), (ConsentTokenManager) stateProvider.get(), (UserStatusRepository) tokenProvider.get(), (VendorRepository) userProvider.get(), (LanguageTextManager) statusProvider.get(), (SharedPreferences) preferencesProvider.get(), (CoroutineDispatcher) dispatcherProvider.get());
    }

    public static ConsentRepositoryFactory create(EvaluatorFactory module, dagger.internal.c_2 local, dagger.internal.c_2 remote, dagger.internal.c_2 userStatus, dagger.internal.c_2 userAuth, dagger.internal.c_2 consentProvider, dagger.internal.c_2 navigation, dagger.internal.c_2 localStorage, dagger.internal.c_2 consentStore, dagger.internal.c_2 UserActivityLoggerExt, dagger.internal.c_2 diUtils, dagger.internal.c_2 params, dagger.internal.c_2 field, dagger.internal.c_2 Factory, dagger.internal.c_2 environment) {
        return new ConsentRepositoryFactory(module, local, remote, userStatus, userAuth, consentProvider, navigation, localStorage, consentStore, UserActivityLoggerExt, diUtils, params, field, Factory, environment);
    }

    /**
     * Forwards all fourteen dependencies in the same order. checkNotNullFromProvides turns a null
     * repository into an exception, so this never returns null.
     */
    public static ConsentRepository provide(EvaluatorFactory module, ApiEventsRepository arg1, ConfigurationRepository arg2, DcsRepository environment, EventDispatcher params, GoogleManager arg5, GppRepository arg6, ConsentPreferencesMigrator arg7, PurposeStatusRepository arg8, ConsentTokenManager workManager, UserStatusRepository state, VendorRepository userState, LanguageTextManager dataProcessingInternal, SharedPreferences scope, CoroutineDispatcher preferences) {
        return Preconditions.checkNotNullFromProvides(module.createRepositories(arg1, arg2, environment, params, arg5, arg6, arg7, arg8, workManager, state, userState, dataProcessingInternal, scope, preferences));
    }
}
