/*
 * Supplies Dagger with a ConfigurationRepository that ConfigurationModule builds from the Android
 * Context, a ContextHelper, the DidomiInitializeParameters and a RemoteFilesHelper. The
 * constructor stores one Provider per input. get() resolves all four at call time and forwards
 * them, with the module, to the static provide method. No instance is kept here, so each get()
 * asks the module again.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.remote.RemoteFilesHelper;

import javax.inject.Provider;

public final class ConfigurationModule_ProvideConfigurationRepositoryFactory implements Factory<ConfigurationRepository> {
  private final ConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  private final Provider<RemoteFilesHelper> remoteFilesHelperProvider;

  public ConfigurationModule_ProvideConfigurationRepositoryFactory(ConfigurationModule module,
      Provider<Context> contextProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiInitializeParameters> parametersProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.parametersProvider = parametersProvider;
    this.remoteFilesHelperProvider = remoteFilesHelperProvider;
  }

  @Override
  public ConfigurationRepository get() {
    // Resolution order is context, context helper, parameters, then remote files helper; a
    // Provider that throws stops the call before configurationRepository is reached.
    return provideConfigurationRepository(module, contextProvider.get(), contextHelperProvider.get(), parametersProvider.get(), remoteFilesHelperProvider.get());
  }

  /**
   * Only wraps the module and the Providers; none of the Providers is called until get().
   */
  public static ConfigurationModule_ProvideConfigurationRepositoryFactory create(
      ConfigurationModule module, Provider<Context> contextProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiInitializeParameters> parametersProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider) {
    return new ConfigurationModule_ProvideConfigurationRepositoryFactory(module, contextProvider, contextHelperProvider, parametersProvider, remoteFilesHelperProvider);
  }

  /**
   * Static route for callers that already hold the four inputs; it skips the Providers entirely.
   */
  public static ConfigurationRepository provideConfigurationRepository(ConfigurationModule instance,
      Context context, ContextHelper contextHelper, DidomiInitializeParameters parameters,
      RemoteFilesHelper remoteFilesHelper) {
    // A null returned by configurationRepository becomes a NullPointerException at this
    // point instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.configurationRepository(context, contextHelper, parameters, remoteFilesHelper));
  }
}
