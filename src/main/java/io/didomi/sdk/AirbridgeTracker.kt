/*
 * Starts the Airbridge SDK's tracking through reflection, so the SDK needs no compile-time
 * dependency. When the configuration flag is on, construction looks up the Airbridge class by name
 * and resolves its parameterless startTracking method. If either lookup fails, the method
 * reference stays null and the tracker reports itself disabled. Each later user-status update
 * invokes the resolved method statically, and reflection failures are logged instead of thrown.
 */
package io.didomi.sdk

import io.didomi.sdk.models.CurrentUserStatus
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Airbridge integration that starts the SDK tracking.
 */
internal class AirbridgeTracker(
    config: AppConfiguration
) : ConsentUpdater {

    /**
     * Read once at construction, so later configuration changes are not seen by this instance.
     */
    private val enabled =
        config.app.integrations.sdks.airbridge.tracking.enabled

    // Reference to Airbridge.startTracking() that starts the SDK
    private var startTrackingMethod: Method? = null

    init {
        // Using reflection to access to startTracking method of Airbridge
        if (enabled) {
            initTrackingMethod()
        }
    }

    /**
     * Returns null, after a warning, when the class is not on the classpath; this is how an app
     * without the Airbridge SDK is detected.
     */
    private fun loadAirbridgeClass(): Class<*>? {
        return try {
            val aBClass = Class.forName("co.ab180.airbridge.Airbridge")
            Log.d("Airbridge SDK is linked in, starting tracking")
            aBClass
        } catch (e: ClassNotFoundException) {
            Log.w("Airbridge SDK is not linked in, skipping tracking start")
            null
        }
    }

    private fun initTrackingMethod() {
        loadAirbridgeClass()?.let { klass ->
            try {
                // Looks only at methods declared on the class itself that take no parameters; on
                // any caught failure the field keeps its null value.
                startTrackingMethod =
                    klass.getDeclaredMethod("startTracking")
            } catch (e: ClassNotFoundException) {
                Log.w("Airbridge: SDK classes not found", e)
            } catch (e: NoSuchMethodException) {
                Log.w("Airbridge: SDK methods not found", e)
            } catch (e: IllegalArgumentException) {
                Log.w("Wrong argument for Airbridge SDK: ${e.message}", e)
            } catch (e: IllegalAccessException) {
                Log.w("Unable to access Airbridge required method: ${e.message}", e)
            } catch (e: InvocationTargetException) {
                Log.w("Error invoking Airbridge methods", e)
            }
        }
    }

    override fun isEnabled(): Boolean {
        // Both checks are needed because the flag may be on while the SDK is absent, which leaves
        // the method null.
        return enabled && startTrackingMethod != null
    }

    override fun onCurrentUserStatus(currentUserStatus: CurrentUserStatus) {
        // If the SDK is available, start its tracking
        startTrackingMethod?.let { airbridgeStartTracking ->
            try {
                // The null receiver means the call targets a static method. The status argument is
                // not used, and every update calls startTracking again.
                airbridgeStartTracking.invoke(null)
                Log.d("Airbridge: Tracking started successfully")
            } catch (e: NoSuchFieldException) {
                Log.w("Airbridge: Required field not found", e)
            } catch (e: IllegalAccessException) {
                Log.w("Airbridge: Unable to access required field", e)
            } catch (e: InvocationTargetException) {
                Log.w("Airbridge: Error invoking method", e)
            } catch (e: IllegalArgumentException) {
                Log.w("Airbridge: Wrong argument for method", e)
            }
        }
    }
}
