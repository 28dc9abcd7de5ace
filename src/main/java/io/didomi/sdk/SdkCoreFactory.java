/*
 * Produces the ConfigurationRepository for injection by running SdkInitializer.initialize. create
 * stores the module and five providers. Each get() reads a Context, SdkUrlConfig,
 * LocalPropertiesRepository, DidomiInitializeParameters and RemoteFilesHelper from those providers
 * and passes them, with the module, to provideSdkCore. Every get() calls initialize anew, since
 * this class keeps no result.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkCoreFactory implements Factory<ConfigurationRepository> {
  private final SdkInitializer module;

  private final Provider<Context> contextProvider;

  /**
   * This field supplies a SdkUrlConfig, and stateProvider supplies a LocalPropertiesRepository,
   * whatever their names suggest.
   */
  private final Provider<SdkUrlConfig> logProvider;

  private final Provider<LocalPropertiesRepository> stateProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  private final Provider<RemoteFilesHelper> remoteFilesHelperProvider;

  private SdkCoreFactory(SdkInitializer module, Provider<Context> contextProvider,
      Provider<SdkUrlConfig> logProvider, Provider<LocalPropertiesRepository> stateProvider,
      Provider<DidomiInitializeParameters> parametersProvider, Provider<RemoteFilesHelper> remoteFilesHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
    this.stateProvider = stateProvider;
    this.parametersProvider = parametersProvider;
    this.remoteFilesHelperProvider = remoteFilesHelperProvider;
  }

  @Override
  public ConfigurationRepository get() {
    // The argument order must match provideSdkCore's parameters. Any provider that throws stops
    // the call before initialize runs.
    return provideSdkCore(module, contextProvider.get(), logProvider.get(), stateProvider.get(), parametersProvider.get(), remoteFilesHelperProvider.get());
  }

  public static SdkCoreFactory create(SdkInitializer module, Provider<Context> contextProvider,
      Provider<SdkUrlConfig> logProvider, Provider<LocalPropertiesRepository> stateProvider,
      Provider<DidomiInitializeParameters> parametersProvider, Provider<RemoteFilesHelper> remoteFilesHelperProvider) {
    return new SdkCoreFactory(module, contextProvider, logProvider, stateProvider, parametersProvider, remoteFilesHelperProvider);
  }

  public static ConfigurationRepository provideSdkCore(SdkInitializer instance, Context context,
      SdkUrlConfig log, LocalPropertiesRepository state, DidomiInitializeParameters parameters,
      RemoteFilesHelper remoteFilesHelper) {
    // A null return from initialize becomes a NullPointerException here, rather than a missing
    // repository later.
    return Preconditions.checkNotNullFromProvides(instance.initialize(context, log, state, parameters, remoteFilesHelper));
  }
}
