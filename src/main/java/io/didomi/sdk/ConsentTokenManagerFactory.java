/*
 * Builds ConsentTokenManager objects from six injected sources. create keeps six c_2 handles in
 * the order they are passed. get() reads each handle, casts the result by its position and hands
 * the six objects to newInstance. newInstance passes them unchanged to the ConsentTokenManager
 * constructor, and it can also be called directly with ready objects, skipping the handles.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

/**
 * Each get() resolves six providers and builds a new ConsentTokenManager; nothing is cached here.
 */
public final class ConsentTokenManagerFactory implements dagger.internal.b_2 {
    private final dagger.internal.c_2 contextProvider;
    private final dagger.internal.c_2 configProvider;
    private final dagger.internal.c_2 userStateProvider;
    private final dagger.internal.c_2 walletProvider;
    private final dagger.internal.c_2 gcmConsentManagerProvider;
    private final dagger.internal.c_2 preferencesProvider;

    /**
     * Argument order is the contract, whatever the parameter names say: the first argument is
     * stored in contextProvider, which get() casts to ConfigurationRepository, and the sixth is
     * stored in preferencesProvider, which get() casts to SharedPreferences.
     */
    private ConsentTokenManagerFactory(dagger.internal.c_2 config, dagger.internal.c_2 remoteConfig, dagger.internal.c_2 userStatus, dagger.internal.c_2 userAuth, dagger.internal.c_2 consentProvider, dagger.internal.c_2 navigation) {
        this.contextProvider = config;
        this.configProvider = remoteConfig;
        this.userStateProvider = userStatus;
        this.walletProvider = userAuth;
        this.gcmConsentManagerProvider = consentProvider;
        this.preferencesProvider = navigation;
    }

    @Override
    public ConsentTokenManager get() {
        // Casts are positional: the first provider must yield ConfigurationRepository, then
        // TcfStorage, UserState, VendorRepository, GcmConsentManager and
        // SharedPreferences. A provider in the wrong slot throws ClassCastException.
        return newInstance((ConfigurationRepository) contextProvider.get(), (TcfStorage) configProvider.get(), (UserState) userStateProvider.get(), (VendorRepository) walletProvider.get(), (GcmConsentManager) gcmConsentManagerProvider.get(), (SharedPreferences) preferencesProvider.get());
    }

    /**
     * This is the only public way to get a factory, since the constructor is private, and it keeps
     * the argument order unchanged.
     */
    public static ConsentTokenManagerFactory create(dagger.internal.c_2 config, dagger.internal.c_2 remoteConfig, dagger.internal.c_2 userStatus, dagger.internal.c_2 userAuth, dagger.internal.c_2 consentProvider, dagger.internal.c_2 navigation) {
        return new ConsentTokenManagerFactory(config, remoteConfig, userStatus, userAuth, consentProvider, navigation);
    }

    /**
     * Parameters map one to one, in the same order, onto the ConsentTokenManager constructor, and
     * no checks are done here.
     */
    public static ConsentTokenManager newInstance(ConfigurationRepository config, TcfStorage remoteConfig, UserState userStatus, VendorRepository userAuth, GcmConsentManager consentProvider, SharedPreferences navigation) {
        return new ConsentTokenManager(config, remoteConfig, userStatus, userAuth, consentProvider, navigation);
    }
}
