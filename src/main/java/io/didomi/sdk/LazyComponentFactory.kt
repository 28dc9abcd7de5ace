/*
 * Builds Kotlin Lazy wrappers that put off constructing one of four components until their value
 * is first read, all from the same configuration manager and event dispatcher passed in. Every
 * factory method resolves the reflection helper inside the lambda, so the constructor-level
 * helper, when non-null, wins over the one passed per call.
 */
package io.didomi.sdk

import android.content.Context

/**
 * Passing a helper here overrides the per-call argument for every component this instance builds;
 * leaving it null makes each method use its own argument.
 */
internal class LazyComponentFactory(
    private val reflectionHelper: ReflectionHelper? = null
) {

    fun createLazyWithoutContext(
        configurationRepository: ConfigManager,
        eventsRepository: EventDispatcher,
        reflectionHelper: ReflectionHelper
    ): Lazy<AirbridgeIntegration> {
        // The default lazy mode is synchronized, so concurrent first reads still construct only
        // one instance, and later reads return that same instance.
        return lazy {
            AirbridgeIntegration(
                configurationRepository,
                eventsRepository,
                this.reflectionHelper ?: reflectionHelper
            )
        }
    }

    fun createLazyWithContext(
        context: Context,
        configurationRepository: ConfigManager,
        eventsRepository: EventDispatcher,
        reflectionHelper: ReflectionHelper
    ): Lazy<AppsFlyerConsentConnector> {
        return lazy {
            AppsFlyerConsentConnector(
                context,
                configurationRepository,
                eventsRepository,
                this.reflectionHelper ?: reflectionHelper
            )
        }
    }

    fun createLazyUserComponent(
        context: Context,
        configurationRepository: ConfigManager,
        eventsRepository: EventDispatcher,
        reflectionHelper: ReflectionHelper
    ): Lazy<UserComponent> {
        return lazy {
            UserComponent(
                context,
                configurationRepository,
                eventsRepository,
                this.reflectionHelper ?: reflectionHelper
            )
        }
    }

    fun createLazyDeviceComponent(
        context: Context,
        configurationRepository: ConfigManager,
        eventsRepository: EventDispatcher,
        reflectionHelper: ReflectionHelper
    ): Lazy<FirebaseConsentSync> {
        return lazy {
            FirebaseConsentSync(
                context,
                configurationRepository,
                eventsRepository,
                this.reflectionHelper ?: reflectionHelper
            )
        }
    }
}
