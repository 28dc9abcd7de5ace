/*
 * Builds the SDK's server URLs and checks the device environment. On first use, whether the UI
 * mode is television picks a ConsentViewType, which sets environmentName, isTvDevice and the
 * config URL's platform parameter. Construction fails on a TV device unless Android TV is enabled.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView

open class SdkUrlConfig(
    private val context: Context,
    parameters: DidomiInitializeParameters,
    private val localPropertiesRepository: LocalPropertiesRepository
) {
    /**
     * Lazy, so the system service is queried once; a missing UiModeManager counts as not a TV.
     */
    private val sdkEnvironment: ConsentViewType by lazy {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        ConsentViewSelector(
            uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        ).select()
    }

    open val environmentName: String get() = sdkEnvironment.viewType
    val isTvDevice: Boolean get() = sdkEnvironment.viewType == "sdk-ctv"
    // The didomi.api.url setting points the API calls (sync, events, country) at another server
    open val apiBaseUrl: String = System.getProperty("didomi.api.url", "https://backend.consent-hub.example/")
    // The didomi.sdk.url setting points the SDK's files (vendor list, purpose translations) at another server
    open val sdkBaseUrl: String = System.getProperty("didomi.sdk.url", "https://assets.consent-hub.example/")
    open val sdkVersion = "2.36.1"
    open val packageName: String = context.packageName

    init {
        // Reading isTvDevice here forces sdkEnvironment, so the constructor throws before any URL
        // is built when a TV is detected but androidTvEnabled is false.
        if (isTvDevice && parameters.androidTvEnabled.not()) {
            val error = "TV device detected, but androidTvEnabled parameter is false"
            throw(Exception(error))
        }
    }

    @SuppressLint("WebViewApiAvailability")
    open fun isWebViewSupported(): Boolean {
        // From API 26 the current WebView package is asked directly; before that the fixed package
        // name is looked up, and any lookup failure yields null.
        val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.versionName
        } else {
            try {
                context.packageManager?.getPackageInfo("com.google.android.webview", 0)?.versionName
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }?.takeIf {
            // Only the part before the first dot is parsed: "61.0.1" gives 61 and passes; null,
            // blank or "abc.1" give -1 and fail.
            it.isBlank().not()
        }?.split(".")?.get(0)?.let {
            try {
                it.toInt()
            } catch (e: NumberFormatException) {
                -1
            }
        } ?: -1

        val checkVersion = 61
        return (version >= checkVersion).also {
            if (it.not()) {
                Log.w("Web SDK is not supported by the WebView on this device (version $version)")
            }
        }
    }

    /**
     * sdkBaseUrl is joined with no separator, so it must end with a slash; tcfVersion 2 gives
     * <base>tcf/v2/vendor-list.json.
     */
    open fun getVendorListUrl(tcfVersion: Int): String {
        return "${sdkBaseUrl}tcf/v$tcfVersion/vendor-list.json"
    }

    open fun getPurposesUrl(tcfVersion: Int, languageCode: String): String =
        "${sdkBaseUrl}tcf/v$tcfVersion/purposes-${languageCode}.json"

    open fun getConfigUrl(apiKey: String, noticeId: String?, countryCode: String?, regionCode: String?): String {
        // Building URL to get configuration file
        val sb = StringBuilder(
            sdkBaseUrl +
                apiKey +
                "/didomi_config.json?platform=${sdkEnvironment.name}&os=android" +
                "&version=2.36.1" +
                "&opts=minTCFVersion:2.3&"
        )

        // A non-blank noticeId targets that notice; null or " " falls back to the app package
        // name. The query above already ends in &, so this part joins cleanly.
        sb.append(
            if (noticeId.isNullOrBlank().not()) {
                "target_type=notice&target=$noticeId"
            } else {
                "target=$packageName"
            }
        )
        // Falls back to 1.0.0 when no version is stored; country, region and regulation are added
        // only when non-null.
        sb.append("&config_version=${localPropertiesRepository.version ?: "1.0.0"}")
        countryCode?.let {
            Log.i("Forcing user country code: $it")
            sb.append("&country=$it")
        }

        regionCode?.let {
            Log.i("Forcing user region code: $it")
            sb.append("&region=$it")
        }

        localPropertiesRepository.regulation?.let {
            sb.append("&regulation=$it")
        }

        return sb.toString()
    }

    @SuppressLint("DiscouragedApi")
    open fun getDrawableResourceId(drawable: String?): Int {
        // getIdentifier returns 0 when no drawable matches; a null name is looked up as an empty
        // one.
        return context.resources.getIdentifier(drawable.orEmpty(), "drawable", context.packageName)
    }
}
