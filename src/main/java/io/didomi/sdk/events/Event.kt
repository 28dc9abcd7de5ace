package io.didomi.sdk.events

/**
 * Marker for every event that EventDispatcher hands to its listeners
 */
interface Event
