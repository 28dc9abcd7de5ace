/*
 * Supplies a ConsentUiController to the Dagger graph by handing construction to a
 * ConsentServiceProvider module object. The factory keeps that module plus seven providers. get()
 * resolves every provider once and passes the values, with the module, to provide. provide calls
 * the module's create method and checks the result. The static provide can also be called directly
 * with values that are already resolved.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.didomi.sdk.apiEvents.ApiEventsRepository;

public final class ConsentServiceFactory implements Factory<ConsentUiController> {
  /**
   * Held as a plain object rather than a Provider because it is the module whose create method
   * does the building, so it is not looked up again on each call.
   */
  private final ConsentServiceProvider consentServiceProvider;

  private final Provider<ConfigManager> configRepositoryProvider;

  private final Provider<EventDispatcher> eventsEmitterProvider;

  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  /**
   * Typed as ConsentSheetState, and passed through unchanged as the fifth argument to create.
   */
  private final Provider<ConsentSheetState> vendorRepositoryProvider;

  private final Provider<ConsentStatus2> uiEventsProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private ConsentServiceFactory(ConsentServiceProvider consentServiceProvider,
      Provider<ConfigManager> configRepositoryProvider,
      Provider<EventDispatcher> eventsEmitterProvider,
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ConsentSheetState> vendorRepositoryProvider,
      Provider<ConsentStatus2> uiEventsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.consentServiceProvider = consentServiceProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.eventsEmitterProvider = eventsEmitterProvider;
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.uiEventsProvider = uiEventsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ConsentUiController get() {
    // Each provider is resolved in declaration order on every call, so a fresh set of dependencies
    // reaches the module each time unless a provider caches its own value.
    return provide(consentServiceProvider, configRepositoryProvider.get(), eventsEmitterProvider.get(), apiEventsRepositoryProvider.get(), consentRepositoryProvider.get(), vendorRepositoryProvider.get(), uiEventsProvider.get(), sharedPreferencesProvider.get());
  }

  public static ConsentServiceFactory create(ConsentServiceProvider consentServiceProvider,
      Provider<ConfigManager> configRepositoryProvider,
      Provider<EventDispatcher> eventsEmitterProvider,
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ConsentSheetState> vendorRepositoryProvider,
      Provider<ConsentStatus2> uiEventsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConsentServiceFactory(consentServiceProvider, configRepositoryProvider, eventsEmitterProvider, apiEventsRepositoryProvider, consentRepositoryProvider, vendorRepositoryProvider, uiEventsProvider, sharedPreferencesProvider);
  }

  public static ConsentUiController provide(ConsentServiceProvider instance,
      ConfigManager configRepository, EventDispatcher eventsEmitter,
      ApiEventsRepository apiEventsRepository, ConsentRepository consentRepository,
      ConsentSheetState vendorRepository, ConsentStatus2 uiEvents,
      SharedPreferences sharedPreferences) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if create returns null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(instance.create(configRepository, eventsEmitter, apiEventsRepository, consentRepository, vendorRepository, uiEvents, sharedPreferences));
  }
}
