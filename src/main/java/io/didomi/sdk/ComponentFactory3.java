/*
 * Builds a GoogleManager from a GoogleAdditionalConsentHandler and a GcmConsentManager. get
 * resolves both Providers, casts them and hands them to newInstance, which calls the GoogleManager
 * constructor.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ComponentFactory3 implements Factory {
    private final Provider gcmConsentManagerProvider;
    private final Provider googleAdditionalConsentHandlerProvider;

    private ComponentFactory3(Provider googleAdditionalConsentHandlerProvider, Provider gcmConsentManagerProvider) {
        this.googleAdditionalConsentHandlerProvider = googleAdditionalConsentHandlerProvider;
        this.gcmConsentManagerProvider = gcmConsentManagerProvider;
    }

    @Override
    public GoogleManager get() {
        // Every call yields a new GoogleManager. The handler Provider is read before the consent
        // manager Provider, matching the constructor's parameter order.
        return newInstance((GoogleAdditionalConsentHandler) this.googleAdditionalConsentHandlerProvider.get(), (GcmConsentManager) this.gcmConsentManagerProvider.get());
    }

    public static ComponentFactory3 create(Provider googleAdditionalConsentHandlerProvider, Provider gcmConsentManagerProvider) {
        return new ComponentFactory3(googleAdditionalConsentHandlerProvider, gcmConsentManagerProvider);
    }

    public static GoogleManager newInstance(GoogleAdditionalConsentHandler googleAdditionalConsentHandler, GcmConsentManager gcmConsentManager) {
        return new GoogleManager(googleAdditionalConsentHandler, gcmConsentManager);
    }
}
