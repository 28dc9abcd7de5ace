/*
 * Exposes RepositoryModule's UIStateRepository to Dagger; having no dependencies, each get() calls
 * uiStateRepository() on the stored module again.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ui.UIStateRepository;

public final class RepositoryModule_ProvideUIStateRepositoryFactory implements Factory<UIStateRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideUIStateRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public UIStateRepository get() {
    return provideUIStateRepository(module);
  }

  public static RepositoryModule_ProvideUIStateRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideUIStateRepositoryFactory(module);
  }

  public static UIStateRepository provideUIStateRepository(RepositoryModule instance) {
    // A null UIStateRepository becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.uiStateRepository());
  }
}
