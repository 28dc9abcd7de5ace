/*
 * Builds and holds the Dagger component that the rest of the SDK injects from. The four nullable
 * module fields can be set before build(). Each one that is set is passed to the builder in place
 * of the instance Dagger would otherwise create. build() turns the caller's context, event
 * dispatcher, organization user repository and parameters into fresh modules, adds any preset
 * modules, and stores the result in component. Reading component before the first build() throws,
 * since it is lateinit.
 */
package io.didomi.sdk.core.injection

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.core.injection.module.ApiEventModule
import io.didomi.sdk.core.injection.module.ConfigurationModule
import io.didomi.sdk.core.injection.module.ConsentModule
import io.didomi.sdk.core.injection.module.ContextModule
import io.didomi.sdk.core.injection.module.EventModule
import io.didomi.sdk.core.injection.module.HelperModule
import io.didomi.sdk.core.injection.module.ParameterModule
import io.didomi.sdk.core.injection.module.RepositoryModule
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.user.OrganizationUserRepository

internal object DidomiComponentProvider {

    @JvmStatic
    lateinit var component: DidomiComponent
        private set

    @JvmStatic
    var configurationModule: ConfigurationModule? = null
    @JvmStatic
    var helperModule: HelperModule? = null
    @JvmStatic
    var repositoryModule: RepositoryModule? = null
    @JvmStatic
    var consentModule: ConsentModule? = null

    @JvmStatic
    fun build(
        context: Context,
        eventsRepository: EventDispatcher,
        organizationUserRepository: OrganizationUserRepository,
        parameters: DidomiInitializeParameters
    ) {
        // These four modules take constructor arguments, so they must be supplied here; the
        // generated builder cannot create them itself.
        val built = DaggerDidomiComponent.builder()
            .apiEventModule(ApiEventModule(organizationUserRepository))
            .contextModule(ContextModule(context))
            .eventModule(EventModule(eventsRepository))
            .parameterModule(ParameterModule(parameters))

        // Optional external modules
        configurationModule?.let { built.configurationModule(it) }
        consentModule?.let { built.consentModule(it) }
        helperModule?.let { built.helperModule(it) }
        repositoryModule?.let { built.repositoryModule(it) }

        component = built
            .build()
    }

    /**
     * Clears only the preset modules, so the next build() uses default ones. The component already
     * built stays in place until build() runs again.
     */
    @JvmStatic
    fun reset() {
        configurationModule = null
        consentModule = null
        helperModule = null
        repositoryModule = null
    }
}
