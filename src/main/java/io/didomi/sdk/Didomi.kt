package io.didomi.sdk

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import io.didomi.sdk.config.SDKConfigurationTCFV2
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ErrorType
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.InitializationEventListener
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import io.didomi.sdk.apiEvents.ApiEventFactory
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.consent.GppEncoder
import io.didomi.sdk.consent.google.gcm.PrivacySignalsMapper
import io.didomi.sdk.core.injection.DidomiComponent
import io.didomi.sdk.core.injection.WiredDidomiComponent
import io.didomi.sdk.lifecycle.DidomiLifecycleHandler
import io.didomi.sdk.locale.LocaleChangeReceiver
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.location.LocationHelper
import io.didomi.sdk.models.UserStatus
import io.didomi.sdk.user.UserRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The SDK's facade: initialize loads the configuration through RemoteFilesHelper (the bundled local file, or a remote one when
 * remoteConfigurationUrl is set) and the bundled IAB vendor list off the main thread, hands it with the
 * bundled master configuration to a ConfigurationRepository for the LanguageTextManager (texts and
 * language), wires the consent collaborators (ConsentRepository over the token, purpose and vendor
 * repositories, UserStatusRepository), then marks the SDK ready and dispatches ReadyEvent through the
 * EventDispatcher. An API key that is not a UUID is refused with a DidomiException.
 */
class Didomi private constructor() {

    internal val eventDispatcher = EventDispatcher()
    private val gson = Gson()

    private lateinit var context: Context
    private var appConfiguration: AppConfiguration? = null

    @Volatile
    private var ready = false

    /**
     * True from initialize until the configuration is loaded (or fails to load)
     */
    @Volatile
    var isInitializeInProgress = false
        private set

    // The host chose the language (updateSelectedLanguage, or the languageCode parameter): the system locale's
    // changes leave it
    @Volatile
    private var languageChosenByHost = false

    // The collaborators, under the names Didomi_MembersInjector gives them
    internal lateinit var apiEventsRepository: ApiEventsRepository
    internal lateinit var configurationRepository: ConfigurationRepository
    internal lateinit var connectivityHelper: ConnectivityHelper
    internal lateinit var consentRepository: ConsentRepository
    internal lateinit var contextHelper: SdkUrlConfig
    internal var countryHelper: CountryHelper? = null
    internal lateinit var didomiInitializeParameters: DidomiInitializeParameters
    internal lateinit var httpRequestHelper: JsonHttpClient
    internal lateinit var languagesHelper: LanguageTextManager
    // Created once on the application it is registered on (its constructor registers it)
    internal var languageReceiver: LocaleChangeReceiver? = null
    internal lateinit var remoteFilesHelper: RemoteFilesHelper
    internal lateinit var sharedPreferences: SharedPreferences
    internal lateinit var syncRepository: SyncRepository
    private lateinit var syncManager: SyncManager
    internal lateinit var userState: UserState
    internal lateinit var userChoicesInfoProvider: UserChoicesInfoProvider
    internal lateinit var userRepository: UserRepository
    internal lateinit var userStatusRepository: UserStatusRepository
    internal lateinit var vendorRepository: VendorRepository
    // The host of the consent screens, and the controller that shows and hides them through it with their events
    internal lateinit var uiProvider: ConsentSheetState
    private lateinit var navigationManager: ConsentUiController
    // The screens' UI state, handed to them through the component
    internal lateinit var uiStateRepository: UiStateRepository
    // Shows the notice and the preferences in the activity that setupUI hands it, following its lifecycle
    private val lifecycleHandler = DidomiLifecycleHandler()

    /**
     * The component the SDK's views inject themselves from; null until the SDK is wired
     */
    internal var component: DidomiComponent? = null
        private set

    private fun start(context: Context, parameters: DidomiInitializeParameters) {
        parameters.validateApiKey()
        val firstOnThisApplication = !this::context.isInitialized || this.context !== context.applicationContext
        this.context = context.applicationContext
        if (firstOnThisApplication) languageReceiver = LocaleChangeReceiver(this.context)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context)
        ready = false
        isInitializeInProgress = true
        languageChosenByHost = parameters.languageCode != null
        Thread {
            try {
                load(parameters)
                ready = true
                isInitializeInProgress = false
                dispatchEvent(ReadyEvent())
            } catch (e: Exception) {
                isInitializeInProgress = false
                Log.e("Unable to load the configuration", e)
                dispatchEvent(ErrorEvent(e.message, ErrorType.CONFIG_FILE_ERROR))
            }
        }.start()
    }

    private fun load(parameters: DidomiInitializeParameters) {
        didomiInitializeParameters = parameters
        connectivityHelper = ConnectivityHelper(context)
        val userAgent = UserAgent()
        httpRequestHelper = JsonHttpClient(userAgent)
        remoteFilesHelper = RemoteFilesHelper(context, connectivityHelper, httpRequestHelper, Dispatchers.IO)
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
        contextHelper = SdkUrlConfig(context, parameters, LocalPropertiesRepository())
        configurationRepository = ConfigurationRepository(remoteFilesHelper, contextHelper, LocalPropertiesRepository(), parameters)
        val masterConfig = gson.fromJson(context.readAssetText("didomi_master_config.json"), SDKConfigurationTCFV2::class.java)
        val rawIabConfig = context.readAssetText("didomi_iab_config_v3.json")
        val iabConfig = gson.fromJson(rawIabConfig, IabTcfV2Configuration::class.java)
        iabConfig.normalizeVendors(masterConfig)
        configurationRepository.updateConfigurations(configuration, masterConfig, iabConfig, json, rawIabConfig)
        countryHelper = CountryHelper(configurationRepository, connectivityHelper, httpRequestHelper, LocationHelper(context))
        languagesHelper = LanguageTextManager(configurationRepository, LocaleResources(context), parameters)
        wire(userAgent)
    }

    /**
     * The consent collaborators, wired by hand as the injection graph would
     */
    private fun wire(userAgent: UserAgent) {
        val dispatcher = Dispatchers.IO
        userState = UserState()
        userChoicesInfoProvider = UserChoicesInfoProvider()
        userRepository = UserRepository(sharedPreferences)
        val componentFactory = ComponentFactory2()
        vendorRepository = componentFactory.createVendorRepository(
            configurationRepository,
            languagesHelper,
            componentFactory.createPurposesTranslationsRepository(remoteFilesHelper, contextHelper, languagesHelper, configurationRepository)
        )
        setPartnerCounts()
        val tcfStorage: TcfStorage = componentFactory.createConsentStorage(configurationRepository)
        uiStateRepository = componentFactory.createDefaultOptions()
        tcfStorage.syncCmpId(configurationRepository, sharedPreferences)
        tcfStorage.setGdprApplies(sharedPreferences, configurationRepository.isGdpr)
        val reflectionHelper = ReflectionHelper(eventDispatcher)
        val scriptEvaluator = EvaluatorFactory().createJsEvaluator(configurationRepository, context, contextHelper, reflectionHelper, dispatcher)
        var consentRepositoryRef: ConsentRepository? = null
        var userStatusRepositoryRef: UserStatusRepository? = null
        val gcmConsentManager = GcmConsentManager(
            configurationRepository,
            { userStatusRepositoryRef!! },
            PrivacySignalsRepository(configurationRepository, PrivacySignalsMapper(context, scriptEvaluator)),
            dispatcher,
            lazy { AirbridgeIntegration(configurationRepository, eventDispatcher, reflectionHelper) },
            lazy { AppsFlyerConsentConnector(context, configurationRepository, eventDispatcher, reflectionHelper) },
            lazy { BranchConsentManager(context, configurationRepository.appConfiguration, eventDispatcher) },
            lazy { FirebaseConsentSync(context, configurationRepository, eventDispatcher, reflectionHelper) }
        )
        val tokenRepository = ConsentTokenManager(configurationRepository, tcfStorage, userState, vendorRepository, gcmConsentManager, sharedPreferences)
        val purposeStatusRepository = PurposeStatusRepository(configurationRepository, vendorRepository, tokenRepository)
        val dcsRepository = DcsRepository(
            configurationRepository, eventDispatcher, userState, tokenRepository, userRepository,
            DcsEncoderRunner(context, scriptEvaluator), sharedPreferences, contextHelper, httpRequestHelper
        )
        val additionalConsentHandler = GoogleAdditionalConsentHandler(configurationRepository, vendorRepository, purposeStatusRepository, sharedPreferences)
        apiEventsRepository = ApiEventsRepository(
            ApiEventFactory(
                configurationRepository, dcsRepository, additionalConsentHandler, tcfStorage, userState, tokenRepository,
                userAgent, userRepository, contextHelper, sharedPreferences
            ),
            configurationRepository, connectivityHelper, contextHelper, dcsRepository, vendorRepository, httpRequestHelper, dispatcher
        )
        userStatusRepository = UserStatusRepository(
            { consentRepositoryRef!! }, userRepository, vendorRepository, apiEventsRepository, configurationRepository,
            dcsRepository, eventDispatcher
        )
        userStatusRepositoryRef = userStatusRepository
        val consentDispatcher = WiringDispatcher()
        consentRepository = ConsentRepository(
            apiEventsRepository, configurationRepository, dcsRepository, eventDispatcher,
            GoogleManager(additionalConsentHandler, gcmConsentManager),
            GppRepository(configurationRepository, sharedPreferences, GppEncoder(context, scriptEvaluator)),
            tcfStorage, purposeStatusRepository, tokenRepository, userStatusRepository, vendorRepository, languagesHelper,
            // The consent job starts in the caller's thread, so a change's events are posted before the call returns;
            // the DCS and GPP scripts it waits on run on their evaluators' threads. The job that its start launches
            // waits until the repository is wired, as it reads the user status, which reads the repository
            sharedPreferences, consentDispatcher
        )
        consentRepositoryRef = consentRepository
        consentDispatcher.release()
        syncRepository = SyncRepository(configurationRepository, contextHelper, httpRequestHelper)
        syncManager = SyncManager(
            configurationRepository, consentRepository, dcsRepository, userState, syncRepository, tokenRepository,
            userAgent, userRepository, contextHelper, eventDispatcher, apiEventsRepository, dispatcher
        )
        // The host as the code chooses it: the TV activities on a TV, the web notice when the configuration turns it
        // on, else the phone's fragments
        uiProvider = ComponentFactory5().createProvider(contextHelper, configurationRepository)
        navigationManager = ConsentUiController(
            configurationRepository, eventDispatcher, apiEventsRepository, consentRepository, uiProvider,
            userChoicesInfoProvider, sharedPreferences
        )
        component = WiredDidomiComponent(this, context) { uiProvider }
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
        val listener = object : InitializationEventListener() {
            private val called = AtomicBoolean(false)
            override fun ready(event: ReadyEvent) {
                removeEventListener(this)
                if (called.compareAndSet(false, true)) callback()
            }
        }
        addEventListener(listener)
        if (ready) listener.ready(ReadyEvent())
    }

    private fun dispatchEvent(event: Event) = eventDispatcher.dispatchEvent(event)

    val isReady: Boolean get() = ready

    fun isConsentRequired(): Boolean {
        configuration()
        // An unknown country asks for consent; a known one only when the master configuration lists it
        return configurationRepository.isRegulationApplicable &&
            countryHelper?.let { it.countryCode == null || it.isCountryInList } != false
    }

    fun isUserConsentStatusPartial(): Boolean = isConsentRequired() && consentRepository.hasUnsyncedConsent()

    fun shouldConsentBeCollected(): Boolean = isConsentRequired() && consentRepository.shouldRequestConsent()

    fun getIabVendorCount(): Int = iabVendorIds().size

    fun getNonIabVendorCount(): Int = nonIabVendorIds().size

    fun getTotalVendorCount(): Int = vendorIds().size

    fun setUserAgreeToAll(): Boolean = setUserConsentToAll(true)

    fun setUserDisagreeToAll(): Boolean = setUserConsentToAll(false)

    /**
     * Every purpose and vendor that needs consent or legitimate interest, enabled or disabled
     */
    private fun setUserConsentToAll(enabled: Boolean): Boolean {
        configuration()
        return consentRepository.applyPurposeVendorToggles(enabled, enabled, enabled, enabled, "external")
    }

    /**
     * Sets the consent of the given purposes and vendors (unknown ids are passed by; legitimate
     * interests are kept). False when nothing changed.
     */
    fun setUserStatus(
        enabledPurposes: Set<String>,
        disabledPurposes: Set<String>,
        enabledVendors: Set<String>,
        disabledVendors: Set<String>
    ): Boolean {
        configuration()
        val token = consentRepository.consentToken
        return consentRepository.setUserConsentStatus(
            vendorRepository.getPurposesByIds(enabledPurposes), vendorRepository.getPurposesByIds(disabledPurposes),
            token.getEnabledLegitimatePurposes(), token.getDisabledLegitimatePurposes(),
            vendorRepository.getVendorsByIds(enabledVendors), vendorRepository.getVendorsByIds(disabledVendors),
            token.getEnabledLegitimateVendors(), token.getDisabledLegitimateVendors(),
            null, true, "external"
        )
    }

    /**
     * The organization's user: the consent is synced with the API server for them (when sync is on)
     */
    fun setUser(userParameters: DidomiUserParameters) {
        configuration()
        userState.setUserParameters(userParameters)
        syncManager.nonBlockingSync()
    }

    fun getUserStatus(): UserStatus {
        configuration()
        return userStatusRepository.getUserStatus()
    }

    /**
     * Resets the consent token: the choices are gone, and the IAB TCF keys are those of no consent
     */
    fun reset() {
        if (!ready) return
        consentRepository.resetConsentToken()
    }

    /**
     * The texts of a key in the configuration, by language
     */
    fun getText(key: String): Map<String, String>? {
        configuration()
        return languagesHelper.getTextsForKey(key)
    }

    fun getTranslatedText(key: String): String {
        configuration()
        return languagesHelper.getTranslatedText(key)
    }

    fun updateSelectedLanguage(languageCode: String) {
        configuration()
        languageChosenByHost = true
        changeLanguage(languageCode)
    }

    /**
     * The system locale changed (LocaleChangeReceiver): the SDK follows it unless the host chose a language
     */
    fun onLanguageChanged(languageCode: String) {
        if (ready && !languageChosenByHost) changeLanguage(languageCode)
    }

    private fun changeLanguage(languageCode: String) {
        if (languagesHelper.changeLanguage(languageCode) == ResultCode.Success) {
            setPartnerCounts()
            dispatchEvent(LanguageUpdatedEvent(languageCode))
        } else {
            dispatchEvent(LanguageUpdateFailedEvent("Language $languageCode is not enabled"))
        }
    }

    /** The partner counts for the texts' {numberOfPartners} macros (a language change rebuilds the macros) */
    private fun setPartnerCounts() = vendorRepository.getVendors().let { vendors ->
        languagesHelper.setPartnerCounts(vendors.size, vendors.count { it.isIabVendor }, vendors.count { !it.isIabVendor })
    }

    fun setLogLevel(level: Int) {
        Log.level = level
    }

    /**
     * Hands the activity to the lifecycle handler, which shows the notice on its resume when consent is to be
     * collected and closes what is open when the activity is destroyed without finishing
     */
    fun setupUI(activity: FragmentActivity?) {
        activity?.let { lifecycleHandler.register(it) }
    }

    fun showNotice(activity: FragmentActivity?) {
        configuration()
        navigationManager.showNotice(activity)
    }

    /**
     * Shows the notice whether or not consent is to be collected
     */
    fun forceShowNotice(activity: FragmentActivity?) {
        configuration()
        navigationManager.forceShowNotice(activity)
    }

    fun hideNotice() = configuration().let { navigationManager.hideNotice() }

    /**
     * Opens the preferences, on the vendors list when subScreen is "vendors"
     */
    @JvmOverloads
    fun showPreferences(activity: FragmentActivity?, subScreen: String? = null) {
        configuration()
        navigationManager.showPreferences(activity, if (subScreen == "vendors") SubScreenType.Vendors else SubScreenType.None)
    }

    fun hidePreferences() = configuration().let { navigationManager.hidePreferences() }

    val isNoticeVisible: Boolean get() = configuration().let { uiProvider.getActivityFlow().value }

    val isPreferencesVisible: Boolean get() = configuration().let { uiProvider.getSubScreenFlow().value }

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

/**
 * Runs a coroutine in the caller's thread, as Dispatchers.Unconfined does, once released; what is
 * dispatched before that runs at the release.
 */
private class WiringDispatcher : CoroutineDispatcher() {
    private var held: MutableList<Runnable>? = mutableListOf()

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = held != null

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        held?.add(block) ?: block.run()
    }

    fun release() {
        val blocks = held.orEmpty()
        held = null
        blocks.forEach { it.run() }
    }
}
