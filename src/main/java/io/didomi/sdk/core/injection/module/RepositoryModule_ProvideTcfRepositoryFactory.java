/*
 * Supplies Dagger with a TcfRepository that RepositoryModule builds from the
 * ConfigurationRepository. The ConfigurationRepository Provider is resolved only when get() runs,
 * and the value passes through the static provide method. Nothing is cached, so each get() calls
 * tcfRepository on the module again.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.TCF.TcfRepository;
import io.didomi.sdk.config.ConfigurationRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTcfRepositoryFactory implements Factory<TcfRepository> {
  private final RepositoryModule module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public RepositoryModule_ProvideTcfRepositoryFactory(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public TcfRepository get() {
    return provideTcfRepository(module, configurationRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideTcfRepositoryFactory create(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new RepositoryModule_ProvideTcfRepositoryFactory(module, configurationRepositoryProvider);
  }

  /**
   * Static route for callers that already hold a ConfigurationRepository; it skips the Provider.
   */
  public static TcfRepository provideTcfRepository(RepositoryModule instance,
      ConfigurationRepository configurationRepository) {
    // A null TcfRepository throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.tcfRepository(configurationRepository));
  }
}
