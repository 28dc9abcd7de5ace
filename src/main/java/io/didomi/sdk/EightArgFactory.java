/*
 * Dagger factory that assembles an ApiEventsRepository from eight providers. Each get call reads
 * every provider once, casts the raw results to the expected types in a fixed order and passes
 * them to newInstance. newInstance calls the constructor, so each get returns a new repository.
 * create builds the factory from providers, and newInstance also works on its own with ready
 * values.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.apiEvents.ApiEventsStore;

public final class EightArgFactory implements Factory<ApiEventsRepository> {
  /**
   * The providers are raw types, so the casts in get are the only type check: a provider wired to
   * the wrong slot fails with ClassCastException when get runs, not at construction.
   */
  private final Provider dependencyA;

  private final Provider dependencyB;

  private final Provider dependencyC;

  private final Provider dependencyD;

  private final Provider dependencyE;

  private final Provider dependencyF;

  private final Provider dependencyG;

  private final Provider dependencyH;

  public EightArgFactory(
      Provider dependencyA,
      Provider dependencyB,
      Provider dependencyC,
      Provider dependencyD,
      Provider dependencyE,
      Provider dependencyF,
      Provider dependencyG,
      Provider dependencyH) {
    this.dependencyA = dependencyA;
    this.dependencyB = dependencyB;
    this.dependencyC = dependencyC;
    this.dependencyD = dependencyD;
    this.dependencyE = dependencyE;
    this.dependencyF = dependencyF;
    this.dependencyG = dependencyG;
    this.dependencyH = dependencyH;
  }

  @Override
  public ApiEventsRepository get() {
    // The mapping is positional, A to H: store, SDK key, data store, context helper, DCS
    // repository, storage, purpose store and dispatcher.
    return newInstance(
        (ApiEventsStore) dependencyA.get(),
        (SdkKey) dependencyB.get(),
        (DataStore) dependencyC.get(),
        (ContextHelper) dependencyD.get(),
        (DcsRepository) dependencyE.get(),
        (Storage) dependencyF.get(),
        (PurposeStore) dependencyG.get(),
        (CoroutineDispatcher) dependencyH.get());
  }

  /**
   * Argument order must match the constructor and the casts in get.
   */
  public static EightArgFactory create(Provider dependencyA, Provider dependencyB,
      Provider dependencyC, Provider dependencyD, Provider dependencyE, Provider dependencyF,
      Provider dependencyG, Provider dependencyH) {
    return new EightArgFactory(
            dependencyA, dependencyB, dependencyC, dependencyD, dependencyE, dependencyF, dependencyG, dependencyH);
  }

  public static ApiEventsRepository newInstance(ApiEventsStore apiEventsStore, SdkKey sdkKey,
      DataStore dataStore, ContextHelper contextHelper, DcsRepository dcsRepository,
      Storage storage, PurposeStore purposeStore, CoroutineDispatcher dispatcher) {
    return new ApiEventsRepository(apiEventsStore, sdkKey, dataStore, contextHelper,
        dcsRepository, storage, purposeStore, dispatcher);
  }
}
