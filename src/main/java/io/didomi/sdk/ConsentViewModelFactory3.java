/*
 * Connects nine dependency providers to the DcsRepository constructor for Dagger. create stores
 * the providers in a factory, get pulls one value from each and forwards them to newInstance, and
 * newInstance makes the constructor call. The only state is the nine final provider fields, which
 * the private constructor sets once. get can therefore be called any number of times, and each
 * call passes on whatever the providers return at that moment.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds DcsRepository from nine providers. Each get call creates a new
 * instance.
 */
public final class ConsentViewModelFactory3 implements Factory<DcsRepository> {
    private final Provider<ConfigurationRepository> configurationRepositoryProvider;

    private final Provider<ConsentStorage> consentStorageProvider;

    private final Provider<UserState> userStateProvider;

    private final Provider<ConsentTokenManager> consentTokenManagerProvider;

    private final Provider<UserIdStore> userIdStoreProvider;

    private final Provider<DcsEncoderRunner> dcsEncoderRunnerProvider;

    /**
     * Typed by the Android SharedPreferences interface, so which preferences file the repository
     * sees is decided entirely by the provider passed to create.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SdkUrlConfig> sdkUrlConfigProvider;

    private final Provider<JsonHttpClient> jsonHttpClientProvider;

    /**
     * Each field is identified by its Provider type. The nine are stored in the order they are
     * later passed to newInstance.
     */
    private ConsentViewModelFactory3(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<ConsentStorage> consentStorageProvider, Provider<UserState> userStateProvider, Provider<ConsentTokenManager> consentTokenManagerProvider, Provider<UserIdStore> userIdStoreProvider, Provider<DcsEncoderRunner> dcsEncoderRunnerProvider, Provider<SharedPreferences> preferencesProvider, Provider<SdkUrlConfig> sdkUrlConfigProvider, Provider<JsonHttpClient> jsonHttpClientProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.consentStorageProvider = consentStorageProvider;
        this.userStateProvider = userStateProvider;
        this.consentTokenManagerProvider = consentTokenManagerProvider;
        this.userIdStoreProvider = userIdStoreProvider;
        this.dcsEncoderRunnerProvider = dcsEncoderRunnerProvider;
        this.preferencesProvider = preferencesProvider;
        this.sdkUrlConfigProvider = sdkUrlConfigProvider;
        this.jsonHttpClientProvider = jsonHttpClientProvider;
    }

    /**
     * Java evaluates arguments left to right, so if a provider throws, the providers after it are
     * not called and no DcsRepository is built.
     */
    @Override
    public DcsRepository get() {
        // All nine providers are resolved on every call, in constructor order. No value is kept
        // between calls.
        return newInstance(configurationRepositoryProvider.get(), consentStorageProvider.get(), userStateProvider.get(), consentTokenManagerProvider.get(), userIdStoreProvider.get(), dcsEncoderRunnerProvider.get(), preferencesProvider.get(), sdkUrlConfigProvider.get(), jsonHttpClientProvider.get());
    }

    /**
     * The constructor is private, so create is the only way to obtain a factory. Providers are not
     * null-checked, and a null one surfaces as a NullPointerException only when get runs.
     */
    public static ConsentViewModelFactory3 create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<ConsentStorage> consentStorageProvider, Provider<UserState> userStateProvider, Provider<ConsentTokenManager> consentTokenManagerProvider, Provider<UserIdStore> userIdStoreProvider, Provider<DcsEncoderRunner> dcsEncoderRunnerProvider, Provider<SharedPreferences> preferencesProvider, Provider<SdkUrlConfig> sdkUrlConfigProvider, Provider<JsonHttpClient> jsonHttpClientProvider) {
        return new ConsentViewModelFactory3(configurationRepositoryProvider, consentStorageProvider, userStateProvider, consentTokenManagerProvider, userIdStoreProvider, dcsEncoderRunnerProvider, preferencesProvider, sdkUrlConfigProvider, jsonHttpClientProvider);
    }

    /**
     * All nine parameter types differ, so a misordered argument list fails to compile rather than
     * mixing dependencies.
     */
    public static DcsRepository newInstance(ConfigurationRepository configurationRepository, ConsentStorage consentStorage, UserState userState, ConsentTokenManager consentTokenManager, UserIdStore userIdStore, DcsEncoderRunner dcsEncoderRunner, SharedPreferences preferences, SdkUrlConfig sdkUrlConfig, JsonHttpClient jsonHttpClient) {
        // Does no work beyond the constructor call, so code that already holds the nine
        // dependencies can build a DcsRepository without any providers.
        return new DcsRepository(configurationRepository, consentStorage, userState, consentTokenManager, userIdStore, dcsEncoderRunner, preferences, sdkUrlConfig, jsonHttpClient);
    }
}
