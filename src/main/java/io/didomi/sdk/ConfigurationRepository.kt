/*
 * Loads and holds the SDK's three configurations: the app configuration, the master configuration
 * and the IAB vendor list. The app configuration is fetched through RemoteFilesHelper from a
 * remote URL, a cache or a local fallback file, and is parsed with Gson. The master configuration
 * comes from an asset, and the vendor list is downloaded and then normalized against the master
 * configuration. loadConfigurations must fill these first and blocks the caller;
 * updateConfigurations can also inject them. Until one of them has run, the appConfiguration,
 * masterConfig and iabConfiguration getters throw DidomiException. Constructor parameters choose
 * the configuration source, with TV devices forced to use the console configuration.
 */
package io.didomi.sdk

import android.content.Context
import com.google.gson.Gson
import io.didomi.sdk.config.SDKConfigurationTCFV2
import io.didomi.sdk.events.ErrorType
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.models.InternalVendor

@Suppress("TooManyFunctions", "LongParameterList")
internal class ConfigurationRepository(
    private val remoteFilesHelper: RemoteFilesHelper,
    private val contextHelper: SdkUrlConfig,
    localPropertiesRepository: LocalPropertiesRepository,
    parameters: DidomiInitializeParameters
) {

    /**
     * These fields are set once in init. On TV devices the custom sources are cleared.
     */
    private val localConfigurationPath: String?
    private val remoteConfigurationUrl: String?
    private val disableRemoteConfig: Boolean?
    val apiKey: String = parameters.apiKey
    private val noticeId: String?
    private val countryCode: String?
    private val regionCode: String?
    private val cacheFileName: String
    private val providerId = parameters.providerId
    /**
     * Computed once, on the first successful access. Reading it before the app configuration is
     * loaded throws DidomiException.
     */
    val regulation: Regulation by lazy {
        appConfiguration.getRegulation()
    }

    val isGdpr: Boolean
        get() = regulation == Regulation.GDPR

    val isRegulationApplicable: Boolean
        get() = regulation != Regulation.NONE

    val isRemoteEnabled: Boolean by lazy {
        appConfiguration.notice.isEnabled() && contextHelper.isWebViewSupported()
    }

    private val gson: Gson = Gson()

    /**
     * Backing fields, filled by loadConfigurations or updateConfigurations.
     */
    private var _appConfiguration: AppConfiguration? = null
    private var _iabConfiguration: VendorsState? = null
    private var _masterConfig: ConfigurationSource? = null
    /**
     * True only when the URL comes from contextHelper.getConfigUrl. The flag is passed to
     * applyDefaults for the download settings.
     */
    private var usesDefaultConfigurationURl = false
    val appConfiguration: AppConfiguration
        get() {
            if (_appConfiguration == null) {
                throw DidomiException("Configuration was not loaded", ErrorType.NULL_PROPERTY)
            }
            return _appConfiguration as AppConfiguration
        }
    val masterConfig: ConfigurationSource
        get() {
            if (_masterConfig == null) {
                throw DidomiException("Configuration was not loaded", ErrorType.NULL_PROPERTY)
            }
            return _masterConfig as ConfigurationSource
        }
    val iabConfiguration: VendorsState
        get() {
            if (_iabConfiguration == null) {
                throw DidomiException("Configuration was not loaded", ErrorType.NULL_PROPERTY)
            }
            return _iabConfiguration!!
        }

    /**
     * Reading these before loadAppConfiguration, downloadIabConfig or updateConfigurations has set
     * them throws UninitializedPropertyAccessException.
     */
    lateinit var rawAppConfig: String
    lateinit var rawIabConfig: String

    val gppConfiguration: IntegrationsConfiguration.Gpp
        get() = appConfiguration.integrations.gpp ?: IntegrationsConfiguration.Gpp()

    /**
     * Returns the cached configuration and reapplies the download defaults when one is already
     * set. Otherwise it picks a source: an explicit remote URL first; then the console URL when
     * disableRemoteConfig is exactly false; otherwise only the local fallback file, with no URL.
     */
    private fun loadAppConfiguration(): AppConfiguration {
        if (_appConfiguration != null) {
            _appConfiguration?.also { appConfig -> setDefaultDownloadSettingsValues(appConfig) }
            return _appConfiguration!!
        }
        usesDefaultConfigurationURl = false

        val remoteFile: RemoteFile = if (remoteConfigurationUrl != null) {
            RemoteFile(
                remoteConfigurationUrl,
                validateAsJson = true,
                cacheFileName = cacheFileName,
                cacheFileExpirationSeconds = REMOTE_CONFIGURATION_CACHE_EXPIRATION,
                fallbackFilePath = localConfigurationPath,
            )
        } else if (disableRemoteConfig == false) {
            // The flag is reset at the start of each load and set only on this branch.
            usesDefaultConfigurationURl = true
            val configurationUrl = contextHelper.getConfigUrl(
                apiKey,
                noticeId,
                countryCode,
                regionCode
            )
            RemoteFile(
                configurationUrl,
                validateAsJson = true,
                cacheFileName = cacheFileName,
                cacheFileExpirationSeconds = REMOTE_CONFIGURATION_CACHE_EXPIRATION,
                fallbackFilePath = localConfigurationPath,
            )
        } else {
            // DEPRECATED METHOD of creating notices in the platform with the help of a local file
            Log.e("The parameter `disableDidomiRemoteConfig` is deprecated, in the future it will" +
                    " be mandatory to create your notice from the console (see https://developers." +
                    "example/cmp/mobile-sdk/android/setup#from-the-console-recommended for more " +
                    "information).")
            RemoteFile(
                remoteFileUrl = null,
                validateAsJson = false,
                cacheFileName = cacheFileName,
                cacheFileExpirationSeconds = REMOTE_CONFIGURATION_CACHE_EXPIRATION,
                fallbackFilePath = localConfigurationPath,
            )
        }

        val remoteContent = remoteFilesHelper.getRemoteContent(remoteFile)
        // Stores an empty string when no content could be obtained.
        rawAppConfig = remoteContent ?: ""
        val tempAppConfig = gson.fromJson(
            rawAppConfig,
            AppConfiguration::class.java
        )
        setDefaultDownloadSettingsValues(tempAppConfig)
        return tempAppConfig
    }

    @Throws(DidomiException::class)
    private fun loadIabConfiguration(): VendorsState {
        // Downloads and parses only on the first call. Normalization runs every time and needs
        // masterConfig, so the master configuration must be loaded first.
        var iabConfig = _iabConfiguration
        if (iabConfig == null) {
            rawIabConfig = downloadIabConfig()
            iabConfig = parseIabConfiguration(rawIabConfig)
        }
        iabConfig.normalizeVendors(masterConfig)
        return iabConfig
    }

    @Throws(DidomiException::class)
    private fun downloadIabConfig(): String {
        val iabVendorsListUrl = contextHelper.getVendorListUrl(3)
        // The IAB settings control caching. When requireUpdatedGVL is true, there is no local
        // fallback file. The call blocks until the list is updated only if the timeout is also 0.
        // The timeout is given in seconds, so an updateGVLTimeout of 2 becomes 2000 ms.
        val iabVendorsListCacheEnabled = appConfiguration.app.vendors.iab.requireUpdatedGVL
        val timeoutInMs = appConfiguration.app.vendors.iab.updateGVLTimeout * 1000
        val cacheFileName = "didomi_iab_config_v3"
        val remoteFile = RemoteFile(
            remoteFileUrl = iabVendorsListUrl,
            validateAsJson = true,
            cacheFileName = cacheFileName,
            cacheFileExpirationSeconds = IAB_VENDORS_CACHE_EXPIRATION,
            // No local fallback file when caching is enabled
            fallbackFilePath = if (iabVendorsListCacheEnabled) null else "$cacheFileName.json",
            false,
            updateTimeout = timeoutInMs.toLong(),
            blockUntilUpdated = timeoutInMs == 0 && iabVendorsListCacheEnabled
        )
        // Empty content fails the whole load with CONFIG_FILE_ERROR.
        return remoteFilesHelper.getRemoteContent(
            remoteFile
        ) ?: run {
            Log.e("Unable to download the IAB vendors list")
            throw DidomiException("Unable to download the IAB vendors list", ErrorType.CONFIG_FILE_ERROR)
        }
    }

    private fun parseIabConfiguration(iabConfigString: String): VendorsState {
            // Parses the list as the TCF v2 model and returns it as VendorsState.
            return gson.fromJson(
                iabConfigString,
                IabTcfV2Configuration::class.java
            )
    }

    private fun setDefaultDownloadSettingsValues(tempAppConfig: AppConfiguration) {
        tempAppConfig.app.iabSettings.downloadSettings.applyDefaults(usesDefaultConfigurationURl)
    }

    private fun loadMasterConfig(context: Context): SDKConfigurationTCFV2 {
        val content = context.readAssetText("didomi_master_config.json")
        return gson.fromJson(
            content,
            SDKConfigurationTCFV2::class.java
        )
    }

    private fun loadMasterConfigIfNeeded(context: Context): ConfigurationSource {
        // Keeps a master configuration that was already injected and does not read the asset
        // again.
        return _masterConfig ?: loadMasterConfig(context)
    }

    fun updateConfigurations(
        appConfiguration: AppConfiguration?,
        masterConfig: ConfigurationSource?,
        iabConfiguration: VendorsState?,
        rawAppConfig: String?,
        rawIabConfig: String?
    ) {
        // Only non-null arguments overwrite the current values; a null argument leaves that value
        // unchanged.
        masterConfig?.also { _masterConfig = it }
        appConfiguration?.also { _appConfiguration = it }
        rawAppConfig?.also { this.rawAppConfig = it }
        iabConfiguration?.also { _iabConfiguration = it }
        rawIabConfig?.also { this.rawIabConfig = it }
    }

    /**
     * Blocking method
     */
    fun loadConfigurations(context: Context) {
        // The order matters: the vendor list download reads the app configuration, and
        // normalization needs the master configuration. Any failure is wrapped in a
        // DidomiException that keeps the original cause.
        try {
            _appConfiguration = loadAppConfiguration()
            _masterConfig = loadMasterConfigIfNeeded(context)
            _iabConfiguration = loadIabConfiguration()
        } catch (e: Exception) {
            Log.e("Unable to load the configuration for the Didomi SDK", e)
            throw DidomiException(
                "Unable to load the configuration for the Didomi SDK",
                ErrorType.CONFIG_FILE_ERROR,
                e
            )
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun loadDeviceStorageDisclosures(vendor: InternalVendor) {
        // A vendor without a disclosure URL is left untouched.
        val deviceStorageDisclosureUrl = vendor.deviceStorageDisclosureUrl ?: return
        val remoteFile = RemoteFile(
            deviceStorageDisclosureUrl,
            true,
            null,
            0,
            null,
        )
        val result = remoteFilesHelper.getRemoteContent(remoteFile)
        val disclosures = try {
            gson.fromJson(result, DeviceStorageDisclosures::class.java)
        } catch (e: Exception) {
            Log.e("Error while loading vendor device storage disclosures : $e")
            null
        }
        // A parse error or an invalid result is passed as null.
        vendor.applyDeviceStorageDisclosures(
            disclosures?.takeIf { it.isValid }
        )
    }

    val configVersion: String
        get() = appConfiguration.version.orEmpty()

    companion object {
        // One hour for the app configuration, and seven days for the vendor list.
        private const val REMOTE_CONFIGURATION_CACHE_EXPIRATION = 60 * 60
        private const val IAB_VENDORS_CACHE_EXPIRATION = 60 * 60 * 24 * 7
    }

    init {
        // On TV devices only the console configuration is allowed: custom paths, URLs and the
        // disable flag are ignored, with a warning.
        if (contextHelper.isTvDevice) {
            if (parameters.localConfigurationPath != null ||
                parameters.remoteConfigurationUrl != null ||
                parameters.disableDidomiRemoteConfig
            ) {
                // Don't allow custom remote configuration on TV devices
                Log.w("TV device detected: Only remote console configuration is allowed")
            }
            this.localConfigurationPath = null
            this.remoteConfigurationUrl = null
            this.disableRemoteConfig = false
        } else {
            // Without a custom path, "didomi_config.json" is used as the local fallback.
            this.localConfigurationPath = parameters.localConfigurationPath ?: "didomi_config.json"
            this.remoteConfigurationUrl = parameters.remoteConfigurationUrl
            this.disableRemoteConfig = parameters.disableDidomiRemoteConfig
        }
        this.noticeId =
            if (contextHelper.isTvDevice) parameters.tvNoticeId else parameters.noticeId
        countryCode = parameters.countryCode
        // A region is kept only together with a country.
        regionCode = if (countryCode != null) {
            parameters.regionCode
        } else {
            null
        }

        // Null parts are dropped before joining. For example, with API key "abc", notice "n1", no
        // stored version and no country, region or environment, the name is
        // "didomi_config_cache_abc_n1_1.0.0.json". Different notices and countries therefore use
        // separate caches.
        val joinedNotNull = listOfNotNull(
            apiKey,
            this.noticeId,
            localPropertiesRepository.version ?: "1.0.0",
            countryCode,
            regionCode,
            localPropertiesRepository.environment
        ).joinToString("_")

        cacheFileName = String.format("didomi_config_cache_%s.json", joinedNotNull)

    }
}
