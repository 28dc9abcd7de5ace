/*
 * Supplies Dagger with a ResourcesHelper that HelperModule builds from an Android Context. The
 * Context Provider is resolved only when get() runs, and the value goes through the static provide
 * method. This factory keeps no instance, so each get() calls resourcesHelper again.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.resources.ResourcesHelper;

import javax.inject.Provider;

public final class HelperModule_ProvideResourcesHelperFactory implements Factory<ResourcesHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  public HelperModule_ProvideResourcesHelperFactory(HelperModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesHelper get() {
    return provideResourcesHelper(module, contextProvider.get());
  }

  public static HelperModule_ProvideResourcesHelperFactory create(HelperModule module,
      Provider<Context> contextProvider) {
    return new HelperModule_ProvideResourcesHelperFactory(module, contextProvider);
  }

  public static ResourcesHelper provideResourcesHelper(HelperModule instance, Context context) {
    // A null ResourcesHelper throws a NullPointerException here rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.resourcesHelper(context));
  }
}
