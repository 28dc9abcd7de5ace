package io.didomi.sdk.remote;

import android.content.Context;

import dagger.internal.Factory;

import h.a.a;

/**
 * Returns a new ConnectivityHelper on each get(), built from the Context the provider yields at
 * that call. No instance is kept.
 */
public final class ConnectivityHelper_Factory implements Factory<ConnectivityHelper> {

    private final a<Context> contextProvider;

    public ConnectivityHelper_Factory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ConnectivityHelper_Factory create(a<Context> contextProvider) {
        return new ConnectivityHelper_Factory(contextProvider);
    }

    public static ConnectivityHelper newInstance(Context context) {
        return new ConnectivityHelper(context);
    }

    @Override
    public ConnectivityHelper get() {
        return newInstance(this.contextProvider.get());
    }
}
