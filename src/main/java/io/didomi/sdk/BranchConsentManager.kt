/*
 * Pushes consent signals into the Branch SDK through reflection, with no compile-time dependency
 * on it. When the configuration enables the integration, the constructor looks up the Branch
 * class, gets its instance through getAutoInstance and resolves setDMAParamsForEEA. Any failure
 * along that path is logged and leaves branchInstance null. In that case isEnabled reports false
 * and updateConsent does nothing. When setup succeeds, each updateConsent call forwards the
 * regulation flag and two consent signals to that cached method.
 */
package io.didomi.sdk

import android.content.Context
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Branch consent manager
 */
internal class BranchConsentManager(
    context: Context,
    config: AppConfiguration,
    override val eventsRepository: EventDispatcher
) : IntegrationErrorReporter {

    override val name = "Branch SDK"

    private var branchInstance: Any? = null
    private lateinit var setDMAParamsForEEA: Method
    /**
     * Read once at construction, so later configuration changes do not turn the integration on or
     * off.
     */
    private val applicable: Boolean = config.integrations.vendors.gcm.thirdPartySdks.branch.enabled

    /**
     * Fixed at construction and sent as the first argument of every consent update.
     */
    private val isRegulationGdpr = config.getRegulation() == Regulation.GDPR

    /**
     * Returning null when Branch is not on the classpath makes initBranch skip all reflective
     * setup.
     */
    private fun loadBranchClass(): Class<*>? {
        return try {
            Class.forName("io.branch.referral.Branch").also {
                Log.d("Branch SDK is linked in, updating Branch consent")
            }
        } catch (e: ClassNotFoundException) {
            Log.w("Branch SDK is not linked in, skipping Branch consent update")
            null
        }
    }

    /**
     * True only when the integration is configured and the reflective setup finished with a
     * non-null instance.
     */
    override val isEnabled: Boolean
        get() = applicable && branchInstance != null

    init {
        if (applicable) {
            initBranch(context)
        }
    }

    private fun initBranch(context: Context) {
        loadBranchClass()?.let { branchClass ->
            try {
                val instance = branchClass.getDeclaredMethod(
                    "getAutoInstance",
                    Context::class.java
                ).invoke(null, context)

                // If getAutoInstance returns null, branchInstance stays null and consent updates
                // are skipped.
                if (instance != null) {
                    val paramTypes = arrayOf(
                        java.lang.Boolean.TYPE,
                        java.lang.Boolean.TYPE,
                        java.lang.Boolean.TYPE
                    )

                    // The lateinit method is only set here, and branchInstance is assigned after
                    // it, so the null check in updateConsent keeps reads of an uninitialised
                    // method from happening.
                    setDMAParamsForEEA = branchClass.getDeclaredMethod(
                        "setDMAParamsForEEA",
                        *paramTypes
                    )
                    // Only keep the instance once the consent method is known to exist
                    branchInstance = instance
                }
            } catch (e: ClassNotFoundException) {
                Log.w("Branch: SDK classes not found", e)
            } catch (e: NoSuchMethodException) {
                Log.w("Branch: SDK methods not found", e)
            } catch (e: IllegalArgumentException) {
                Log.w("Wrong argument for Branch SDK: ${e.message}", e)
            } catch (e: IllegalAccessException) {
                Log.w("Unable to access Branch required method: ${e.message}", e)
            } catch (e: InvocationTargetException) {
                Log.w("Error invoking Branch methods", e)
            }
        }
    }

    // Branch has nothing to start or stop
    override fun setEnabled(enabled: Boolean) {}

    override fun updateConsent(signals: PrivacySignals, vendorsChooseEnabled: Boolean) {
        if (branchInstance != null) {
            // Argument order is: GDPR regulation, ad personalisation, then ad user data (a signal not
            // given is denied).
            try {
                // The instance is the receiver, and the boolean arguments go through reflective
                // invoke into the three primitive boolean parameters resolved in initBranch.
                setDMAParamsForEEA.invoke(
                    branchInstance,
                    isRegulationGdpr,
                    signals.adPersonalization,
                    signals.adUserData
                )
                Log.d("Branch: Consent updated successfully")
            } catch (e: NoSuchFieldException) {
                Log.w("Branch: Required field not found", e)
            } catch (e: IllegalAccessException) {
                Log.w("Branch: Unable to access required field", e)
            } catch (e: InvocationTargetException) {
                Log.w("Branch: Error invoking method", e)
            } catch (e: IllegalArgumentException) {
                Log.w("Branch: Wrong argument for method", e)
            }
        }
    }
}
