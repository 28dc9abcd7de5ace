/*
 * Supplies ConsentSyncer instances to Dagger: get() reads an SdkKey, a ConsentSource and a
 * SettingsSource from the three stored providers and hands them to newInstance, which calls the
 * ConsentSyncer constructor.
 */
package io.didomi.sdk;

public final class ConsentSyncerFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider sdkKeyProvider;
    private final dagger.internal.Provider consentSourceProvider;
    private final dagger.internal.Provider settingsSourceProvider;

    public ConsentSyncerFactory(dagger.internal.Provider sdkKeyProvider, dagger.internal.Provider consentSourceProvider, dagger.internal.Provider settingsSourceProvider) {
        this.sdkKeyProvider = sdkKeyProvider;
        this.consentSourceProvider = consentSourceProvider;
        this.settingsSourceProvider = settingsSourceProvider;
    }

    @Override
    public ConsentSyncer get() {
        // The casts are needed because the providers are raw. The argument order must match the
        // ConsentSyncer constructor, and each get() asks every provider anew.
        return newInstance((SdkKey) this.sdkKeyProvider.get(), (ConsentSource) this.consentSourceProvider.get(), (SettingsSource) this.settingsSourceProvider.get());
    }

    public static ConsentSyncerFactory create(dagger.internal.Provider sdkKeyProvider, dagger.internal.Provider consentSourceProvider, dagger.internal.Provider settingsSourceProvider) {
        return new ConsentSyncerFactory(sdkKeyProvider, consentSourceProvider, settingsSourceProvider);
    }

    public static ConsentSyncer newInstance(SdkKey sdkKey, ConsentSource consentSource, SettingsSource settingsSource) {
        return new ConsentSyncer(sdkKey, consentSource, settingsSource);
    }
}
