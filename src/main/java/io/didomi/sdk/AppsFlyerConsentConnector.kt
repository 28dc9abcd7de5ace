/*
 * Drives the AppsFlyer SDK entirely through reflection: each private helper looks up a class,
 * method or constructor through ReflectionHelper again on every call. isEnabled is true only when
 * the configuration flag is on and every lookup, plus the library instance, succeeds.
 * updateConsent takes one path per call: in TCF advertiser consent mode it enables TCF data
 * collection before the first start; otherwise it builds a consent object, GDPR or not, and passes
 * it to setConsentData. It then calls startSdk, which the shared started flag limits to one
 * successful start.
 */
package io.didomi.sdk

import android.content.Context

/**
 * Connector for AppsFlyer.
 */
internal class AppsFlyerConsentConnector(
    private val context: Context,
    configurationRepository: ConfigurationRepository,
    override val eventsRepository: EventDispatcher,
    private val reflectionHelper: ReflectionHelper
) : IntegrationErrorReporter {

    override val name = "AppsFlyer SDK"

    /**
     * Set to true only after `start` is invoked without an exception; it gates startSdk and the
     * TCF branch of updateConsent.
     */
    private var started = false

    /**
     * Lazy, so the configuration is read on first use rather than at construction, and these
     * values stay fixed afterwards.
     */
    private val consentConfig by lazy { configurationRepository.appConfiguration }
    private val consentModeEnabled by lazy { consentConfig.integrations.vendors.gcm.thirdPartySdks.appsFlyer.enabled }
    private val tcfDataCollectionEnabled by lazy { consentConfig.integrations.vendors.gcm.enableTcfAdvertiserConsentMode }
    private val regulation by lazy { consentConfig.getRegulation() }

    private fun consentClass() = reflectionHelper.loadClassOrNull(name, "com.appsflyer.AppsFlyerConsent")

    private fun libraryInstance() =
        try {
            // getInstance is static, so invoke gets a null target; any exception is reported and
            // null is returned, which makes isEnabled false.
            reflectionHelper.getMethod(name, "com.appsflyer.AppsFlyerLib", "getInstance")
                ?.invoke(null)
        } catch (e: Exception) {
            onError("Error while getting instance of $name", throwable = e)
            null
        }

    private fun requestListenerClass() =
        reflectionHelper.loadClassOrNull(name, "com.appsflyer.attribution.AppsFlyerRequestListener")

    /**
     * Boxed Boolean types match a constructor taking nullable Booleans, which setConsentData
     * passes as null when gdprApplies is false.
     */
    private fun consentConstructor() = reflectionHelper.getConstructor(
        name,
        "com.appsflyer.AppsFlyerConsent",
        Boolean::class.javaObjectType,
        Boolean::class.javaObjectType,
        Boolean::class.javaObjectType,
        Boolean::class.javaObjectType
    )

    private fun enableTcfMethod() = reflectionHelper.getMethod(
        name,
        "com.appsflyer.AppsFlyerLib",
        "enableTCFDataCollection",
        Boolean::class.java
    )

    /**
     * The proxy implements the request listener; method names other than onSuccess and onError
     * fall through the when untouched.
     */
    private fun createRequestListener() = reflectionHelper.createProxy(
        name,
        "com.appsflyer.attribution.AppsFlyerRequestListener",
        listOfNotNull(requestListenerClass()).toTypedArray(),
    ) { _, method, args ->
        when (method.name) {
            "onSuccess" -> {
                Log.d("AppsFlyer start success")
            }

            "onError" -> {
                // Example: onError(41, "x") reports "AppsFlyer SDK start error: code=41,
                // message=x"; missing or wrongly typed args become -1 and "Unknown error".
                val errorCode = (args?.get(0) as? Int) ?: -1
                val errorDescription = (args?.get(1) as? String) ?: "Unknown error"
                onError("$name start error: code=$errorCode, message=$errorDescription")
            }
        }
    }

    /**
     * The consent class is the parameter type of setConsentData, so this is null whenever that
     * class cannot be loaded.
     */
    private fun setConsentDataMethod() = consentClass()?.let {
        reflectionHelper.getMethod(name, "com.appsflyer.AppsFlyerLib", "setConsentData", it)
    }

    private fun startMethod() = requestListenerClass()?.let {
        reflectionHelper.getMethod(
            name,
            "com.appsflyer.AppsFlyerLib",
            "start",
            Context::class.java,
            String::class.java,
            it
        )
    }

    /**
     * Start Appsflyer SDK
     */
    private fun startSdk() {
        if (!started) {
            startMethod()?.let { start ->
                try {
                    // Null goes to the String parameter; started is left false if invoke throws,
                    // so the next setEnabled(true) or updateConsent tries to start again.
                    start.invoke(libraryInstance(), context.applicationContext, null, createRequestListener())
                    Log.d("Invoked `start` from $name")
                    started = true
                } catch (e: Exception) {
                    onError("Can't invoke `start` from $name", throwable = e)
                }
            }
        }
    }

    /**
     * Every read repeats all reflection lookups; && short-circuits, so a disabled config flag
     * skips them.
     */
    override val isEnabled: Boolean
        get() = consentModeEnabled
                && consentConstructor() != null
                && enableTcfMethod() != null
                && setConsentDataMethod() != null
                && startMethod() != null
                && libraryInstance() != null

    override fun setEnabled(enabled: Boolean) {
        if (enabled) startSdk()
    }

    override fun updateConsent(privacySignals: PrivacySignals, forceUpdate: Boolean) {
        if (tcfDataCollectionEnabled) {
            // enableTCFDataCollection is invoked only while the SDK is not started; after the
            // start, TCF-mode updates just log.
            if (!started) {
                // Without the method the SDK is not started either
                val enableTcfMethod = enableTcfMethod() ?: return
                try {
                    enableTcfMethod.invoke(libraryInstance(), true)
                    Log.d("Invoked `enableTCFDataCollection` from $name (only once)")
                } catch (e: Exception) {
                    onError("Can't invoke `enableTCFDataCollection` from $name", throwable = e)
                }
            } else {
                Log.d("updating the consents from $name was aborted because TCF Ad consent mode is enabled")
            }
        } else {
            // Under GDPR the three privacy signals are forwarded; otherwise only gdprApplies=false
            // is sent and the consent values stay null.
            if (regulation == Regulation.GDPR) {
                setConsentData(
                    true,
                    privacySignals.adUserData,
                    privacySignals.adStorage,
                    privacySignals.adPersonalization
                )
            } else {
                setConsentData(false)
            }
        }
        // Reached on every path except the early return when the TCF method lookup fails; a no-op
        // once started.
        startSdk()
    }

    private fun setConsentData(
        gdprApplies: Boolean,
        hasConsentForDataUsage: Boolean? = null,
        hasConsentForAdsStorage: Boolean? = null,
        hasConsentForAdsPersonalization: Boolean? = null
    ) {
        // Both the constructor and the setConsentData lookup must succeed, or nothing is sent to
        // the SDK.
        consentConstructor()?.let { consentConstructor ->
            val consent = consentConstructor.newInstance(
                gdprApplies, hasConsentForDataUsage,
                hasConsentForAdsStorage,
                hasConsentForAdsPersonalization
            )
            setConsentDataMethod()?.let { setConsentDataMethod ->
                try {
                    setConsentDataMethod.invoke(libraryInstance(), consent)
                    Log.d("Invoked `setConsentData` from $name with $consent")
                } catch (e: Exception) {
                    onError("Can't invoke `setConsentData` from $name with $consent", throwable = e)
                }
            }
        }
    }
}
