/*
 * Dagger factory that yields a LocalRepository by asking its LoggingModule for one on each get.
 * checkNotNullFromProvides throws NullPointerException if the module returns null, so get never
 * hands back null.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * LocalRepositoryFactory
 * Constructs instances of {@link LocalRepository}.
 */
public final class LocalRepositoryFactory implements Factory<LocalRepository> {

  private final LoggingModule module;

  public LocalRepositoryFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public LocalRepository get() {
    return provideLocalRepository(module);
  }

  public static LocalRepositoryFactory create(LoggingModule module) {
    return new LocalRepositoryFactory(module);
  }

  public static LocalRepository provideLocalRepository(LoggingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideLocalRepository());
  }
}
