/*
 * Wraps one event dispatcher in a read-only property.
 */
package io.didomi.sdk

internal class EventsRepositoryHolder(val eventsRepository: EventDispatcher)
