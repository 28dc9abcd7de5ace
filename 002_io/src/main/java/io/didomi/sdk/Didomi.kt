package io.didomi.sdk

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.didomi.sdk.config.SDKConfigurationTCFV2
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ErrorType
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.InitializationEventListener
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.core.injection.DidomiComponent
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.location.LocationHelper
import io.didomi.sdk.models.UserStatus
import kotlinx.coroutines.Dispatchers

/**
 * The SDK's facade: initialize loads the configuration through RemoteFilesHelper (the bundled local file, or a remote one when
 * remoteConfigurationUrl is set) and the bundled IAB vendor list off the main thread, hands it with the
 * bundled master configuration to a ConfigurationRepository for the LanguageTextManager (texts and
 * language), then marks the SDK ready and dispatches ReadyEvent through the EventDispatcher. An API key
 * that is not a UUID is refused with a DidomiException. Consent is a ConsentToken kept per regulation under the
 * regulation's token key.
 */
class Didomi private constructor() {

    private val eventDispatcher = EventDispatcher()
    private val gson = Gson()
    private val tcfStorage = TcfV2Storage()

    private lateinit var context: Context
    private lateinit var sharedPreferences: SharedPreferences
    private var appConfiguration: AppConfiguration? = null
    private var iabConfiguration: VendorsState? = null

    @Volatile
    private var ready = false
    private var regulation = Regulation.NONE
    private lateinit var languageTextManager: LanguageTextManager
    private lateinit var configurationRepository: ConfigurationRepository
    private var token: ConsentToken? = null
    internal lateinit var vendorRepository: VendorRepository
    private var countryHelper: CountryHelper? = null

    /**
     * The component the SDK's views inject themselves from; null while none is built
     */
    internal var component: DidomiComponent? = null
        private set

    private fun start(context: Context, parameters: DidomiInitializeParameters) {
        parameters.validateApiKey()
        this.context = context.applicationContext
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context)
        ready = false
        Thread {
            try {
                load(parameters)
                ready = true
                dispatchEvent(ReadyEvent())
            } catch (e: Exception) {
                Log.e("Unable to load the configuration", e)
                dispatchEvent(ErrorEvent(e.message, ErrorType.CONFIG_FILE_ERROR))
            }
        }.start()
    }

    private fun load(parameters: DidomiInitializeParameters) {
        val remoteFilesHelper = RemoteFilesHelper(context, ConnectivityHelper(context), JsonHttpClient(UserAgent()), Dispatchers.IO)
        // The remote file when remoteConfigurationUrl is set (no cache, no fallback), else the local one
        val remoteUrl = parameters.remoteConfigurationUrl
        val configurationFile = if (remoteUrl != null) {
            RemoteFile(remoteUrl, true, null, 0, null)
        } else {
            RemoteFile(null, false, null, 0, parameters.localConfigurationPath ?: "didomi_config.json")
        }
        val json = remoteFilesHelper.getRemoteContent(configurationFile)
            ?: throw DidomiNotReadyException("Unable to load the configuration")
        val configuration = gson.fromJson(json, AppConfiguration::class.java)
        appConfiguration = configuration
        regulation = configuration.getRegulation()
        configurationRepository = ConfigurationRepository(
            remoteFilesHelper,
            SdkUrlConfig(context, parameters, LocalPropertiesRepository()),
            LocalPropertiesRepository(),
            parameters
        )
        val masterConfig = gson.fromJson(context.readAssetText("didomi_master_config.json"), SDKConfigurationTCFV2::class.java)
        val rawIabConfig = context.readAssetText("didomi_iab_config_v3.json")
        val iabConfig = gson.fromJson(rawIabConfig, IabTcfV2Configuration::class.java)
        iabConfig.normalizeVendors(masterConfig)
        configurationRepository.updateConfigurations(configuration, masterConfig, iabConfig, json, rawIabConfig)
        iabConfiguration = configurationRepository.iabConfiguration
        countryHelper = CountryHelper(configurationRepository, ConnectivityHelper(context), JsonHttpClient(UserAgent()), LocationHelper(context))
        languageTextManager = LanguageTextManager(configurationRepository, LocaleResources(context), parameters)
        vendorRepository = VendorRepository(configurationRepository, languageTextManager)
        token = sharedPreferences.getString(regulation.tokenKey, null)?.let {
            gson.fromJson(it, ConsentToken::class.java)
        }
    }

    private fun configuration(): AppConfiguration {
        if (!ready) throw DidomiNotReadyException("Didomi SDK is not ready")
        return appConfiguration!!
    }

    private fun iabVendorIds(): Set<String> = vendorRepository().getIabVendors().map { it.id }.toSet()

    private fun nonIabVendorIds(): Set<String> = vendorIds() - iabVendorIds()

    internal fun vendorIds(): Set<String> = vendorRepository().getAllVendorIds()

    /**
     * The purposes of the configured vendors and the custom purposes, less the essential ones
     */
    internal fun purposeIds(): Set<String> = vendorRepository().getAllPurposes().filterNot { it.isEssential }.getIds()

    private fun vendorRepository(): VendorRepository {
        configuration()
        return vendorRepository
    }

    fun addEventListener(listener: DidomiEventListener) {
        eventDispatcher.addEventListener(listener)
    }

    fun removeEventListener(listener: DidomiEventListener) {
        eventDispatcher.removeEventListener(listener)
    }

    /**
     * Runs the callback once the SDK is ready: at once when it already is, else with the ready event
     */
    fun onReady(callback: () -> Unit) {
        if (ready) {
            callback()
            return
        }
        addEventListener(object : InitializationEventListener() {
            override fun ready(event: ReadyEvent) = callback()
        })
    }

    private fun dispatchEvent(event: Event) = eventDispatcher.dispatchEvent(event)

    fun isReady(): Boolean = ready

    fun isConsentRequired(): Boolean {
        configuration()
        // An unknown country asks for consent; a known one only when the master configuration lists it
        return regulation != Regulation.NONE && countryHelper?.let { it.countryCode == null || it.isCountryInList } != false
    }

    fun isUserConsentStatusPartial(): Boolean {
        if (!isConsentRequired()) return false
        val stored = token ?: return true
        return purposeIds().any { stored.getPurposeStatus(it) == ConsentStatus.UNKNOWN } ||
            vendorIds().any { stored.getVendorStatus(it) == ConsentStatus.UNKNOWN }
    }

    fun shouldConsentBeCollected(): Boolean = isConsentRequired() && isUserConsentStatusPartial()

    fun getIabVendorCount(): Int = iabVendorIds().size

    fun getNonIabVendorCount(): Int = nonIabVendorIds().size

    fun getTotalVendorCount(): Int = vendorIds().size

    fun setUserAgreeToAll(): Boolean = setUserStatus(purposeIds(), emptySet(), vendorIds(), emptySet())

    fun setUserDisagreeToAll(): Boolean = setUserStatus(emptySet(), purposeIds(), emptySet(), vendorIds())

    /**
     * Updates the consent token with the choices (legitimate interests kept), stores it and writes
     * the IAB TCF keys. False when nothing changed.
     */
    fun setUserStatus(
        enabledPurposes: Set<String>,
        disabledPurposes: Set<String>,
        enabledVendors: Set<String>,
        disabledVendors: Set<String>
    ): Boolean {
        configuration()
        val toPurposes = { ids: Set<String> -> vendorRepository.getPurposesByIds(ids) }
        val toVendors = { ids: Set<String> -> vendorRepository.getVendorsByIds(ids) }
        val now = DateHelper.currentDate
        val stored = token ?: ConsentToken(now)
        val changed = stored.updateConsents(
            toPurposes(enabledPurposes), toPurposes(disabledPurposes),
            stored.getEnabledLegitimatePurposes(), stored.getDisabledLegitimatePurposes(),
            toVendors(enabledVendors), toVendors(disabledVendors),
            stored.getEnabledLegitimateVendors(), stored.getDisabledLegitimateVendors()
        )
        if (!changed) return false
        stored.updated = now
        token = stored
        sharedPreferences.edit().putString(regulation.tokenKey, gson.toJson(stored)).apply()
        if (regulation == Regulation.GDPR) {
            writeTcf(stored)
        }
        dispatchEvent(ConsentChangedEvent())
        return true
    }

    /**
     * The IAB TCF keys from TcfV2Storage, for the consent token
     */
    private fun writeTcf(consentToken: ConsentToken) {
        tcfStorage.saveConsent(
            sharedPreferences, consentToken, null, configuration(), configurationRepository.iabConfiguration,
            emptyList(), emptySet(), languageTextManager.selectedLanguageCode
        )
        tcfStorage.setGdprApplies(sharedPreferences, true)
    }

    fun getUserStatus(): UserStatus {
        configuration()
        val stored = token
        val enabledPurposes = stored?.getEnabledPurposeIds().orEmpty()
        val disabledPurposes = stored?.getDisabledPurposeIds().orEmpty()
        val vendors = UserStatus.Ids(stored?.getDisabledVendorIds().orEmpty(), stored?.getEnabledVendorIds().orEmpty())
        val purposes = UserStatus.Ids(disabledPurposes, enabledPurposes)
        return UserStatus(
            purposes = UserStatus.Purposes(global = purposes, consent = purposes, essential = configuration().app.essentialPurposes.toSet()),
            vendors = UserStatus.Vendors(global = vendors, globalConsent = vendors, consent = vendors),
            created = stored?.createdDateString.orEmpty(),
            updated = stored?.updatedDateString.orEmpty(),
            consentString = tcfStorage.getTcString(sharedPreferences).orEmpty(),
            regulationString = regulation.value
        )
    }

    /**
     * Clears the stored consent and the IAB TCF keys
     */
    fun reset() {
        token = null
        if (!::sharedPreferences.isInitialized) return
        val editor = sharedPreferences.edit().remove(regulation.tokenKey)
        sharedPreferences.all.keys.filter { it.startsWith("IABTCF_") }.forEach { editor.remove(it) }
        editor.apply()
    }

    /**
     * The texts of a key in the configuration, by language
     */
    fun getText(key: String): Map<String, String>? {
        configuration()
        return languageTextManager.getTextsForKey(key)
    }

    fun getTranslatedText(key: String): String {
        configuration()
        return languageTextManager.getTranslatedText(key)
    }

    fun updateSelectedLanguage(languageCode: String) {
        configuration()
        if (languageTextManager.changeLanguage(languageCode) == ResultCode.Success) {
            dispatchEvent(LanguageUpdatedEvent(languageCode))
        } else {
            dispatchEvent(LanguageUpdateFailedEvent("Language $languageCode is not enabled"))
        }
    }

    fun setLogLevel(level: Int) {
        Log.level = level
    }

    /**
     * The consent screens are not in this build: these log and leave the state as it is.
     */
    fun setupUI(activity: FragmentActivity?) = noUi()

    fun showNotice(activity: FragmentActivity?) = noUi()

    fun hideNotice() = noUi()

    @JvmOverloads
    fun showPreferences(activity: FragmentActivity?, subScreen: String? = null) = noUi()

    fun hidePreferences() = noUi()

    fun isNoticeVisible(): Boolean = false

    fun isPreferencesVisible(): Boolean = false

    private fun noUi() {
        Log.e("The consent screens are not available")
    }

    companion object {
        @Volatile
        private var instance: Didomi? = null

        @JvmStatic
        fun getInstance(): Didomi = instance ?: synchronized(this) {
            instance ?: Didomi().also { instance = it }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun initialize(context: Context, parameters: DidomiInitializeParameters) {
            getInstance().start(context, parameters)
        }
    }
}
