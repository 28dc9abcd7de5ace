package io.didomi.sdk.events

/**
 * A listener that EventDispatcher drops once initialization ends (ReadyEvent or ErrorEvent)
 */
open class InitializationEventListener : EventListener()
