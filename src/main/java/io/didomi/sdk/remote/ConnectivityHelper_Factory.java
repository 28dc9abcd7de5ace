/*
 * Creates a ConnectivityHelper from a Context held by a javax.inject Provider; get() fetches the
 * Context and passes it to the static newInstance, which can also be called directly.
 */
package io.didomi.sdk.remote;

import android.content.Context;

import dagger.internal.Factory;

import io.didomi.sdk.ConnectivityHelper;

import javax.inject.Provider;

public final class ConnectivityHelper_Factory implements Factory<ConnectivityHelper> {

    private final Provider<Context> contextProvider;

    public ConnectivityHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ConnectivityHelper_Factory create(Provider<Context> contextProvider) {
        return new ConnectivityHelper_Factory(contextProvider);
    }

    public static ConnectivityHelper newInstance(Context context) {
        return new ConnectivityHelper(context);
    }

    @Override
    public ConnectivityHelper get() {
        // Each call reads the Context again and constructs a new ConnectivityHelper.
        return newInstance(this.contextProvider.get());
    }
}
