package io.didomi.sdk

import android.content.Context
import android.content.SharedPreferences
import io.didomi.sdk.apiEvents.ApiEventsRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Factory responsible for creating repositories and related objects according to runtime requirements.
 */
internal class EvaluatorFactory(private val jsEvaluator: ScriptEvaluator? = null) {
    /**
     * Build a [ConsentRepository] given different other repositories.
     */
    fun createRepositories(
        apiEventsRepository: ApiEventsRepository,
        configurationRepository: ConfigurationRepository,
        dcsRepository: DcsRepository,
        eventsRepository: EventDispatcher,
        googleManager: GoogleManager,
        gppRepository: GppRepository,
        iabStorageRepository: TcfStorage,
        purposeStatusRepository: PurposeStatusRepository,
        tokenRepository: ConsentTokenManager,
        userStatusRepository: UserStatusRepository,
        vendorRepository: VendorRepository,
        languagesHelper: LanguageTextManager,
        sharedPreferences: SharedPreferences,
        coroutineDispatcher: CoroutineDispatcher
    ): ConsentRepository = ConsentRepository(
        apiEventsRepository,
        configurationRepository,
        dcsRepository,
        eventsRepository,
        googleManager,
        gppRepository,
        iabStorageRepository,
        purposeStatusRepository,
        tokenRepository,
        userStatusRepository,
        vendorRepository,
        languagesHelper,
        sharedPreferences,
        coroutineDispatcher
    )

    /**
     * Given the SDK configuration, it creates a [ScriptEvaluator] if at least one feature that depends on
     * JavaScript evaluation is enabled, and returns a disabled evaluator otherwise.
     */
    fun createJsEvaluator(
        configurationRepository: ConfigurationRepository,
        context: Context,
        contextHelper: SdkUrlConfig,
        reflectionHelper: ReflectionHelper,
        coroutineDispatcher: CoroutineDispatcher
    ): ScriptEvaluator {
        // An evaluator passed to the constructor is returned as is, before any configuration
        // check, so no Zipline or WebView evaluator is built in that case.
        jsEvaluator?.let {
            return it
        }

        val appConfiguration = configurationRepository.appConfiguration
        val dcsEnabled = appConfiguration.app.dcsConfig != null
        val gcmEnabled = appConfiguration.integrations.vendors.gcm.enable
        val gppEnabled = appConfiguration.integrations.gpp != null
        // If none of the features above is enabled, we don't need JS evaluation.
        if (!dcsEnabled && !gcmEnabled && !gppEnabled) {
            // The flag is false here, where no feature needs JavaScript, and true below, where
            // features need it but no engine can run it.
            return DisabledJsEvaluator(false)
        }

        // Default case: attempt to use Zipline library if available.
        if (ZiplineScriptEvaluator.isZiplineAvailable(reflectionHelper)) {
            // Zipline is looked up through reflection first, so WebView is used only when Zipline
            // is absent.
            return ZiplineScriptEvaluator(coroutineDispatcher)
        }

        // If Zipline is not available, fall back to WebView if supported.
        // If not, we can't use the JavaScript features.
        if (contextHelper.isWebViewSupported()) {
            return JavascriptEvaluator2(context)
        }

        // Reached only when at least one of the three features is enabled and neither Zipline nor
        // WebView can be used.
        Log.e("Zipline library is not available, but WebView JS evaluation is not supported on this device. DCS, GPP and GCM features will not work properly.")
        return DisabledJsEvaluator(true)
    }
}
