/*
 * Starts the Airbridge SDK's tracking by calling its static startTracking method through
 * reflection, so the library is needed only at runtime. The integration counts as enabled only
 * when the configuration flag is set and the method can be found. setEnabled(true) or
 * updateConsent with enabled false both go through startTracking. After one invocation succeeds,
 * later calls do nothing, and reflection failures are passed to onError.
 */
package io.didomi.sdk

import java.lang.reflect.InvocationTargetException

internal class AirbridgeIntegration(
    configurationRepository: ConfigurationRepository,
    override val eventsRepository: EventDispatcher,
    private val reflectionHelper: ReflectionHelper
) : IntegrationErrorReporter {

    override val name = "Airbridge SDK"

    private val configuration by lazy {
        configurationRepository.appConfiguration
    }

    private var trackingStarted = false

    /**
     * Reading the flag here forces the lazy configuration during construction, so later config
     * changes are not seen.
     */
    private val enabled = configuration
        .integrations.vendors.gcm.thirdPartySdks.airbridge.enabled

    private fun findStartTrackingMethod() =
        reflectionHelper.getMethod(
            name,
            "co.ab180.airbridge.Airbridge",
            "startTracking"
        )

    private fun startTracking() {
        // The flag is set only after the invoke succeeds, so a failed attempt is retried on the
        // next call.
        if (trackingStarted) {
            return
        }
        findStartTrackingMethod()?.let { method ->
            try {
                // The receiver is null because startTracking is invoked as a static method.
                method.invoke(null)
                trackingStarted = true
                Log.d("$name: Tracking started successfully")
            } catch (exception: NoSuchFieldException) {
                onError("Required field not found", exception)
            } catch (exception: IllegalAccessException) {
                onError("Unable to access required field", exception)
            } catch (exception: InvocationTargetException) {
                onError("Error invoking method", exception)
            } catch (exception: IllegalArgumentException) {
                onError("Wrong argument for method", exception)
            }
        }
    }

    override val isEnabled: Boolean
        get() = enabled && findStartTrackingMethod() != null

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            startTracking()
        }
    }

    override fun updateConsent(privacySignals: PrivacySignals, enabled: Boolean) {
        if (!enabled) {
            startTracking()
        }
    }

    companion object
}
