/*
 * Supplies the UiStateRepository for injection by asking a ComponentFactory2 module on each get().
 * create only wraps the module, and a null from getUiStateRepository becomes a
 * NullPointerException.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VendorRepositoryFactory implements Factory<UiStateRepository> {
  private final ComponentFactory2 module;

  private VendorRepositoryFactory(ComponentFactory2 module) {
    this.module = module;
  }

  @Override
  public UiStateRepository get() {
    return provideVendorRepository(module);
  }

  public static VendorRepositoryFactory create(ComponentFactory2 module) {
    return new VendorRepositoryFactory(module);
  }

  public static UiStateRepository provideVendorRepository(ComponentFactory2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUiStateRepository());
  }
}
