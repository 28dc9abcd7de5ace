/*
 * Supplies ReflectionHelper objects. create wraps an EventDispatcher provider, and get resolves it
 * and passes the dispatcher to newInstance.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a ReflectionHelper from one EventDispatcher provider, with a new instance per get.
 */
public final class TokenProviderFactory implements Factory<ReflectionHelper> {
  private final Provider<EventDispatcher> eventDispatcherProvider;

  private TokenProviderFactory(Provider<EventDispatcher> eventDispatcherProvider) {
    this.eventDispatcherProvider = eventDispatcherProvider;
  }

  @Override
  public ReflectionHelper get() {
    // The provider is asked on every call, so each helper gets whatever dispatcher the provider
    // returns at that moment.
    return newInstance(eventDispatcherProvider.get());
  }

  public static TokenProviderFactory create(Provider<EventDispatcher> eventDispatcherProvider) {
    return new TokenProviderFactory(eventDispatcherProvider);
  }

  public static ReflectionHelper newInstance(EventDispatcher eventDispatcher) {
    return new ReflectionHelper(eventDispatcher);
  }
}
