/*
 * Dagger factory that builds a new ConsentStateHolder on every get call. get pulls one value from
 * each of its six providers, casts each by position and passes them to newInstance. create
 * constructs the factory from the same providers, and newInstance can also be called directly with
 * ready values.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SixArgFactory implements Factory<ConsentStateHolder> {
  /**
   * The providers are untyped, so nothing checks what each one supplies until get casts it.
   */
  private final Provider dependencyA;

  private final Provider dependencyB;

  private final Provider dependencyC;

  private final Provider dependencyD;

  private final Provider dependencyE;

  private final Provider dependencyF;

  public SixArgFactory(
      Provider dependencyA,
      Provider dependencyB,
      Provider dependencyC,
      Provider dependencyD,
      Provider dependencyE,
      Provider dependencyF) {
    this.dependencyA = dependencyA;
    this.dependencyB = dependencyB;
    this.dependencyC = dependencyC;
    this.dependencyD = dependencyD;
    this.dependencyE = dependencyE;
    this.dependencyF = dependencyF;
  }

  @Override
  public ConsentStateHolder get() {
    // The mapping is positional: A is the SDK key, B the consent repository, C the context helper,
    // D the languages helper, E the network and F the clock. Because the providers are raw, wrong
    // wiring shows up as ClassCastException only here.
    return newInstance(
        (SdkKey) dependencyA.get(),
        (ConsentRepository) dependencyB.get(),
        (ContextHelper) dependencyC.get(),
        (LanguagesHelper) dependencyD.get(),
        (Network) dependencyE.get(),
        (Clock) dependencyF.get());
  }

  /**
   * Argument order must match the constructor so that each provider lands in its intended slot.
   */
  public static SixArgFactory create(
      Provider dependencyA,
      Provider dependencyB,
      Provider dependencyC,
      Provider dependencyD,
      Provider dependencyE,
      Provider dependencyF) {
    return new SixArgFactory(
        dependencyA,
        dependencyB,
        dependencyC,
        dependencyD,
        dependencyE,
        dependencyF);
  }

  public static ConsentStateHolder newInstance(
      SdkKey sdkKey,
      ConsentRepository consentRepository,
      ContextHelper contextHelper,
      LanguagesHelper languagesHelper,
      Network network,
      Clock clock) {
    return new ConsentStateHolder(sdkKey, consentRepository, contextHelper, languagesHelper, network, clock);
  }
}
