/*
 * Dagger factory that assembles a SyncManager from twelve injected dependencies. The constructor
 * and create only store providers. get() resolves each one and hands the values to
 * provideInstance, which calls the SyncManager constructor directly. Unlike the module-backed
 * factories, there is no module and no null check, since a constructor call cannot yield null.
 * Every get() call builds a new SyncManager.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.didomi.sdk.apiEvents.ApiEventsRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SdkViewModelFactory implements Factory<SyncManager> {
  private final Provider<SdkKey> apiKeyProvider;

  private final Provider<ConsentRepository> vendorProvider;

  /**
   * Resolves the DcsRepository, SyncManager's third constructor argument.
   */
  private final Provider<DcsRepository> configProvider;

  /**
   * Resolves the UserState passed to SyncManager.
   */
  private final Provider<UserState> consentProvider;

  /**
   * Resolves the ConsentSession passed to SyncManager.
   */
  private final Provider<ConsentSession> viewProvider;

  /**
   * Resolves the TokenRepository passed to SyncManager.
   */
  private final Provider<TokenRepository> storageProvider;

  /**
   * Resolves the UserAgentRepository passed to SyncManager.
   */
  private final Provider<UserAgentRepository> dataProvider;

  /**
   * Resolves the Network passed to SyncManager.
   */
  private final Provider<Network> preferencesProvider;

  /**
   * Resolves the ContextHelper passed to SyncManager.
   */
  private final Provider<ContextHelper> optionsProvider;

  /**
   * Resolves the Api that provideInstance receives as remote.
   */
  private final Provider<Api> userProvider;

  private final Provider<ApiEventsRepository> eventsProvider;

  /**
   * Dispatcher handed to SyncManager as its ioDispatcher. Which dispatcher arrives depends on the
   * binding, not on this class.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SdkViewModelFactory(Provider<SdkKey> apiKeyProvider,
      Provider<ConsentRepository> vendorProvider, Provider<DcsRepository> configProvider,
      Provider<UserState> consentProvider, Provider<ConsentSession> viewProvider,
      Provider<TokenRepository> storageProvider, Provider<UserAgentRepository> dataProvider,
      Provider<Network> preferencesProvider, Provider<ContextHelper> optionsProvider,
      Provider<Api> userProvider, Provider<ApiEventsRepository> eventsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiKeyProvider = apiKeyProvider;
    this.vendorProvider = vendorProvider;
    this.configProvider = configProvider;
    this.consentProvider = consentProvider;
    this.viewProvider = viewProvider;
    this.storageProvider = storageProvider;
    this.dataProvider = dataProvider;
    this.preferencesProvider = preferencesProvider;
    this.optionsProvider = optionsProvider;
    this.userProvider = userProvider;
    this.eventsProvider = eventsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SyncManager get() {
    // All twelve providers are resolved on each call. The argument order must stay aligned with
    // provideInstance and, through it, the SyncManager constructor.
    return provideInstance(apiKeyProvider.get(), vendorProvider.get(), configProvider.get(), consentProvider.get(), viewProvider.get(), storageProvider.get(), dataProvider.get(), preferencesProvider.get(), optionsProvider.get(), userProvider.get(), eventsProvider.get(), dispatcherProvider.get());
  }

  public static SdkViewModelFactory create(Provider<SdkKey> apiKeyProvider,
      Provider<ConsentRepository> vendorProvider, Provider<DcsRepository> configProvider,
      Provider<UserState> consentProvider, Provider<ConsentSession> viewProvider,
      Provider<TokenRepository> storageProvider, Provider<UserAgentRepository> dataProvider,
      Provider<Network> preferencesProvider, Provider<ContextHelper> optionsProvider,
      Provider<Api> userProvider, Provider<ApiEventsRepository> eventsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SdkViewModelFactory(apiKeyProvider, vendorProvider, configProvider, consentProvider, viewProvider, storageProvider, dataProvider, preferencesProvider, optionsProvider, userProvider, eventsProvider, dispatcherProvider);
  }

  /**
   * Static entry point that needs no factory instance. It constructs a new SyncManager each time
   * with no caching and passes the values through unchanged.
   */
  public static SyncManager provideInstance(SdkKey apiKey, ConsentRepository consentRepository,
      DcsRepository dcsRepository, UserState userState, ConsentSession consentSession,
      TokenRepository tokenRepository, UserAgentRepository userAgentRepository, Network network,
      ContextHelper contextHelper, Api remote, ApiEventsRepository apiEventsRepository,
      CoroutineDispatcher ioDispatcher) {
    return new SyncManager(apiKey, consentRepository, dcsRepository, userState, consentSession, tokenRepository, userAgentRepository, network, contextHelper, remote, apiEventsRepository, ioDispatcher);
  }
}
