/*
 * Supplies Dagger with an HttpRequestHelper that HelperModule builds from a ContextHelper. get()
 * resolves the ContextHelper Provider at call time and passes it, with the module, to the static
 * provide method. Nothing is cached, so each get() asks httpRequestHelper for a result again.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import javax.inject.Provider;

public final class HelperModule_ProvideHttpRequestHelperFactory implements Factory<HttpRequestHelper> {
  private final HelperModule module;

  private final Provider<ContextHelper> contextHelperProvider;

  public HelperModule_ProvideHttpRequestHelperFactory(HelperModule module,
      Provider<ContextHelper> contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  @Override
  public HttpRequestHelper get() {
    return provideHttpRequestHelper(module, contextHelperProvider.get());
  }

  public static HelperModule_ProvideHttpRequestHelperFactory create(HelperModule module,
      Provider<ContextHelper> contextHelperProvider) {
    return new HelperModule_ProvideHttpRequestHelperFactory(module, contextHelperProvider);
  }

  public static HttpRequestHelper provideHttpRequestHelper(HelperModule instance,
      ContextHelper contextHelper) {
    // A null HttpRequestHelper becomes a NullPointerException here rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.httpRequestHelper(contextHelper));
  }
}
