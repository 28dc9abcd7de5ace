/*
 * Returns a ConfigManager that has loaded its configurations from the Context. It uses the
 * injected manager when one is given, otherwise it builds one from the call's arguments. The
 * configuration, local source, vendor state, API key and user agent given to the constructor are
 * pushed in as overrides before loading.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.Context

internal open class SdkInitializer(
    private val sdkCore: ConfigManager? = null,
    private val configuration: AppConfiguration? = null,
    private val apiKey: String? = null,
    private val remoteSettings: VendorsState? = null,
    private val userAgent: String? = null,
    private val localStorage: ConfigurationSource? = null,
) {
    @SuppressLint("VisibleForTests")
    open fun initialize(
        context: Context,
        contextHelper: SdkUrlConfig,
        localPropertiesRepository: LocalPropertiesRepository,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFilesHelper,
    ): ConfigManager {
        // A non-null sdkCore from the constructor wins, and the helper, repository and parameters
        // arguments then go unused.
        val sdkCore = sdkCore ?: ConfigManager(
            remoteFilesHelper = remoteFilesHelper,
            contextHelper = contextHelper,
            localPropertiesRepository = localPropertiesRepository,
            parameters = parameters,
        )
        // An apiKey or userAgent alone never starts the override: one of the three configuration
        // sources must be non-null and the flag must read true.
        if (AnimationSettings.enabled.get() && (configuration != null || localStorage != null || remoteSettings != null)) {
            sdkCore.updateConfigurations(
                newConfiguration = configuration,
                newLocalConfiguration = localStorage,
                vendorsConfig = buildVendorConfig(),
                apiKey = apiKey,
                userAgent = userAgent
            )
        }
        // Runs on every call, after any overrides.
        sdkCore.loadConfigurations(context)
        return sdkCore
    }

    /**
     * A null remoteSettings, or one of another VendorsState type, gives a null vendor config.
     */
    private fun buildVendorConfig(): IabTcfV2Configuration? = (remoteSettings as? IabTcfV2Configuration)?.copy()
}
