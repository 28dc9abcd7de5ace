/*
 * Decides whether a sync is due, posts the user's local consent state as JSON to the sync
 * endpoint, and passes back server consents only when the server reports the user as not synced.
 * Both blockingSync and nonBlockingSync run doSync. doSync checks shouldSync, then waits on
 * fetchConsents, which turns the listener-based HTTP call into a suspend function. It hands any
 * consents to callback, then stores and saves the current date as the last sync date. A
 * SyncCompletedEvent is triggered after every doSync run, whether or not a request was made, so
 * callback must be set beforehand to receive consents.
 */
package io.didomi.sdk.user.sync

import com.google.gson.Gson
import io.didomi.sdk.ConsentManager
import io.didomi.sdk.Log
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.events.SyncCompletedEvent
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.HttpResponseListener
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.user.sync.http.RequestSource
import io.didomi.sdk.user.sync.http.ResponseConsents
import io.didomi.sdk.user.sync.http.SyncRequest
import io.didomi.sdk.user.sync.http.SyncResponse
import io.didomi.sdk.user.sync.http.SyncUser
import io.didomi.sdk.user.sync.http.UserToken
import io.didomi.sdk.utils.TimeMeasureHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * This class is responsible for syncing the user consent status with the Sync API
 */
internal class SyncRepository(
    val httpRequestHelper: HttpRequestHelper,
    val consentRepository: ConsentManager,
    val eventsRepository: EventDispatcher
) {

    /**
     * One Gson instance both serializes the request body and parses the response.
     */
    private val gson = Gson()

    /**
     * The callback with the events related to a new sync status being received
     */
    var callback: SyncCallback? = null

    /**
     * Synchronous sync with the Sync API.
     * The callback [callback] is called with the new sync status.
     */
    fun blockingSync(params: SyncParams) {
        // Blocks the calling thread until doSync returns, which includes waiting for the HTTP
        // listener to resume fetchConsents.
        runBlocking {
            doSync(params)
        }
    }

    suspend fun doSync(params: SyncParams) {
        // Skipped when sync is disabled, the organization user id is null or empty, or the last
        // sync is too recent; the completion event below still fires.
        if (shouldSync(
                params.config.enabled,
                params.organizationUserId,
                params.config.frequency,
                params.lastSyncDate)) {
            TimeMeasureHelper.printStep("Syncing user status from server")
            // Null here covers three cases alike: the server says synced, a parse error, or an
            // HTTP failure.
            val response = fetchConsents(params)
            TimeMeasureHelper.printStep("Received updated user status from server: $response")
            if (response != null) {
                // With no callback set, received consents are dropped, but the last sync date is
                // still updated below.
                callback?.onConsentsReceived(response)
                TimeMeasureHelper.printStep("Local user status was updated.")
            } else {
                TimeMeasureHelper.printStep("User status is already up to date from server. Doing nothing.")
            }
            // The last sync date in the repository is updated even if no consents were received.
            consentRepository.setLastSyncDate(DateHelper.getCurrentDate())
            consentRepository.saveConsent()
            TimeMeasureHelper.printStep("Syncing done")
        }
        // This sits outside the if, so listeners get the event even when no sync ran; the id
        // passed may be null.
        eventsRepository.trigger(SyncCompletedEvent(params.organizationUserId))
    }

    /**
     * Suspends until a listener method calls resume. doPost must invoke exactly one listener
     * method once: resuming a continuation twice throws, and never resuming leaves the caller
     * suspended.
     */
    suspend fun fetchConsents(params: SyncParams): ResponseConsents? = suspendCoroutine { continuation ->
        val syncUser = SyncUser (
            id = params.userId,
            organizationUserId = params.organizationUserId ?: "",
            agent = params.agent,
            token = UserToken(
                created = params.created,
                updated =  params.updated,
                consentPurposes = params.consentPurposes,
                liPurposes = params.liPurposes,
                consentVendors = params.consentVendors,
                liVendors = params.liVendors
            ),
            tcfcs = params.tcfcs,
            tcfv = params.tcfv,
            lastSyncDate = params.lastSyncDate
        )

        val source = RequestSource(params.domain, params.apiKey, params.sdkVersion, params.sourceType)
        val body = SyncRequest(source, syncUser)

        val request = gson.toJson(body)
        val httpResponseListener = object : HttpResponseListener {
            override fun onSuccess(response: String) {
                try {
                    val syncResponse = gson.fromJson(response, SyncResponse::class.java)
                    // A false check rejects both true and a missing field (null). For example,
                    // {"synced":true} resumes null, while synced false resumes whatever sits at
                    // user.token.consents, which is null if any link is absent.
                    if (syncResponse != null && syncResponse.synced == false) {
                        // Consents are only returned when the server reports the user as not synced
                        val userConsents = syncResponse.user?.token?.consents
                        continuation.resume(userConsents)
                    } else {
                        continuation.resume(null)
                    }
                } catch (e: Exception) {
                    // fromJson throws on malformed JSON; catching it here still resumes the
                    // continuation with null.
                    Log.e("Error parsing sync response from server", e)
                    continuation.resume(null)
                }
            }

            override fun onFailure(response: String) {
                Log.e("Error syncing data from server. Request: $request / Response: $response")
                continuation.resume(null)
            }
        }
        // The endpoint is apiBaseURL with "sync" appended and no separator added, so a base ending
        // in /api/ yields /api/sync.
        httpRequestHelper.doPost(params.apiBaseURL + "sync", request, httpResponseListener, params.config.timeout)
    }

    /**
     * Starts an asynchronous sync with the Sync API that won't block the caller.
     * Only a GlobalScope.launch()
     */
    fun nonBlockingSync(params: SyncParams) {
        // The coroutine is not tied to any lifecycle and the returned Job is discarded, so the
        // caller cannot cancel it or wait for it.
        GlobalScope.launch {
            doSync(params)
        }
    }

    /**
     * The interface of the callback function for when consents are received
     */
    interface SyncCallback {
        /**
         * Only called with non-null consents, and only after the server answered with synced set
         * to false.
         */
        fun onConsentsReceived(consents: ResponseConsents)
    }

    companion object {
        fun shouldSync(
            syncEnabled: Boolean,
            organizationUserId: String?,
            minSecondsBetweenSyncs: Int,
            lastSyncDate: Date?
        ) : Boolean {
            // Short-circuits, so isSyncDue is only evaluated when sync is enabled and the id is
            // non-empty.
            return syncEnabled
                && !organizationUserId.isNullOrEmpty()
                && isSyncDue(minSecondsBetweenSyncs, lastSyncDate)
        }

        fun isSyncDue(
            minSecondsBetweenSyncs: Int,
            lastSyncDate: Date?
        ) : Boolean {
            // A null date counts as never synced, so a sync is due. For example, a frequency of
            // 86400 with a last sync 3600 seconds ago gives 3600 >= 86400, which is false, so the
            // sync is skipped; a frequency of 0 makes it due at any non-negative elapsed time.
            return lastSyncDate == null || DateHelper.getNumberOfSecondsBetweenNowAndDate(lastSyncDate) >= minSecondsBetweenSyncs
        }
    }
}
