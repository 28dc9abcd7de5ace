package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds DcsRepository from nine providers. Each get call creates a new
 * instance.
 */
public final class ConsentViewModelFactory3 implements Factory<DcsRepository> {
    private final Provider<ConfigurationRepository> consentProvider;

    private final Provider<ConsentStorage> configProvider;

    private final Provider<UserState> settingsProvider;

    private final Provider<ConsentTokenManager> storageProvider;

    private final Provider<UserIdStore> eventProvider;

    private final Provider<DcsEncoderRunner> modelProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SdkUrlConfig> networkProvider;

    private final Provider<JsonHttpClient> encoderProvider;

    /**
     * Each field is identified by its Provider type. The nine are stored in the order they are
     * later passed to newInstance.
     */
    private ConsentViewModelFactory3(Provider<ConfigurationRepository> consentProvider, Provider<ConsentStorage> configProvider, Provider<UserState> settingsProvider, Provider<ConsentTokenManager> storageProvider, Provider<UserIdStore> eventProvider, Provider<DcsEncoderRunner> modelProvider, Provider<SharedPreferences> preferencesProvider, Provider<SdkUrlConfig> networkProvider, Provider<JsonHttpClient> encoderProvider) {
        this.consentProvider = consentProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.eventProvider = eventProvider;
        this.modelProvider = modelProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkProvider = networkProvider;
        this.encoderProvider = encoderProvider;
    }

    @Override
    public DcsRepository get() {
        // All nine providers are resolved on every call, in constructor order. No value is kept
        // between calls.
        return newInstance(consentProvider.get(), configProvider.get(), settingsProvider.get(), storageProvider.get(), eventProvider.get(), modelProvider.get(), preferencesProvider.get(), networkProvider.get(), encoderProvider.get());
    }

    public static ConsentViewModelFactory3 create(Provider<ConfigurationRepository> consentProvider, Provider<ConsentStorage> configProvider, Provider<UserState> settingsProvider, Provider<ConsentTokenManager> storageProvider, Provider<UserIdStore> eventProvider, Provider<DcsEncoderRunner> modelProvider, Provider<SharedPreferences> preferencesProvider, Provider<SdkUrlConfig> networkProvider, Provider<JsonHttpClient> encoderProvider) {
        return new ConsentViewModelFactory3(consentProvider, configProvider, settingsProvider, storageProvider, eventProvider, modelProvider, preferencesProvider, networkProvider, encoderProvider);
    }

    /**
     * All nine parameter types differ, so a misordered argument list fails to compile rather than
     * mixing dependencies.
     */
    public static DcsRepository newInstance(ConfigurationRepository consentRepository, ConsentStorage configRepository, UserState settingsRepository, ConsentTokenManager storageRepository, UserIdStore eventsRespository, DcsEncoderRunner model, SharedPreferences preferences, SdkUrlConfig networkConfig, JsonHttpClient apiEventsRepository) {
        return new DcsRepository(consentRepository, configRepository, settingsRepository, storageRepository, eventsRespository, model, preferences, networkConfig, apiEventsRepository);
    }
}
