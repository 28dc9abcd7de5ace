package io.didomi.sdk.core.injection.module;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the module's AssetManager. With no dependencies, get() just calls assets() again
 * each time.
 */
public final class ContextModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final ContextModule module;

  public ContextModule_ProvideAssetManagerFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module);
  }

  public static ContextModule_ProvideAssetManagerFactory create(ContextModule module) {
    return new ContextModule_ProvideAssetManagerFactory(module);
  }

  public static AssetManager provideAssetManager(ContextModule instance) {
    // A null from assets() throws a NullPointerException instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.assets());
  }
}
