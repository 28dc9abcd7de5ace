package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.EventDispatcher;

/**
 * Exposes EventModule's EventDispatcher. There are no dependencies, and every get() calls
 * eventsRepository() again.
 */
public final class EventModule_ProvideEventsRepositoryFactory implements Factory<EventDispatcher> {
  private final EventModule module;

  public EventModule_ProvideEventsRepositoryFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public EventDispatcher get() {
    return provideEventsRepository(module);
  }

  public static EventModule_ProvideEventsRepositoryFactory create(EventModule module) {
    return new EventModule_ProvideEventsRepositoryFactory(module);
  }

  public static EventDispatcher provideEventsRepository(EventModule instance) {
    // A null EventDispatcher throws a NullPointerException here rather than being delivered.
    return Preconditions.checkNotNullFromProvides(instance.eventsRepository());
  }
}
