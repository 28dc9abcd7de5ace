package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.EventDispatcher
import javax.inject.Singleton

/**
 * The dependency injection module provides all dependencies exclusive to the events repository
 */
@Module
internal open class EventModule(private val eventsRepository: EventDispatcher) {

    /**
     * Returns the dispatcher passed to build unchanged, so code outside the graph shares it.
     */
    @Provides
    @Singleton
    open fun eventsRepository(): EventDispatcher = eventsRepository
}
