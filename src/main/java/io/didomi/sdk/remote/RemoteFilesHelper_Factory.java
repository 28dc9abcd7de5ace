/*
 * Builds a RemoteFilesHelper from a Context, a ConnectivityHelper and an HttpRequestHelper, each
 * held in an injected source. get() asks the three sources in constructor order and passes the
 * results to the static newInstance, which calls the RemoteFilesHelper constructor directly;
 * create() only wraps the factory constructor.
 */
package io.didomi.sdk.remote;

import android.content.Context;

import dagger.internal.Factory;

import h.a.a;

public final class RemoteFilesHelper_Factory implements Factory<RemoteFilesHelper> {

    private final a<Context> contextProvider;

    private final a<ConnectivityHelper> connectivityHelperProvider;

    private final a<HttpRequestHelper> httpRequestHelperProvider;

    public RemoteFilesHelper_Factory(a<Context> contextProvider, a<ConnectivityHelper> connectivityHelperProvider, a<HttpRequestHelper> httpRequestHelperProvider) {
        this.contextProvider = contextProvider;
        this.connectivityHelperProvider = connectivityHelperProvider;
        this.httpRequestHelperProvider = httpRequestHelperProvider;
    }

    public static RemoteFilesHelper_Factory create(a<Context> contextProvider, a<ConnectivityHelper> connectivityHelperProvider, a<HttpRequestHelper> httpRequestHelperProvider) {
        return new RemoteFilesHelper_Factory(contextProvider, connectivityHelperProvider, httpRequestHelperProvider);
    }

    public static RemoteFilesHelper newInstance(Context context, ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper) {
        return new RemoteFilesHelper(context, connectivityHelper, httpRequestHelper);
    }

    @Override
    public RemoteFilesHelper get() {
        // Every call constructs a new RemoteFilesHelper from freshly fetched inputs; nothing is
        // cached in this factory.
        return newInstance(this.contextProvider.get(), this.connectivityHelperProvider.get(), this.httpRequestHelperProvider.get());
    }
}
