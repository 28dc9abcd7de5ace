/*
 * Dagger factory that builds a new ConsentStateManager on every get by reading its four providers
 * and passing the cast values to newInstance. create wraps providers into a factory, and
 * newInstance builds the manager from ready values.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FourArgFactory implements Factory<ConsentStateManager> {
  private final Provider dependencyA;

  private final Provider dependencyB;

  private final Provider dependencyC;

  private final Provider dependencyD;

  public FourArgFactory(
      Provider dependencyA,
      Provider dependencyB,
      Provider dependencyC,
      Provider dependencyD) {
    this.dependencyA = dependencyA;
    this.dependencyB = dependencyB;
    this.dependencyC = dependencyC;
    this.dependencyD = dependencyD;
  }

  @Override
  public ConsentStateManager get() {
    // Providers A to D map by position to SDK key, storage, languages helper and clock; a provider
    // wired to the wrong slot throws ClassCastException here.
    return newInstance(
        (SdkKey) dependencyA.get(),
        (Storage) dependencyB.get(),
        (LanguagesHelper) dependencyC.get(),
        (Clock) dependencyD.get());
  }

  public static FourArgFactory create(
      Provider dependencyA,
      Provider dependencyB,
      Provider dependencyC,
      Provider dependencyD) {
    return new FourArgFactory(
        dependencyA,
        dependencyB,
        dependencyC,
        dependencyD);
  }

  public static ConsentStateManager newInstance(SdkKey sdkKey, Storage storage,
      LanguagesHelper languagesHelper, Clock clock) {
    return new ConsentStateManager(sdkKey, storage, languagesHelper, clock);
  }
}
