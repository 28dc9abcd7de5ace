/*
 * Builds ConsentStorage objects for Dagger injection by keeping four providers and, on each get()
 * call, pulling one value from each of them and passing the values in a fixed order to the
 * ConsentStorage constructor through newInstance. create is a static shortcut to the constructor.
 * newInstance builds a ConsentStorage from values the caller already has.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

public final class ConsentStorageFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider sdkKeyProvider;
    private final dagger.internal.Provider consentSourceProvider;
    private final dagger.internal.Provider consentSyncerProvider;
    private final dagger.internal.Provider sharedPreferencesProvider;

    public ConsentStorageFactory(dagger.internal.Provider sdkKeyProvider, dagger.internal.Provider consentSourceProvider, dagger.internal.Provider consentSyncerProvider, dagger.internal.Provider sharedPreferencesProvider) {
        this.sdkKeyProvider = sdkKeyProvider;
        this.consentSourceProvider = consentSourceProvider;
        this.consentSyncerProvider = consentSyncerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public ConsentStorage get() {
        // The raw providers return Object, so each value is cast to the type the constructor
        // expects, and a provider of the wrong type throws ClassCastException here. Every call
        // asks each provider again, so whether instances are shared depends on those providers.
        return newInstance((SdkKey) this.sdkKeyProvider.get(), (ConsentSource) this.consentSourceProvider.get(), (ConsentSyncer) this.consentSyncerProvider.get(), (SharedPreferences) this.sharedPreferencesProvider.get());
    }

    public static ConsentStorageFactory create(dagger.internal.Provider sdkKeyProvider, dagger.internal.Provider consentSourceProvider, dagger.internal.Provider consentSyncerProvider, dagger.internal.Provider sharedPreferencesProvider) {
        return new ConsentStorageFactory(sdkKeyProvider, consentSourceProvider, consentSyncerProvider, sharedPreferencesProvider);
    }

    public static ConsentStorage newInstance(SdkKey sdkKey, ConsentSource consentSource, ConsentSyncer consentSyncer, SharedPreferences sharedPreferences) {
        return new ConsentStorage(sdkKey, consentSource, consentSyncer, sharedPreferences);
    }
}
