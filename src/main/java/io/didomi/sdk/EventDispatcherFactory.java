/*
 * Supplies an EventDispatcher to the Dagger graph by asking an EventsRepositoryHolder module for
 * its events repository.
 */
package io.didomi.sdk;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class EventDispatcherFactory implements Factory<EventDispatcher> {
  private final EventsRepositoryHolder module;

  private EventDispatcherFactory(EventsRepositoryHolder module) {
    this.module = module;
  }

  @Override
  public EventDispatcher get() {
    return provide(module);
  }

  public static EventDispatcherFactory create(EventsRepositoryHolder module) {
    return new EventDispatcherFactory(module);
  }

  public static EventDispatcher provide(EventsRepositoryHolder instance) {
    // A null from getEventsRepository makes Dagger's check throw a NullPointerException instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(instance.getEventsRepository());
  }
}
