/*
 * Builds a UserStatusRepository from ten dependencies, the last of which is an Android
 * SharedPreferences. create keeps one Provider per dependency. get resolves them all on every
 * call, casts each to its constructor type and forwards them to newInstance, which calls the
 * UserStatusRepository constructor. The constructor, create, get and newInstance share one
 * parameter order, beginning with the configuration repository and ending with the vendor
 * repository and the shared preferences. That order differs from the alphabetical field order.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each field pairs with exactly one cast in get; the cast, not the field name, decides which
 * constructor slot a Provider fills.
 */
public final class PreferencesFactory implements Factory {
    private final Provider configurationRepositoryProvider;
    private final Provider consentPreferencesMigratorProvider;
    private final Provider consentTokenManagerProvider;
    private final Provider dcsRepositoryProvider;
    private final Provider googleAdditionalConsentHandlerProvider;
    private final Provider gppRepositoryProvider;
    private final Provider purposeStatusRepositoryProvider;
    private final Provider sharedPreferencesProvider;
    private final Provider userIdStoreProvider;
    private final Provider vendorRepositoryProvider;

    /**
     * The constructor is private; create is the only way to build the factory, and it passes its
     * arguments through unchanged.
     */
    private PreferencesFactory(Provider configurationRepositoryProvider, Provider googleAdditionalConsentHandlerProvider, Provider dcsRepositoryProvider, Provider gppRepositoryProvider, Provider consentPreferencesMigratorProvider, Provider purposeStatusRepositoryProvider, Provider consentTokenManagerProvider, Provider userIdStoreProvider, Provider vendorRepositoryProvider, Provider sharedPreferencesProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.googleAdditionalConsentHandlerProvider = googleAdditionalConsentHandlerProvider;
        this.dcsRepositoryProvider = dcsRepositoryProvider;
        this.gppRepositoryProvider = gppRepositoryProvider;
        this.consentPreferencesMigratorProvider = consentPreferencesMigratorProvider;
        this.purposeStatusRepositoryProvider = purposeStatusRepositoryProvider;
        this.consentTokenManagerProvider = consentTokenManagerProvider;
        this.userIdStoreProvider = userIdStoreProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public UserStatusRepository get() {
        // Each call yields a new UserStatusRepository and resolves all ten Providers in
        // constructor order. A Provider that returns an object of the wrong type makes the call
        // fail with a ClassCastException before any repository exists.
        return newInstance((ConfigurationRepository) this.configurationRepositoryProvider.get(), (GoogleAdditionalConsentHandler) this.googleAdditionalConsentHandlerProvider.get(), (DcsRepository) this.dcsRepositoryProvider.get(), (GppRepository) this.gppRepositoryProvider.get(), (ConsentPreferencesMigrator) this.consentPreferencesMigratorProvider.get(), (PurposeStatusRepository) this.purposeStatusRepositoryProvider.get(), (ConsentTokenManager) this.consentTokenManagerProvider.get(), (UserIdStore) this.userIdStoreProvider.get(), (VendorRepository) this.vendorRepositoryProvider.get(), (SharedPreferences) this.sharedPreferencesProvider.get());
    }

    public static PreferencesFactory create(Provider configurationRepositoryProvider, Provider googleAdditionalConsentHandlerProvider, Provider dcsRepositoryProvider, Provider gppRepositoryProvider, Provider consentPreferencesMigratorProvider, Provider purposeStatusRepositoryProvider, Provider consentTokenManagerProvider, Provider userIdStoreProvider, Provider vendorRepositoryProvider, Provider sharedPreferencesProvider) {
        return new PreferencesFactory(configurationRepositoryProvider, googleAdditionalConsentHandlerProvider, dcsRepositoryProvider, gppRepositoryProvider, consentPreferencesMigratorProvider, purposeStatusRepositoryProvider, consentTokenManagerProvider, userIdStoreProvider, vendorRepositoryProvider, sharedPreferencesProvider);
    }

    /**
     * newInstance passes its arguments straight to the constructor without checks, so it can build
     * the repository when the caller holds the dependencies directly rather than Providers.
     */
    public static UserStatusRepository newInstance(ConfigurationRepository configurationRepository, GoogleAdditionalConsentHandler googleAdditionalConsentHandler, DcsRepository dcsRepository, GppRepository gppRepository, ConsentPreferencesMigrator consentPreferencesMigrator, PurposeStatusRepository purposeStatusRepository, ConsentTokenManager consentTokenManager, UserIdStore userIdStore, VendorRepository vendorRepository, SharedPreferences sharedPreferences) {
        return new UserStatusRepository(configurationRepository, googleAdditionalConsentHandler, dcsRepository, gppRepository, consentPreferencesMigrator, purposeStatusRepository, consentTokenManager, userIdStore, vendorRepository, sharedPreferences);
    }
}
