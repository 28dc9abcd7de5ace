/*
 * Builds a ConsentRepository for Dagger. create stores the module and the providers without
 * calling any of them, and only get() pulls each dependency and routes it through the static
 * provide into module.createRepositories. Nothing is cached between calls, so a second get() asks
 * every provider again and runs createRepositories again; whether the same repository comes back
 * depends on those, not on this class. get() takes no lock, so concurrent calls each run the whole
 * chain. provide can also be called directly when the dependencies are already at hand, skipping
 * the providers.
 */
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
    /**
     * This supplies createRepositories; it is used on every get() and, being final, is never
     * replaced.
     */
    private final EvaluatorFactory module;
    /**
     * Every provider field shares the c_2 type, so swapping two of them still compiles; only the
     * casts in get() tie each field to the type it must yield.
     */
    private final dagger.internal.c_2 apiEventsProvider;
    private final dagger.internal.c_2 configurationRepositoryProvider;
    private final dagger.internal.c_2 dcsRepositoryProvider;
    private final dagger.internal.c_2 eventDispatcherProvider;
    private final dagger.internal.c_2 googleManagerProvider;
    private final dagger.internal.c_2 gppRepositoryProvider;
    private final dagger.internal.c_2 consentPreferencesMigratorProvider;
    private final dagger.internal.c_2 purposeStatusRepositoryProvider;
    private final dagger.internal.c_2 consentTokenManagerProvider;
    private final dagger.internal.c_2 userStatusRepositoryProvider;
    private final dagger.internal.c_2 vendorRepositoryProvider;
    private final dagger.internal.c_2 languageTextManagerProvider;
    private final dagger.internal.c_2 sharedPreferencesProvider;
    private final dagger.internal.c_2 dispatcherProvider;

    /**
     * Providers are stored in argument order. What each one must yield is fixed by its cast in
     * get(), not by its parameter name.
     */
    private ConsentRepositoryFactory(EvaluatorFactory module, dagger.internal.c_2 apiEventsProvider, dagger.internal.c_2 configurationRepositoryProvider, dagger.internal.c_2 dcsRepositoryProvider, dagger.internal.c_2 eventDispatcherProvider, dagger.internal.c_2 googleManagerProvider, dagger.internal.c_2 gppRepositoryProvider, dagger.internal.c_2 consentPreferencesMigratorProvider, dagger.internal.c_2 purposeStatusRepositoryProvider, dagger.internal.c_2 consentTokenManagerProvider, dagger.internal.c_2 userStatusRepositoryProvider, dagger.internal.c_2 vendorRepositoryProvider, dagger.internal.c_2 languageTextManagerProvider, dagger.internal.c_2 sharedPreferencesProvider, dagger.internal.c_2 dispatcherProvider) {
        this.module = module;
        this.apiEventsProvider = apiEventsProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.dcsRepositoryProvider = dcsRepositoryProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.googleManagerProvider = googleManagerProvider;
        this.gppRepositoryProvider = gppRepositoryProvider;
        this.consentPreferencesMigratorProvider = consentPreferencesMigratorProvider;
        this.purposeStatusRepositoryProvider = purposeStatusRepositoryProvider;
        this.consentTokenManagerProvider = consentTokenManagerProvider;
        this.userStatusRepositoryProvider = userStatusRepositoryProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
        this.languageTextManagerProvider = languageTextManagerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Java evaluates arguments left to right, so providers are called and cast in field order and
     * the first failure stops the rest. For example, if sharedPreferencesProvider yields a
     * CoroutineDispatcher, the first twelve providers have already run when its cast throws, and
     * dispatcherProvider is never called.
     */
    @Override
    public ConsentRepository get() {
        // Required provider order: ApiEventsRepository, ConfigurationRepository, DcsRepository,
        // EventDispatcher, GoogleManager, GppRepository, ConsentPreferencesMigrator,
        // PurposeStatusRepository, ConsentTokenManager, UserStatusRepository, VendorRepository,
        // LanguageTextManager, SharedPreferences, CoroutineDispatcher. A provider in the wrong
        // position throws ClassCastException on the first get().
        return provide(module, (ApiEventsRepository) apiEventsProvider.get(), (ConfigurationRepository) configurationRepositoryProvider.get(), (DcsRepository) dcsRepositoryProvider.get(), (EventDispatcher) eventDispatcherProvider.get(), (GoogleManager) googleManagerProvider.get(), (GppRepository) gppRepositoryProvider.get(), (ConsentPreferencesMigrator) consentPreferencesMigratorProvider.get(), (PurposeStatusRepository) purposeStatusRepositoryProvider.get(), (ConsentTokenManager) consentTokenManagerProvider.get(), (UserStatusRepository) userStatusRepositoryProvider.get(), (VendorRepository) vendorRepositoryProvider.get(), (LanguageTextManager) languageTextManagerProvider.get(), (SharedPreferences) sharedPreferencesProvider.get(), (CoroutineDispatcher) dispatcherProvider.get());
    }

    /**
     * This is the only way to build the factory, since the constructor is private. It does no null
     * checks and calls no provider, so a null or misplaced provider goes unnoticed until get(),
     * where a null one throws NullPointerException.
     */
    public static ConsentRepositoryFactory create(EvaluatorFactory module, dagger.internal.c_2 apiEventsProvider, dagger.internal.c_2 configurationRepositoryProvider, dagger.internal.c_2 dcsRepositoryProvider, dagger.internal.c_2 eventDispatcherProvider, dagger.internal.c_2 googleManagerProvider, dagger.internal.c_2 gppRepositoryProvider, dagger.internal.c_2 consentPreferencesMigratorProvider, dagger.internal.c_2 purposeStatusRepositoryProvider, dagger.internal.c_2 consentTokenManagerProvider, dagger.internal.c_2 userStatusRepositoryProvider, dagger.internal.c_2 vendorRepositoryProvider, dagger.internal.c_2 languageTextManagerProvider, dagger.internal.c_2 sharedPreferencesProvider, dagger.internal.c_2 dispatcherProvider) {
        return new ConsentRepositoryFactory(module, apiEventsProvider, configurationRepositoryProvider, dcsRepositoryProvider, eventDispatcherProvider, googleManagerProvider, gppRepositoryProvider, consentPreferencesMigratorProvider, purposeStatusRepositoryProvider, consentTokenManagerProvider, userStatusRepositoryProvider, vendorRepositoryProvider, languageTextManagerProvider, sharedPreferencesProvider, dispatcherProvider);
    }

    /**
     * Forwards all fourteen dependencies in the same order. checkNotNullFromProvides turns a null
     * repository into an exception, so this never returns null.
     */
    public static ConsentRepository provide(EvaluatorFactory module, ApiEventsRepository apiEventsRepository, ConfigurationRepository configurationRepository, DcsRepository dcsRepository, EventDispatcher eventDispatcher, GoogleManager googleManager, GppRepository gppRepository, ConsentPreferencesMigrator consentPreferencesMigrator, PurposeStatusRepository purposeStatusRepository, ConsentTokenManager consentTokenManager, UserStatusRepository userStatusRepository, VendorRepository vendorRepository, LanguageTextManager languageTextManager, SharedPreferences sharedPreferences, CoroutineDispatcher coroutineDispatcher) {
        // Only the returned repository is checked; null arguments reach createRepositories
        // unchanged, so what a null dependency does is up to the module.
        return Preconditions.checkNotNullFromProvides(module.createRepositories(apiEventsRepository, configurationRepository, dcsRepository, eventDispatcher, googleManager, gppRepository, consentPreferencesMigrator, purposeStatusRepository, consentTokenManager, userStatusRepository, vendorRepository, languageTextManager, sharedPreferences, coroutineDispatcher));
    }
}
