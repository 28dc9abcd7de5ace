/*
 * Supplies DidomiInitializeParameters for injection by reading them from a
 * DidomiInitializationDependencies module. create wraps the module once, and each get() calls the
 * static provide method, which asks the module's getParameters again.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DidomiInitializeParametersFactory implements Factory<DidomiInitializeParameters> {
  private final DidomiInitializationDependencies module;

  private DidomiInitializeParametersFactory(DidomiInitializationDependencies module) {
    this.module = module;
  }

  @Override
  public DidomiInitializeParameters get() {
    return provideDidomiInitializeParameters(module);
  }

  /**
   * The module is kept as given, and nothing is read from it until get() is called.
   */
  public static DidomiInitializeParametersFactory create(DidomiInitializationDependencies module) {
    return new DidomiInitializeParametersFactory(module);
  }

  public static DidomiInitializeParameters provideDidomiInitializeParameters(
      DidomiInitializationDependencies instance) {
    // Throws NullPointerException if getParameters returns null, so a missing value
    // fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.getParameters());
  }
}
