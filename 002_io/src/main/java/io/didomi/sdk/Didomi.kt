package io.didomi.sdk

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.iabtcf.encoder.TCStringEncoder
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ErrorType
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.InitializationEventListener
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import io.didomi.sdk.models.UserStatus
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.Locale

/**
 * The SDK's facade: initialize loads the configuration (the bundled local file, or a remote one when
 * remoteConfigurationUrl is set) and the bundled IAB vendor list off the main thread, then marks the
 * SDK ready and dispatches ReadyEvent. An API key that is not a UUID is refused with a DidomiException. Consent is kept per regulation under the regulation's token key.
 */
class Didomi private constructor() {

    private val eventDispatcher = EventDispatcher()
    private val gson = Gson()

    private lateinit var context: Context
    private lateinit var sharedPreferences: SharedPreferences
    private var appConfiguration: AppConfiguration? = null
    private var iabVendorList: JsonObject? = null

    @Volatile
    private var ready = false
    private var regulation = Regulation.NONE
    private var selectedLanguage = "en"
    private var token: StoredConsent? = null

    /**
     * The consent choices as stored under Regulation.tokenKey
     */
    private data class StoredConsent(
        val created: Long,
        val updated: Long,
        val enabledPurposes: Set<String>,
        val disabledPurposes: Set<String>,
        val enabledVendors: Set<String>,
        val disabledVendors: Set<String>
    )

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
        val remoteUrl = parameters.remoteConfigurationUrl
        val json = if (remoteUrl != null) {
            download(remoteUrl)
        } else {
            readAsset(parameters.localConfigurationPath ?: "didomi_config.json")
        }
        val configuration = gson.fromJson(json, AppConfiguration::class.java)
        iabVendorList = gson.fromJson(readAsset("didomi_iab_config_v3.json"), JsonObject::class.java)
        appConfiguration = configuration
        regulation = configuration.regulation.name?.let { Regulation.fromValue(it) } ?: Regulation.GDPR
        val locale = parameters.languageCode?.let { LanguageTagMatcher.parseLocale(it) } ?: Locale.getDefault()
        selectedLanguage = LanguageTagMatcher.findBestLocale(configuration.languages.enabled, emptyMap(), emptyMap(), emptyMap(), locale)
            ?: configuration.languages.defaultLanguage
        token = sharedPreferences.getString(regulation.tokenKey, null)?.let {
            gson.fromJson(it, StoredConsent::class.java)
        }
    }

    private fun readAsset(path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }

    private fun download(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw DidomiNotReadyException("Configuration request failed with code ${connection.responseCode}")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    private fun configuration(): AppConfiguration {
        if (!ready) throw DidomiNotReadyException("Didomi SDK is not ready")
        return appConfiguration!!
    }

    private fun iabVendors(): Map<String, JsonObject> {
        val all = iabVendorList?.getAsJsonObject("vendors") ?: return emptyMap()
        return all.entrySet().associate { it.key to it.value.asJsonObject }
    }

    /**
     * IAB vendors: all of the bundled vendor list when iab.all is set, else the included ones
     * that the list holds; excluded ones never count.
     */
    private fun iabVendorIds(): Set<String> {
        val iab = configuration().app.vendors.iab
        if (!iab.enabled) return emptySet()
        val known = iabVendors().keys
        val ids = if (iab.all == true) known else iab.include.filter { it in known }.toSet()
        return ids - iab.exclude
    }

    private fun nonIabVendorIds(): Set<String> {
        val vendors = configuration().app.vendors
        return vendors.didomi + vendors.custom.map { it.id }
    }

    private fun vendorIds(): Set<String> = iabVendorIds() + nonIabVendorIds()

    /**
     * The purposes of the configured vendors and the custom purposes, less the essential ones
     */
    private fun purposeIds(): Set<String> {
        val app = configuration().app
        val vendors = iabVendors()
        val ids = mutableSetOf<String>()
        for (id in iabVendorIds()) {
            val vendor = vendors.getValue(id)
            listOf("purposes", "legIntPurposes").forEach { key ->
                vendor.getAsJsonArray(key)?.forEach { ids.add(it.asString) }
            }
        }
        app.vendors.custom.forEach { ids += it.purposes.orEmpty() + it.legIntPurposes.orEmpty() }
        ids += app.customPurposes.map { it.id }
        return ids - app.essentialPurposes.toSet()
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
        return regulation != Regulation.NONE
    }

    fun isUserConsentStatusPartial(): Boolean {
        if (!isConsentRequired()) return false
        val stored = token ?: return true
        val known = stored.enabledPurposes + stored.disabledPurposes
        val knownVendors = stored.enabledVendors + stored.disabledVendors
        return !known.containsAll(purposeIds()) || !knownVendors.containsAll(vendorIds())
    }

    fun shouldConsentBeCollected(): Boolean = isConsentRequired() && isUserConsentStatusPartial()

    fun getIabVendorCount(): Int = iabVendorIds().size

    fun getNonIabVendorCount(): Int = nonIabVendorIds().size

    fun getTotalVendorCount(): Int = vendorIds().size

    fun setUserAgreeToAll(): Boolean = setUserStatus(purposeIds(), emptySet(), vendorIds(), emptySet())

    fun setUserDisagreeToAll(): Boolean = setUserStatus(emptySet(), purposeIds(), emptySet(), vendorIds())

    /**
     * Stores the choices and writes the IAB TCF keys. False when nothing changed.
     */
    fun setUserStatus(
        enabledPurposes: Set<String>,
        disabledPurposes: Set<String>,
        enabledVendors: Set<String>,
        disabledVendors: Set<String>
    ): Boolean {
        configuration()
        val previous = token
        if (previous != null && previous.enabledPurposes == enabledPurposes && previous.disabledPurposes == disabledPurposes &&
            previous.enabledVendors == enabledVendors && previous.disabledVendors == disabledVendors
        ) {
            return false
        }
        val now = System.currentTimeMillis()
        val stored = StoredConsent(previous?.created ?: now, now, enabledPurposes, disabledPurposes, enabledVendors, disabledVendors)
        token = stored
        val editor = sharedPreferences.edit().putString(regulation.tokenKey, gson.toJson(stored))
        if (regulation == Regulation.GDPR) {
            writeTcf(editor, stored)
        }
        editor.apply()
        dispatchEvent(ConsentChangedEvent())
        return true
    }

    private fun writeTcf(editor: SharedPreferences.Editor, stored: StoredConsent) {
        val iabVendors = iabVendorIds()
        val purposeConsents = stored.enabledPurposes.mapNotNull { it.toIntOrNull() }.sorted()
        val vendorConsents = stored.enabledVendors.filter { it in iabVendors }.mapNotNull { it.toIntOrNull() }.sorted()
        val policyVersion = iabVendorList?.get("tcfPolicyVersion")?.asInt ?: 2
        val builder = TCStringEncoder.newBuilder()
            .version(2)
            .created(java.time.Instant.ofEpochMilli(stored.created))
            .lastUpdated(java.time.Instant.ofEpochMilli(stored.updated))
            .cmpId(configuration().app.vendors.iab.cmpId ?: 0)
            .cmpVersion(1)
            .consentLanguage(selectedLanguage.take(2).uppercase(Locale.ENGLISH))
            .vendorListVersion(iabVendorList?.get("vendorListVersion")?.asInt ?: 0)
            .tcfPolicyVersion(policyVersion)
            .isServiceSpecific(true)
        purposeConsents.forEach { builder.addPurposesConsent(it) }
        vendorConsents.forEach { builder.addVendorConsent(it) }
        val maxVendor = iabVendors.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0
        editor.putString("IABTCF_TCString", builder.encode())
            .putInt("IABTCF_gdprApplies", 1)
            .putInt("IABTCF_PolicyVersion", policyVersion)
            .putString("IABTCF_PurposeConsents", (1..24).joinToString("") { if (it in purposeConsents) "1" else "0" })
            .putString("IABTCF_VendorConsents", (1..maxVendor).joinToString("") { if (it in vendorConsents) "1" else "0" })
    }

    fun getUserStatus(): UserStatus {
        configuration()
        val stored = token
        val enabledPurposes = stored?.enabledPurposes.orEmpty()
        val disabledPurposes = stored?.disabledPurposes.orEmpty()
        val vendors = UserStatus.Ids(stored?.disabledVendors.orEmpty(), stored?.enabledVendors.orEmpty())
        val purposes = UserStatus.Ids(disabledPurposes, enabledPurposes)
        return UserStatus(
            purposes = UserStatus.Purposes(global = purposes, consent = purposes, essential = configuration().app.essentialPurposes.toSet()),
            vendors = UserStatus.Vendors(global = vendors, globalConsent = vendors, consent = vendors),
            created = stored?.created?.let { Date(it).toString() }.orEmpty(),
            updated = stored?.updated?.let { Date(it).toString() }.orEmpty(),
            consentString = sharedPreferences.getString("IABTCF_TCString", "").orEmpty(),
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
    fun getText(key: String): Map<String, String>? = configuration().textsConfiguration[key]

    fun getTranslatedText(key: String): String {
        val texts = getText(key) ?: return key
        return texts[selectedLanguage] ?: texts[configuration().languages.defaultLanguage] ?: key
    }

    fun updateSelectedLanguage(languageCode: String) {
        val languages = configuration().languages.enabled
        if (languages.isNotEmpty() && !LanguageTagMatcher.containsLocale(languages, languageCode)) {
            dispatchEvent(LanguageUpdateFailedEvent("Language $languageCode is not enabled"))
            return
        }
        selectedLanguage = languageCode
        dispatchEvent(LanguageUpdatedEvent(languageCode))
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
