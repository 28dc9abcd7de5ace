package io.didomi.sdk.apiEvents

import com.google.gson.Gson
import io.didomi.sdk.HttpResponseJsonListener
import io.didomi.sdk.ConfigurationRepository
import io.didomi.sdk.ConnectivityHelper
import io.didomi.sdk.ConnectivityListener
import io.didomi.sdk.DcsRepository
import io.didomi.sdk.Log
import io.didomi.sdk.RequiredIds
import io.didomi.sdk.SdkUrlConfig
import io.didomi.sdk.UserRate
import io.didomi.sdk.isUserSampled
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.JsonHttpClient
import io.didomi.sdk.apiEvents.ConsentGivenApiEventParameters.ConsentStatus
import io.didomi.sdk.getMatchingPurposeIds
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A repository class for managing Didomi API events
 */
internal class ApiEventsRepository(
    private val apiEventsFactory: ApiEventFactory,
    private val configurationRepository: ConfigurationRepository,
    private val connectivityHelper: ConnectivityHelper,
    private val contextHelper: SdkUrlConfig,
    private val dcsRepository: DcsRepository,
    private val vendorRepository: VendorRepository,
    private val httpRequestHelper: JsonHttpClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : ConnectivityListener {

    /**
     * Only one request is in flight at a time. While this is true, new events wait in
     * waitingEvents instead of starting another request.
     */
    private var sending = false
    private val gson = Gson()
    private val waitingEvents: CopyOnWriteArrayList<UserRate> = CopyOnWriteArrayList()

    /**
     * Used when a batch carries DCS data. It updates or flags the DCS first, then hands off to
     * repositoryCallback so the queue is handled the same way as without DCS.
     */
    private val dcsCallback = object : HttpResponseJsonListener {

        override fun onResult(vararg jsonObjects: JSONObject) = synchronized(this@ApiEventsRepository) {
            dcsRepository.updateDcsFromResponses(*jsonObjects)
            repositoryCallback.onResult(*jsonObjects)
        }

        override fun onError(jsonObject: JSONObject?) = synchronized(this@ApiEventsRepository) {
            dcsRepository.notifySignatureError()
            repositoryCallback.onError(jsonObject)
        }
    }

    private val repositoryCallback = object : HttpResponseJsonListener {

        override fun onResult(vararg jsonObjects: JSONObject) = synchronized(this@ApiEventsRepository) {
            // The in-flight request finished, so the steps below may start the next one.
            sending = false
            Log.i("API events sent")

            // After a successful sending clear the sent events
            clearSentEvents()

            // Transfer the new waiting events to the sending queue
            transferWaitingEvents()

            // Re-send all queued events
            resendSentEvents()
        }

        override fun onError(jsonObject: JSONObject?) = synchronized(this@ApiEventsRepository) {
            // Failed events stay in sentEvents and go out with the next send, triggered by a new
            // event or by onNetworkAvailable. Nothing retries here.
            sending = false
            Log.i("API events queued because previous sending failed")

            // Keep the failed events and transfer the new waiting events to the sending queue for next sending
            transferWaitingEvents()
        }
    }

    /**
     * Computed once on first use. Later vendor or configuration changes are not reflected in
     * consent-asked events.
     */
    private val consentStateLazy: RequiredIds by lazy { vendorRepository.getRequiredIds() }
    private fun getConsentState() = consentStateLazy

    private val consentStringLazy: String?
            by lazy { configurationRepository.appConfiguration.app.getMatchingPurposeIds().joinToString(",") }

    private val sentEvents: CopyOnWriteArrayList<UserRate> = CopyOnWriteArrayList()
    /**
     * Event types already tracked by this instance. They are recorded even if the event was
     * dropped by sampling, queued or failed, so each type is tracked at most once.
     */
    private val sentEventTypes: CopyOnWriteArraySet<ApiEventType> = CopyOnWriteArraySet()

    init {
        connectivityHelper.addListener(this)
    }

    private fun clearSentEvents() {
        if (sentEvents.isNotEmpty()) {
            sentEvents.clear()
        }
    }

    private fun transferWaitingEvents() {
        if (waitingEvents.isNotEmpty()) {
            sentEvents.addAll(waitingEvents)
            waitingEvents.clear()
        }
    }

    private fun resendSentEvents() {
        // A snapshot, so events added to sentEvents during sending do not change the batch being
        // serialized.
        val eventsToResend = sentEvents.toList()
        if (eventsToResend.isNotEmpty()) {
            // Set before sending, so events tracked meanwhile are queued instead of starting a
            // parallel request.
            sending = true
            sendEvents(*eventsToResend.toTypedArray())
        }
    }

    // region Events
    fun getConsentString() = consentStringLazy

    fun trackConsentAsked() {
        if (sentEventTypes.contains(ApiEventType.CONSENT_ASKED)) {
            return
        }

        // Build - then queue or send - an event
        val apiEventParameters = ConsentAskedApiEventParameters(
            requiredPurposes = getConsentState().consentPurposes,
            legitimateInterestsPurposes = getConsentState().legIntPurposes,
            requiredVendors = getConsentState().consentVendors,
            legitimateInterestsVendors = getConsentState().legIntVendors,
            consentString = getConsentString()
        )
        val apiEvent = apiEventsFactory.createApiEvent(
            ApiEventType.CONSENT_ASKED, apiEventParameters
        )
        sendOrQueue(apiEvent)

        // Then acknowledge the consent asked event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.CONSENT_ASKED)
    }

    fun trackPageView() {
        if (sentEventTypes.contains(ApiEventType.PAGE_VIEW)) {
            return
        }

        // Build - then queue or send - an event
        val apiEvent = apiEventsFactory.createApiEvent(ApiEventType.PAGE_VIEW, null)
        sendOrQueue(apiEvent)

        // Then acknowledge the page view event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.PAGE_VIEW)
    }

    /**
     * Not deduplicated, unlike the other track methods. Every consent change produces events.
     * ConsentStatus takes the disabled set first, then the enabled set.
     */
    fun trackConsentGiven(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledLegitimatePurposeIds: Set<String>,
        disabledLegitimatePurposeIds: Set<String>,
        enabledVendorIds: Set<String>,
        disabledVendorIds: Set<String>,
        enabledLegIntVendorIds: Set<String>,
        disabledLegIntVendorIds: Set<String>,
        previousEnabledPurposeIds: Set<String>,
        previousDisabledPurposeIds: Set<String>,
        previousEnabledLegitimatePurposeIds: Set<String>,
        previousDisabledLegitimatePurposeIds: Set<String>,
        previousEnabledVendorIds: Set<String>,
        previousDisabledVendorIds: Set<String>,
        previousEnabledLegIntVendorIds: Set<String>,
        previousDisabledLegIntVendorIds: Set<String>,
        consentString: String?
    ) {

        // Build - then queue or send - an event
        val apiEventParameters = ConsentGivenApiEventParameters(
            purposes = ConsentStatus(disabledPurposeIds, enabledPurposeIds),
            legitimatePurposes = ConsentStatus(
                disabledLegitimatePurposeIds,
                enabledLegitimatePurposeIds
            ),
            previousPurposes = ConsentStatus(
                previousDisabledPurposeIds,
                previousEnabledPurposeIds
            ),
            previousLegitimatePurposes = ConsentStatus(
                previousDisabledLegitimatePurposeIds,
                previousEnabledLegitimatePurposeIds
            ),
            vendors = ConsentStatus(disabledVendorIds, enabledVendorIds),
            vendorsLegInt = ConsentStatus(
                disabledLegIntVendorIds,
                enabledLegIntVendorIds
            ),
            previousVendors = ConsentStatus(
                previousDisabledVendorIds,
                previousEnabledVendorIds
            ),
            previousVendorsLegInt = ConsentStatus(
                previousDisabledLegIntVendorIds,
                previousEnabledLegIntVendorIds
            ),
            action = consentString
        )

        val apiEvents = apiEventsFactory.createConsentGivenEvents(apiEventParameters)

        sendOrQueue(*apiEvents.toTypedArray())
    }

    fun trackShownPurposes() {
        if (sentEventTypes.contains(ApiEventType.UI_ACTION_SHOWN_PURPOSES)) {
            return
        }

        // Build - then queue or send - an event
        val apiEvent =
            apiEventsFactory.createApiEvent(ApiEventType.UI_ACTION_SHOWN_PURPOSES, null)
        sendOrQueue(apiEvent)

        // Then acknowledge the purpose shown event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.UI_ACTION_SHOWN_PURPOSES)
    }

    fun trackShownVendors() {
        if (sentEventTypes.contains(ApiEventType.UI_ACTION_SHOWN_VENDORS)) {
            return
        }

        // Build - then queue or send - an event
        val apiEvent =
            apiEventsFactory.createApiEvent(ApiEventType.UI_ACTION_SHOWN_VENDORS, null)
        sendOrQueue(apiEvent)

        // Then acknowledge the vendor shown event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.UI_ACTION_SHOWN_VENDORS)
    }

    fun trackPurposeCategoryChanged() {
        if (sentEventTypes.contains(ApiEventType.UI_ACTION_PURPOSE_CATEGORY_CHANGED)) {
            return
        }

        // Build - then queue or send - an event
        val apiEvent = apiEventsFactory.createApiEvent(
            ApiEventType.UI_ACTION_PURPOSE_CATEGORY_CHANGED, null
        )
        sendOrQueue(apiEvent)

        // Then acknowledge the purpose category changed event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.UI_ACTION_PURPOSE_CATEGORY_CHANGED)
    }

    fun trackPurposeChanged() {
        if (sentEventTypes.contains(ApiEventType.UI_ACTION_PURPOSE_CHANGED)) {
            return
        }

        // Build - then queue or send - an event
        val apiEvent =
            apiEventsFactory.createApiEvent(ApiEventType.UI_ACTION_PURPOSE_CHANGED, null)
        sendOrQueue(apiEvent)

        // Then acknowledge the purpose changed event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.UI_ACTION_PURPOSE_CHANGED)
    }

    fun trackVendorChanged() {
        if (sentEventTypes.contains(ApiEventType.UI_ACTION_VENDOR_CHANGED)) {
            return
        }

        // Build - then queue or send - an event
        val apiEvent =
            apiEventsFactory.createApiEvent(ApiEventType.UI_ACTION_VENDOR_CHANGED, null)
        sendOrQueue(apiEvent)

        // Then acknowledge the vendor changed event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.UI_ACTION_VENDOR_CHANGED)
    }

    /**
     * Marked as tracked before sending, so a second call returns false even if the first was
     * sampled out, queued or offline. Returns true only when a request was launched.
     */
    fun trackSyncAcknowledged(): Boolean {
        if (sentEventTypes.contains(ApiEventType.SYNC_ACKNOWLEDGED)) {
            return false
        }

        // Build - then queue or send - an event
        val apiEvent =
            apiEventsFactory.createApiEvent(ApiEventType.SYNC_ACKNOWLEDGED, null)

        // Then acknowledge the sync acknowledged event (it doesn't matter if it is sent or not)
        sentEventTypes.add(ApiEventType.SYNC_ACKNOWLEDGED)

        return sendOrQueue(apiEvent)
    }
    // endregion

    // region sending
    @Synchronized
    private fun sendOrQueue(vararg events: UserRate): Boolean {
        // Events for which UserSampling.isUserSampled is true are dropped, not queued. If all are
        // dropped, nothing is sent and false is returned.
        val sampledEvents =
            events.filter { event -> !event.isUserSampled() }.toTypedArray()

        if (sampledEvents.isEmpty()) {
            return false
        }

        if (sending) {
            waitingEvents.addAll(sampledEvents)
            return false
        }

        // Events are stored before the connectivity check, so offline events are kept and sent
        // later by onNetworkAvailable.
        sentEvents.addAll(sampledEvents)
        if (!connectivityHelper.isNetworkAvailable()) {
            // Runs synchronously. onFailure only resets sending and moves waiting events, so
            // everything stays queued.
            repositoryCallback.onError(null)
            return false
        }

        sending = true
        // Sends the whole pending list, including events from earlier failed attempts, not just
        // the new ones.
        sendEvents(*sentEvents.toTypedArray())
        return true
    }

    fun sendEvents(vararg apiEvents: UserRate) {
        if (apiEvents.isEmpty()) {
            return
        }

        // Convert events to JSON
        // If there is only one event, don't put it in an array
        val requestJson = if (apiEvents.size == 1) {
            gson.toJson(apiEvents[0])
        } else {
            gson.toJson(apiEvents)
        }

        // Send request
        CoroutineScope(coroutineDispatcher).launch {
            // "events" is appended directly to the base URL with no separator added here.
            val requestUrl = contextHelper.apiBaseUrl + "events"
            httpRequestHelper.doPostCall(
                requestUrl, requestJson, selectCallback(*apiEvents)
            )
        }
    }

    /**
     * Select the [ApiEventCallback] to be used for success / failure callbacks
     * If DCS is required and any of [events] has a DCS and a DCS user, [dcsCallback] is returned
     */
    private fun selectCallback(vararg events: UserRate): HttpResponseJsonListener {
        // Matching a single event is enough. When it has a non-blank dcs and a non-null dcsUser,
        // the whole batch uses dcsCallback.
        return if (dcsRepository.isDcsRequired
            && events.any { it.user.dcs.isNullOrBlank().not() && it.user.dcsUser != null }
        ) {
            dcsCallback
        } else {
            repositoryCallback
        }
    }
    // endregion

    // region Network
    @Synchronized
    override fun onNetworkChanged() {
        // While a request is in flight, its callback moves and resends the queue, so nothing is
        // done here.
        if (!sending) {
            // The network is (back) available, so let's send the waiting events
            // Transfer the waiting events to the sending queue
            transferWaitingEvents()

            // Re-send all queued events
            resendSentEvents()
        }
    }
    // endregion
}
