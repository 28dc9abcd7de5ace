/*
 * Supplies Dagger with a ContextHelper that HelperModule builds from the Android Context and the
 * DidomiInitializeParameters. Both Providers are stored at construction and resolved each time
 * get() runs, Context first. The values then go through the static provide method, which rejects a
 * null result. No instance is held here, so every get() calls contextHelper on the module again.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiInitializeParameters;

import javax.inject.Provider;

public final class HelperModule_ProvideContextHelperFactory implements Factory<ContextHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  public HelperModule_ProvideContextHelperFactory(HelperModule module, Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ContextHelper get() {
    // If the Context Provider throws, the parameters are never fetched and the module is not
    // called.
    return provideContextHelper(module, contextProvider.get(), parametersProvider.get());
  }

  public static HelperModule_ProvideContextHelperFactory create(HelperModule module,
      Provider<Context> contextProvider, Provider<DidomiInitializeParameters> parametersProvider) {
    return new HelperModule_ProvideContextHelperFactory(module, contextProvider, parametersProvider);
  }

  /**
   * Usable directly by callers that already hold both inputs, skipping the Providers.
   */
  public static ContextHelper provideContextHelper(HelperModule instance, Context context,
      DidomiInitializeParameters parameters) {
    return Preconditions.checkNotNullFromProvides(instance.contextHelper(context, parameters));
  }
}
