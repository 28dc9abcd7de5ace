/*
 * Mirrors the user's consent status into Firebase Analytics through reflection, so the SDK runs
 * whether or not Firebase is on the runtime classpath. At construction, and only when the
 * configuration enables it, the manager looks up the FirebaseAnalytics class, its shared instance,
 * the nested ConsentType and ConsentStatus classes and the setConsent method. The instance is
 * stored only once all of these resolve, and isEnabled reports that. updateConsent then maps four
 * consent types to GRANTED or DENIED and hands the map to setConsent, logging and swallowing any
 * reflection failure.
 */
package io.didomi.sdk

import android.content.Context
import io.didomi.sdk.models.CurrentUserStatus
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class FirebaseConsentManager(context: Context, config: AppConfiguration) : ConsentUpdater {

    /**
     * Set only after every reflected member below resolves, so a non-null value is what guards
     * access to the lateinit fields in updateConsent.
     */
    private var analyticsInstance: Any? = null
    private lateinit var consentTypeClass: Class<*>
    private lateinit var consentStatusClass: Class<*>
    private lateinit var setConsent: Method

    init {
        if (config.configuration.app.vendors.google.firebaseAnalytics.isEnabled) {
            initAnalytics(context)
        }
    }

    /**
     * Returns null when Firebase Analytics is absent at runtime, which leaves initAnalytics with
     * nothing to do and the manager disabled.
     */
    private fun findAnalyticsClass(): Class<*>? {
        return try {
            // We either have the Firebase Analytics SDK in the classpath at runtime: .class is available
            // or we have not: ClassNotFoundException is thrown and we report the error
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics").also {
                Log.d("FirebaseAnalytics SDK is linked in, updating Firebase consent")
            }
        } catch (e: ClassNotFoundException) {
            Log.w("FirebaseAnalytics SDK is not linked in, skipping Firebase consent update")
            null
        }
    }

    /**
     * True only once initAnalytics has stored the instance.
     */
    override val isEnabled: Boolean
        get() = analyticsInstance != null

    private fun initAnalytics(context: Context) {
        findAnalyticsClass()?.let { analyticsClass ->
            try {
                // getInstance is static, so invoke takes a null receiver, and the application
                // context is passed rather than the caller's context.
                val firebaseAnalytics =
                    analyticsClass.getDeclaredMethod("getInstance", Context::class.java)
                        .invoke(null, context.applicationContext)
                if (firebaseAnalytics != null) {
                    // Nested types are looked up by binary name, with a dollar sign separating the
                    // outer and inner class.
                    consentTypeClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics\$ConsentType")
                    consentStatusClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics\$ConsentStatus")
                    setConsent = analyticsClass.getDeclaredMethod("setConsent", Map::class.java)
                    // Only mark as enabled once every reflected member is available
                    analyticsInstance = firebaseAnalytics
                }
            } catch (e: ClassNotFoundException) {
                Log.w("FirebaseAnalytics: SDK classes not found", e)
            } catch (e: NoSuchMethodException) {
                Log.w("FirebaseAnalytics: SDK methods not found", e)
            } catch (e: IllegalArgumentException) {
                Log.w("Wrong argument for FirebaseAnalytics SDK: " + e.message, e)
            } catch (e: IllegalAccessException) {
                Log.w("Unable to access FirebaseAnalytics required method: " + e.message, e)
            } catch (e: InvocationTargetException) {
                Log.w("Error invoking FirebaseAnalytics methods", e)
            }
        }
    }

    override fun updateConsent(currentUserStatus: CurrentUserStatus) {
        analyticsInstance?.let {
            // A vendor absent from the status counts as denied, and analytics storage follows this
            // one vendor entry.
            val firebaseAnalyticsStorageEnabled = currentUserStatus.vendors["googleana-4TXnJigR"]?.enabled ?: false
            // The google vendor alone drives AD_STORAGE, AD_USER_DATA and AD_PERSONALIZATION
            // below.
            val googleAdStorageEnabled = currentUserStatus.vendors["google"]?.enabled ?: false
            try {
                val analyticsStorageType = consentTypeClass.getDeclaredField("ANALYTICS_STORAGE").get(null) to consentValue(consentStatusClass, firebaseAnalyticsStorageEnabled)
                val adStorageType = consentTypeClass.getDeclaredField("AD_STORAGE").get(null) to consentValue(consentStatusClass, googleAdStorageEnabled)
                val adUserDataType = consentTypeClass.getDeclaredField("AD_USER_DATA").get(null) to consentValue(consentStatusClass, googleAdStorageEnabled)
                val adPersonalizationType = consentTypeClass.getDeclaredField("AD_PERSONALIZATION").get(null) to consentValue(consentStatusClass, googleAdStorageEnabled)
                // All four types go out in one setConsent call, so a failure while building any
                // pair skips the call entirely.
                setConsent.invoke(analyticsInstance, mapOf(analyticsStorageType, adStorageType, adUserDataType, adPersonalizationType))
                Log.d("FirebaseAnalytics: Consent updated successfully")
            } catch (e: NoSuchFieldException) {
                Log.w("FirebaseAnalytics: Required field not found", e)
            } catch (e: IllegalAccessException) {
                Log.w("FirebaseAnalytics: Unable to access required field", e)
            } catch (e: InvocationTargetException) {
                Log.w("FirebaseAnalytics: Error invoking method", e)
            } catch (e: IllegalArgumentException) {
                Log.w("FirebaseAnalytics: Wrong argument for method", e)
            }
        }
    }

    /**
     * Reads the static GRANTED or DENIED constant of the reflected status class by name; for
     * example, true yields the value of the GRANTED field.
     */
    private fun consentValue(statusClass: Class<*>, isEnabled: Boolean) =
        if (isEnabled) statusClass.getDeclaredField(ENABLED_STATE_NAME).get(null) else statusClass.getDeclaredField(DISABLED_STATE_NAME).get(
            null
        )

    companion object {
        private const val ENABLED_STATE_NAME = "GRANTED"
        private const val DISABLED_STATE_NAME = "DENIED"
    }
}
