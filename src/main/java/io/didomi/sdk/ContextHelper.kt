package io.didomi.sdk

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import io.didomi.sdk.common.Constants
import io.didomi.sdk.device.DeviceProfile
import io.didomi.sdk.device.DeviceProfileBuilder
import java.util.UUID

/**
 *  Helper class that has context-bound methods
 */
internal open class ContextHelper(
    private val context: Context,
    parameters: DidomiInitializeParameters
) {

    /**
     * The same version string is hard-coded in init and getConfigUrl, so keep all three in sync.
     */
    open val sdkVersion = "1.44.0"

    /**
     * Computed once on first use; a missing UiModeManager counts as a non-TV device.
     */
    protected open val deviceProfile: DeviceProfile by lazy {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        DeviceProfileBuilder(uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION).build()
    }
    open val remoteConfigBaseUrl = "https://mobile-1440.api.privacy-center.org/"
    open val sdkBaseUrl = "https://sdk.privacy-center.org/"

    open val packageName: String = context.packageName

    /**
     * Generate a compatible TCF Vendor List URL with this SDK
     */
    open fun getTcfVendorListUrl(tcfVersion: String): String =
        "${sdkBaseUrl}tcf/$tcfVersion/vendor-list.json"

    /**
     * The UUID is created and stored before the TV check, so it persists even when the constructor
     * throws.
     */
    init {
        // Force creation of the device UUID:

        // Load the default shared preferences of the application
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Ensure to create the UUID now
        getOrCreateUuid(sharedPreferences)

        // TV devices must opt in through androidTvEnabled; otherwise construction fails.
        if (isTvDevice() && !parameters.androidTvEnabled) {
            throw Exception("TV device detected, but androidTvEnabled parameter is false")
        }
        // Build the User-Agent from the SDK name and version
        configureUserAgent("Didomi SDK", "1.44.0")
    }

    private fun getOrCreateUuid(sharedPrefs: SharedPreferences): String {
        // A stored ID is reused; a new one is generated and written only when none exists.
        return sharedPrefs.getString(Constants.DEVICE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
            // Store it in the shared preferences
            sharedPrefs.edit().putString(Constants.DEVICE_ID_KEY, it).apply()
        }
    }

    /**
     * Generate the full path for the SDK config package
     */
    open fun getConfigUrl(apiKey: String, noticeId: String?): String {
        /**
         * Default value for the remote config lookup
         * In case we target the app, we should use the application ID
         * In case we target the notice, we should use the notice ID
         */
        val targetTypeHint = if (noticeId.isNullOrBlank()) "target=$packageName" else "target_type=notice&target=$noticeId"
        // With a blank noticeId this gives
        // "<sdkBaseUrl><apiKey>/didomi_config.json?platform=<name>&os=android&version=1.44.0&target=<packageName>".
        return "${sdkBaseUrl}${apiKey}/didomi_config.json?platform=${deviceProfile.name}&os=android&version=1.44.0&${targetTypeHint}"
    }

    /**
     * A null name is looked up as ""; getIdentifier returns 0 when nothing matches.
     */
    open fun getDrawableResourceId(drawableName: String?) =
        context.resources.getIdentifier(drawableName ?: "", "drawable", context.packageName)

    /**
     * Assigned in init through configureUserAgent, so every constructed instance has it.
     */
    internal open lateinit var agentName: String

    /**
     * Get the type of the current device
     */
    open fun getDeviceType(): String = deviceProfile.type

    fun isTvDevice(): Boolean = deviceProfile.type == "sdk-ctv"

    /**
     * Configure the User-Agent from the SDK name and version, followed by the system HTTP agent.
     * @param name name of the SDK
     * @param version version of the SDK
     */
    fun configureUserAgent(name: String, version: String) {
        // Gives "Didomi SDK/1.44.0 <http.agent>".
        agentName = "$name/$version ${System.getProperty("http.agent")}"
    }
}
