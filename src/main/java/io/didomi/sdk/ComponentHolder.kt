/*
 * Holds the one Dagger SdkComponent for the process. initialize sets up a builder from the
 * context, event dispatcher, user agent, user state, local properties and init parameters. It then
 * applies each non-null override and builds the component. Reading component before initialize has
 * run makes lateinit throw.
 */
package io.didomi.sdk

import android.content.Context

internal object ComponentHolder {

    /**
     * Written only by initialize, and each call replaces the component built by the previous call.
     */
    lateinit var component: SdkComponent
        private set

    /**
     * Each override is used only when non-null; while it is null, the builder keeps its default
     * binding for that slot.
     */
    private var sdkInitializerOverride: SdkInitializer? = null
    private var evaluatorFactoryOverride: EvaluatorFactory? = null
    private var disabledToVendorsFactoryOverride: ComponentFactory4? = null
    private var initialPurposesConsentFactoryOverride: ComponentFactory2? = null
    private var initialVendorsConsentFactoryOverride: LazyComponentFactory? = null

    fun initialize(
        context: Context,
        eventsRepository: EventDispatcher,
        userAgentRepository: UserAgent,
        organizationUserRepository: UserState,
        localPropertiesRepository: LocalPropertiesRepository,
        parameters: DidomiInitializeParameters
    ) {
        val builder = DaggerSdkComponent.builder()
            .contextModule(ContextModule(context))
            .eventsRepositoryModule(EventsRepositoryHolder(eventsRepository))
            .parameterModule(
                DidomiInitializationDependencies(
                    parameters,
                    userAgentRepository,
                    organizationUserRepository,
                    localPropertiesRepository
                )
            )

        // Apply overrides
        sdkInitializerOverride?.let {
            builder.remoteFilesHelperModule(it)
        }

        evaluatorFactoryOverride?.let {
            builder.evaluatorFactory(it)
        }

        disabledToVendorsFactoryOverride?.let {
            builder.apiEventsFactory(it)
        }

        initialPurposesConsentFactoryOverride?.let { factory ->
            builder.microphoneRecorderFactory(factory)
        }

        initialVendorsConsentFactoryOverride?.let { factory ->
            builder.lifecycleInfoProviderFactory(factory)
        }

        // The overrides are applied before build, so the built component includes them.
        component = builder.build()
    }
}
