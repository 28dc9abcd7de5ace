/*
 * Supplies ContextHelper objects through Dagger's Factory interface: every get call reads both
 * stored providers and passes their values to newInstance, which is the only place here that calls
 * the ContextHelper constructor.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelper_Factory implements Factory<ContextHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<DidomiInitializeParameters> didomiInitializeParametersProvider;

    public ContextHelper_Factory(Provider<Context> contextProvider, Provider<DidomiInitializeParameters> didomiInitializeParametersProvider) {
        this.contextProvider = contextProvider;
        this.didomiInitializeParametersProvider = didomiInitializeParametersProvider;
    }

    public static ContextHelper_Factory create(Provider<Context> contextProvider, Provider<DidomiInitializeParameters> didomiInitializeParametersProvider) {
        return new ContextHelper_Factory(contextProvider, didomiInitializeParametersProvider);
    }

    public static ContextHelper newInstance(Context context, DidomiInitializeParameters didomiInitializeParameters) {
        return new ContextHelper(context, didomiInitializeParameters);
    }

    @Override
    public ContextHelper get() {
        // The providers are asked again on each call, the context first, so whether successive
        // helpers share a Context or a parameters object depends on how those providers are
        // scoped.
        return newInstance(this.contextProvider.get(), this.didomiInitializeParametersProvider.get());
    }
}
