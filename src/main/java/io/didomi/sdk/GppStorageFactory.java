/*
 * Dagger factory that builds a GppStorage from three providers and reads each dependency only when
 * get is called. create wraps the providers. newInstance is the static path that takes already
 * resolved values and calls the GppStorage constructor directly.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import io.didomi.sdk.consent.GppEncoder;

/**
 * Factory to create GppStorage instances
 */
public final class GppStorageFactory implements Factory<GppStorage> {

    /**
     * Supplies the ConfigurationRepository that becomes the first GppStorage constructor argument.
     */
    private final Provider<ConfigurationRepository> consentProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<GppEncoder> encoderProvider;

    private GppStorageFactory(Provider<ConfigurationRepository> consentProvider, Provider<SharedPreferences> preferencesProvider, Provider<GppEncoder> encoderProvider) {
        this.consentProvider = consentProvider;
        this.preferencesProvider = preferencesProvider;
        this.encoderProvider = encoderProvider;
    }

    @Override
    public GppStorage get() {
        // Queries every provider on each call and constructs a new GppStorage each time. Whether
        // the dependencies themselves are shared depends on how those providers are scoped.
        return newInstance(consentProvider.get(), preferencesProvider.get(), encoderProvider.get());
    }

    public static GppStorageFactory create(Provider<ConfigurationRepository> consentProvider, Provider<SharedPreferences> preferencesProvider, Provider<GppEncoder> encoderProvider) {
        return new GppStorageFactory(consentProvider, preferencesProvider, encoderProvider);
    }

    public static GppStorage newInstance(ConfigurationRepository consentRepository, SharedPreferences preferencesRepository, GppEncoder encoder) {
        return new GppStorage(consentRepository, preferencesRepository, encoder);
    }
}
