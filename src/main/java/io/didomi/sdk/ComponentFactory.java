/*
 * Builds AdditionalDataProcessingItem objects for the Dagger graph from four injected
 * dependencies. An instance stores four providers and, on each get(), pulls one value from each
 * and passes them to newInstance. The static newInstance lets a caller that already holds the four
 * values skip the providers.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ComponentFactory implements Factory<AdditionalDataProcessingItem> {
  /**
   * The constructor only stores the providers and resolves none of them, so each item is built
   * from whatever the providers return at the moment get() runs.
   */
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<EventDispatcher> eventDispatcherProvider;

  private final Provider<LogoProvider> logoProviderProvider;

  private final Provider<LanguageTextManager> languageTextManagerProvider;

  private ComponentFactory(Provider<ConfigManager> configManagerProvider,
      Provider<EventDispatcher> eventDispatcherProvider, Provider<LogoProvider> logoProviderProvider,
      Provider<LanguageTextManager> languageTextManagerProvider) {
    this.configManagerProvider = configManagerProvider;
    this.eventDispatcherProvider = eventDispatcherProvider;
    this.logoProviderProvider = logoProviderProvider;
    this.languageTextManagerProvider = languageTextManagerProvider;
  }

  @Override
  public AdditionalDataProcessingItem get() {
    // Nothing is cached here, so two calls to get() construct two separate items.
    return newInstance(configManagerProvider.get(), eventDispatcherProvider.get(), logoProviderProvider.get(), languageTextManagerProvider.get());
  }

  public static ComponentFactory create(Provider<ConfigManager> configManagerProvider,
      Provider<EventDispatcher> eventDispatcherProvider, Provider<LogoProvider> logoProviderProvider,
      Provider<LanguageTextManager> languageTextManagerProvider) {
    return new ComponentFactory(configManagerProvider, eventDispatcherProvider, logoProviderProvider, languageTextManagerProvider);
  }

  public static AdditionalDataProcessingItem newInstance(ConfigManager configManager,
      EventDispatcher eventDispatcher, LogoProvider logoProvider, LanguageTextManager languageTextManager) {
    return new AdditionalDataProcessingItem(configManager, eventDispatcher, logoProvider, languageTextManager);
  }
}
