/*
 * Dagger factory that builds an ApiEventsStore from ten providers, one for each constructor
 * argument. Each get call reads every provider once, casts the results in a fixed order and passes
 * them to newInstance, which calls the constructor. Repeated get calls therefore return separate
 * store instances. create wraps the providers into a factory, and newInstance also works on its
 * own with ready values.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.didomi.sdk.apiEvents.ApiEventsStore;

public final class TenArgFactory implements Factory<ApiEventsStore> {
  /**
   * The fields are raw Provider types, so nothing checks what each one supplies until get casts
   * the value.
   */
  private final Provider dependencyA;

  private final Provider dependencyB;

  private final Provider dependencyC;

  private final Provider dependencyD;

  private final Provider dependencyE;

  private final Provider dependencyF;

  private final Provider dependencyG;

  private final Provider dependencyH;

  private final Provider dependencyI;

  private final Provider dependencyJ;

  public TenArgFactory(
      Provider dependencyA,
      Provider dependencyB,
      Provider dependencyC,
      Provider dependencyD,
      Provider dependencyE,
      Provider dependencyF,
      Provider dependencyG,
      Provider dependencyH,
      Provider dependencyI,
      Provider dependencyJ) {
    this.dependencyA = dependencyA;
    this.dependencyB = dependencyB;
    this.dependencyC = dependencyC;
    this.dependencyD = dependencyD;
    this.dependencyE = dependencyE;
    this.dependencyF = dependencyF;
    this.dependencyG = dependencyG;
    this.dependencyH = dependencyH;
    this.dependencyI = dependencyI;
    this.dependencyJ = dependencyJ;
  }

  @Override
  public ApiEventsStore get() {
    // Providers A to J map by position to SDK key, DCS repository, consent storage, TcfStorage,
    // user state, token repository, user agent repository, network, context helper and
    // SharedPreferences. Swapping any two throws ClassCastException here rather than when the
    // factory is created.
    return newInstance(
        (SdkKey) dependencyA.get(),
        (DcsRepository) dependencyB.get(),
        (ConsentStorage) dependencyC.get(),
        (TcfStorage) dependencyD.get(),
        (UserState) dependencyE.get(),
        (TokenRepository) dependencyF.get(),
        (UserAgentRepository) dependencyG.get(),
        (Network) dependencyH.get(),
        (ContextHelper) dependencyI.get(),
        (SharedPreferences) dependencyJ.get());
  }

  /**
   * create takes the providers in the same order as the constructor and the casts in get; keep all
   * three in step.
   */
  public static TenArgFactory create(Provider dependencyA, Provider dependencyB,
      Provider dependencyC, Provider dependencyD, Provider dependencyE, Provider dependencyF,
      Provider dependencyG, Provider dependencyH, Provider dependencyI, Provider dependencyJ) {
    return new TenArgFactory(
            dependencyA, dependencyB, dependencyC, dependencyD, dependencyE, dependencyF, dependencyG, dependencyH, dependencyI, dependencyJ);
  }

  /**
   * newInstance skips the providers entirely, so callers holding ready values can build a store
   * without a factory.
   */
  public static ApiEventsStore newInstance(SdkKey sdkKey, DcsRepository dcsRepository,
      ConsentStorage consentStorage, TcfStorage tcfStorage, UserState userState,
      TokenRepository tokenRepository, UserAgentRepository userAgentRepository, Network network,
      ContextHelper contextHelper, SharedPreferences preferences) {
    return new ApiEventsStore(sdkKey, dcsRepository, consentStorage, tcfStorage, userState,
        tokenRepository, userAgentRepository, network, contextHelper, preferences);
  }
}
