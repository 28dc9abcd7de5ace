package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a ReflectionHelper from one EventDispatcher provider, with a new instance per get.
 */
public final class TokenProviderFactory implements Factory<ReflectionHelper> {
  private final Provider<EventDispatcher> dataProvider;

  private TokenProviderFactory(Provider<EventDispatcher> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ReflectionHelper get() {
    return newInstance(dataProvider.get());
  }

  public static TokenProviderFactory create(Provider<EventDispatcher> dataProvider) {
    return new TokenProviderFactory(dataProvider);
  }

  public static ReflectionHelper newInstance(EventDispatcher data) {
    return new ReflectionHelper(data);
  }
}
