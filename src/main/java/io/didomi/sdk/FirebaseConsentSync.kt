/*
 * Passes the SDK's four privacy signals to Firebase Analytics entirely through reflection, so no
 * Firebase type is referenced directly. The public updateConsent unpacks PrivacySignals and hands
 * the four booleans to the private overload. That overload looks up the FirebaseAnalytics instance
 * and its setConsent method, then sends a map from ConsentType constants to GRANTED or DENIED
 * ConsentStatus constants. Nothing reflected is cached, so each consent update and each isEnabled
 * read repeats the lookups, and failures are handed to onError.
 */
package io.didomi.sdk

import android.content.Context
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class FirebaseConsentSync(
    private val context: Context,
    configurationRepository: ConfigurationRepository,
    override val eventsRepository: EventDispatcher,
    private val reflectionHelper: ReflectionHelper
) : IntegrationErrorReporter {
    private val serviceName = "Firebase SDK"

    /**
     * Read from the repository only on first use, so later changes to appConfiguration are not
     * seen by this instance; consentEnabled below is fixed the same way.
     */
    private val configuration by lazy {
        configurationRepository.appConfiguration
    }

    private val consentEnabled: Boolean by lazy {
        configuration.integrations.vendors.gcm.thirdPartySdks.firebase.enabled
    }

    override val name: String
        get() = serviceName

    override fun setEnabled(enabled: Boolean) {}

    /**
     * True only when the configured Firebase flag is on and an instance can be obtained; the
     * second check does a reflective getInstance call on every read and may reach onError.
     */
    override val isEnabled: Boolean
        get() = consentEnabled && getAnalyticsInstance() != null

    override fun updateConsent(
        privacySignals: PrivacySignals,
        force: Boolean
    ) {
        val analyticsStorage = privacySignals.analyticsStorage
        val adStorage = privacySignals.adStorage
        val adUserData = privacySignals.adUserData
        val adPersonalization = privacySignals.adPersonalization
        // Every call sends all four values together, so Firebase always receives a complete
        // consent map rather than a partial update.
        updateConsent(analyticsStorage, adStorage, adUserData, adPersonalization)
    }

    private fun getAnalyticsInstance(): Any? {
        // Invokes the static FirebaseAnalytics.getInstance(Context), hence the null receiver, with
        // the application context rather than context itself; a method lookup that yields null, or
        // any exception, makes the result null.
        return try {
            reflectionHelper.getMethod(
                serviceName,
                "com.google.firebase.analytics.FirebaseAnalytics",
                "getInstance",
                Context::class.java
            )?.invoke(null, context.applicationContext)
        } catch (e: Exception) {
            onError("Error while getting instance of $serviceName", e)
            return null
        }
    }

    private fun getSetConsentMethod(): Method? = reflectionHelper.getMethod(
        serviceName,
        "com.google.firebase.analytics.FirebaseAnalytics",
        "setConsent",
        Map::class.java
    )

    /**
     * Maps true to the GRANTED constant and false to DENIED, both read from the nested
     * FirebaseAnalytics$ConsentStatus type.
     */
    private fun toConsentStatus(isGranted: Boolean) = when (isGranted) {
        true -> reflectionHelper.getStaticFieldValue(
            serviceName,
            "com.google.firebase.analytics.FirebaseAnalytics\$ConsentStatus", "GRANTED"
        )
        else -> reflectionHelper.getStaticFieldValue(
            serviceName,
            "com.google.firebase.analytics.FirebaseAnalytics\$ConsentStatus", "DENIED"
        )
    }

    private fun updateConsent(
        analyticsStorage: Boolean,
        adStorage: Boolean,
        adUserData: Boolean,
        adPersonalization: Boolean
    ) {
        // Both lookups must succeed before any ConsentType field is read; a null from either ends
        // the update here without a success log.
        val instance = getAnalyticsInstance() ?: return
        val method = getSetConsentMethod() ?: return
        // The map is built inside the try, so failures of the caught types during field lookups
        // are reported too. Example: analyticsStorage true and the rest false sends
        // ANALYTICS_STORAGE to GRANTED and AD_STORAGE, AD_USER_DATA and AD_PERSONALIZATION to
        // DENIED.
        try {
            method.invoke(
                instance,
                mapOf(
                    reflectionHelper.getStaticFieldValue(
                        serviceName,
                        "com.google.firebase.analytics.FirebaseAnalytics\$ConsentType", "ANALYTICS_STORAGE"
                    ) to toConsentStatus(analyticsStorage),
                    reflectionHelper.getStaticFieldValue(
                        serviceName,
                        "com.google.firebase.analytics.FirebaseAnalytics\$ConsentType", "AD_STORAGE"
                    ) to toConsentStatus(adStorage),
                    reflectionHelper.getStaticFieldValue(
                        serviceName,
                        "com.google.firebase.analytics.FirebaseAnalytics\$ConsentType", "AD_USER_DATA"
                    ) to toConsentStatus(adUserData),
                    reflectionHelper.getStaticFieldValue(
                        serviceName,
                        "com.google.firebase.analytics.FirebaseAnalytics\$ConsentType", "AD_PERSONALIZATION"
                    ) to toConsentStatus(adPersonalization)
                )
            )
            Log.d("$serviceName: Consent updated successfully")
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

    companion object
}
