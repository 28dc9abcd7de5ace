/*
 * Supplies Dagger with a RemoteFilesHelper that HelperModule builds from an Android Context, a
 * ConnectivityHelper and an HttpRequestHelper. The constructor only stores the three Providers.
 * get() resolves them at call time, in that order, and hands them with the module to the static
 * provide method. Since nothing is cached here, every get() calls remoteFilesHelper on the module
 * again.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;

import javax.inject.Provider;

public final class HelperModule_ProvideRemoteFilesHelperFactory implements Factory<RemoteFilesHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  public HelperModule_ProvideRemoteFilesHelperFactory(HelperModule module,
      Provider<Context> contextProvider, Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
  }

  @Override
  public RemoteFilesHelper get() {
    // All three values are fetched before the module runs, so a Provider that throws stops the
    // call before remoteFilesHelper is reached.
    return provideRemoteFilesHelper(module, contextProvider.get(), connectivityHelperProvider.get(), httpRequestHelperProvider.get());
  }

  public static HelperModule_ProvideRemoteFilesHelperFactory create(HelperModule module,
      Provider<Context> contextProvider, Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    return new HelperModule_ProvideRemoteFilesHelperFactory(module, contextProvider, connectivityHelperProvider, httpRequestHelperProvider);
  }

  /**
   * Static route for callers that already hold the Context and both helpers; it skips the
   * Providers.
   */
  public static RemoteFilesHelper provideRemoteFilesHelper(HelperModule instance, Context context,
      ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper) {
    // A null result throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.remoteFilesHelper(context, connectivityHelper, httpRequestHelper));
  }
}
