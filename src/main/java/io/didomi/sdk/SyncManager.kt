/*
 * Syncs the user's consent status with the server and reports the result. blockingSync and
 * nonBlockingSync both wait for the pending consent job first. They then copy the consent token,
 * user, DCS and TCF state into a SyncParams and pass it to doSync, which branches on the
 * SyncResult. Depending on the branch, it resets, applies or re-stamps the local consent token,
 * may request a DCS signature, invokes the optional callback with a SyncStatus, and dispatches
 * SyncDone then SyncReady events. The ERROR branch dispatches only a SyncErrorEvent. Both entry
 * points share syncJob, so starting a sync cancels a non-blocking one still running.
 */
package io.didomi.sdk

import io.didomi.sdk.SyncRepository.SyncResult
import io.didomi.sdk.SyncStatus.SignatureStatus
import io.didomi.sdk.SyncStatus.SyncState
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.consent.model.ConsentChoices
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.SyncReadyEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class SyncManager(
    private val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val dcsRepository: DcsRepository,
    private val organizationUserRepository: UserState,
    private val syncRepository: SyncRepository,
    private val tokenRepository: ConsentTokenManager,
    private val userAgentRepository: UserAgent,
    private val userRepository: UserIdStore,
    private val contextHelper: SdkUrlConfig,
    private val eventsRepository: EventDispatcher,
    private val apiEventsRepository: ApiEventsRepository,
    private val coroutineDispatcher: CoroutineDispatcher
) {
    /**
     * Holds only the job started by nonBlockingSync; cancelling it does not stop coroutines that
     * updateConsent launches in their own scope.
     */
    private var syncJob: Job? = null
    /**
     * Read once on first use, so the app configuration must already be loaded when the first sync
     * result is handled.
     */
    private val syncConfiguration by lazy { configurationRepository.appConfiguration.sync }

    /**
     * Blocks the calling thread until doSync returns. The final await waits for consent work
     * again, but the coroutine launched by updateConsent lives in a separate scope, so runBlocking
     * can return before that callback and its events fire.
     */
    fun blockingSync(callback: ((SyncStatus) -> Unit)? = null) {
        runBlocking(coroutineDispatcher) {
            syncJob?.cancel()
            consentRepository.awaitConsentJob()
            val params = buildSyncParameters()
            doSync(params, callback)
            consentRepository.awaitConsentJob()
        }
    }

    /**
     * Captures current state once; of these values, only the DCS fields are read again later, by
     * updateConsent.
     */
    private fun buildSyncParameters(): SyncParams {
        val token = tokenRepository.consentToken
        // billable is true only when getUnderage() returns false; a true or null result both yield
        // null rather than false.
        return SyncParams(
            created = token.created,
            updated = token.updated,
            lastSyncDate = token.lastSyncDate,
            billable = if (organizationUserRepository.getUnderage() == false) true else null,
            agent = userAgentRepository.userAgent,
            deviceId = userRepository.userId,
            sdkVersion = contextHelper.sdkVersion,
            sourceType = contextHelper.environmentName,
            userAuth = organizationUserRepository.getUserAuth(),
            synchronizedUserAuths = organizationUserRepository.getUserAuthParamsArray(),
            apiKey = configurationRepository.apiKey,
            domain = contextHelper.packageName,
            consentPurposes = ConsentChoices(token.getEnabledPurposeIds(), token.getDisabledPurposeIds()),
            consentVendors = ConsentChoices(token.getEnabledVendorIds(), token.getDisabledVendorIds()),
            liPurposes = ConsentChoices(token.getEnabledLegitimatePurposeIds(), token.getDisabledLegitimatePurposeIds()),
            liVendors = ConsentChoices(token.getEnabledLegitimateVendorIds(), token.getDisabledLegitimateVendorIds()),
            dcsSignatureRequired = dcsRepository.isDcsRenewalNeeded(),
            dcsUserAuth = organizationUserRepository.getUserAuthParams(),
            dcsValue = dcsRepository.storedDcs,
            tcfcs = consentRepository.getIabConsentString(),
            tcfv = consentRepository.getConsentVersion2()
        )
    }

    /**
     * Exactly one branch runs per result.
     */
    internal suspend fun doSync(params: SyncParams, callback: ((SyncStatus) -> Unit)?) {
        // API user sync
        when (val syncResult = syncRepository.syncUser(params)) {
            // With nothing to apply, the DCS signature is requested synchronously, then events are
            // dispatched, then the callback runs.
            SyncResult.NOT_NEEDED -> {
                val dcsStatus = requestDcsSignature(params)
                handleSyncDone(SyncReadyEvent(params.userAuth?.id, false, SyncDisabledAction))
                // The reported state separates a disabled sync configuration (Disabled) from an
                // enabled one the server did not need (NotRequired).
                callback?.invoke(
                    SyncStatus(
                        signature = dcsStatus,
                        sync = if (syncConfiguration.enabled) {
                            SyncState.NotRequired
                        } else {
                            SyncState.Disabled
                        }
                    )
                )
            }
            SyncResult.NEW_USER -> {
                TimeMeasure.logMeasure("User status is unknown from server (new user). Doing nothing.")
                // Unlike NOT_NEEDED, the callback here runs before the events are dispatched.
                handleNewUser(params, SyncReadyEvent(params.userAuth?.id, false, NewUserAction), callback)
            }
            SyncResult.ALREADY_SYNCED -> {
                TimeMeasure.logMeasure("User status is already up to date from server. Doing nothing.")
                updateConsent(
                    params,
                    SyncReadyEvent(params.userAuth?.id, false, AlreadySyncedAction),
                    SyncState.SuccessAlreadySynced,
                    callback
                )
            }
            SyncResult.TOKEN_EXPIRED -> {
                TimeMeasure.logMeasure("User status retrieved from server is expired. Consent will be reset.")
                // The reset happens before updateConsent, so the token that is re-stamped and
                // saved there is the cleared one, and the event is created with its second
                // argument true.
                consentRepository.resetConsentToken()
                updateConsent(
                    params,
                    SyncReadyEvent(params.userAuth?.id, true, ExpiredStatusAction),
                    SyncState.SuccessStatusTooOld,
                    callback
                )
            }
            SyncResult.SUCCESS -> {
                // Sync succeeded
                tokenRepository.markSynced()
                // The token is marked synced before remote consents are applied; the remote TCF
                // string is passed only when useSyncedTcfCs is enabled, otherwise null.
                val updated = consentRepository.applyUserStatusParameters(
                    UserStatusParameters.fromConsents(
                        syncResult.user?.token?.consents,
                        if (syncConfiguration.useSyncedTcfCs) {
                            syncResult.user?.tcfCs
                        } else {
                            null
                        }
                    )
                )
                TimeMeasure.logMeasure("Local user status was " + (if (updated) "updated" else "NOT updated") + ".")

                // Unlike the fixed action objects below, this event action reports the
                // sync.acknowledged API event when invoked.
                val acknowledge = {
                    apiEventsRepository.trackSyncAcknowledged()
                }
                // The updated flag picks the state: true gives SuccessStatusApplied, which makes
                // updateConsent skip its own token update.
                updateConsent(
                    params,
                    SyncReadyEvent(params.userAuth?.id, updated, acknowledge),
                    if (updated) SyncState.SuccessStatusApplied else SyncState.SuccessSameStatus,
                    callback
                )
            }
            // No DCS request and no SyncDone or SyncReady event; the callback gets NotRequested
            // and Failed.
            SyncResult.ERROR -> {
                TimeMeasure.logMeasure("Failing syncing user status (invalid response). Doing nothing.")
                eventsRepository.dispatchEvent(SyncErrorEvent(syncResult.message))
                callback?.invoke(
                    SyncStatus(
                        signature = SignatureStatus.NotRequested,
                        sync = SyncState.Failed
                    )
                )
            }
        }
    }

    /**
     * Returns immediately; a new call cancels an earlier job still running, so a later call's
     * params replace the earlier ones.
     */
    fun nonBlockingSync(callback: ((SyncStatus) -> Unit)? = null) {
        syncJob?.cancel()
        syncJob = CoroutineScope(coroutineDispatcher).launch {
            consentRepository.awaitConsentJob()
            val params = buildSyncParameters()
            doSync(params, callback)
        }
    }

    /**
     * SyncDoneEvent is always dispatched before the SyncReadyEvent it accompanies.
     */
    private fun handleSyncDone(event: SyncReadyEvent) {
        TimeMeasure.logMeasure("Syncing done")
        publishSyncDone(event.organizationUserId)
        publishSyncReady(event)
    }

    /**
     * Requests a signature only when a DCS user auth exists and renewal is needed. For example,
     * with auth present, renewal needed and dcsValue blank, it returns Failed without calling the
     * repository; with no auth it returns NotRequired.
     */
    private fun requestDcsSignature(params: SyncParams): SignatureStatus {
        return if (params.dcsUserAuth != null && params.dcsSignatureRequired) {
            if (params.dcsValue.isNullOrBlank()) {
                Log.w("DCS value is empty, aborting DCS signature request.")
                SignatureStatus.Failed
            } else {
                dcsRepository.requestSignature(params.dcsValue, params.dcsUserAuth.toDcsUser())
            }
        } else {
            SignatureStatus.NotRequired
        }
    }

    private fun handleNewUser(params: SyncParams, event: SyncReadyEvent, callback: ((SyncStatus) -> Unit)?) {
        val dcsStatus = requestDcsSignature(params)
        callback?.invoke(
            SyncStatus(
                signature = dcsStatus,
                sync = SyncState.NewUser
            )
        )
        handleSyncDone(event)
    }

    private fun publishSyncDone(organizationUserId: String?) {
        // Notify everyone that this step is done
        eventsRepository.dispatchEvent(SyncDoneEvent(organizationUserId))
    }

    private fun publishSyncReady(event: SyncReadyEvent) {
        eventsRepository.dispatchEvent(event)
    }

    /**
     * Every state except SuccessStatusApplied marks the token synced and updates the consent token
     * here.
     */
    private fun updateConsent(params: SyncParams, event: SyncReadyEvent, syncState: SyncState, callback: ((SyncStatus) -> Unit)?) {
        if (syncState != SyncState.SuccessStatusApplied) {
            tokenRepository.markSynced()
            consentRepository.updateConsentToken()
        }

        // Runs in a new scope so the caller does not wait. DCS renewal state and the stored DCS
        // are read again after the consent job, so the signature request uses current values
        // instead of the copies in params.
        CoroutineScope(coroutineDispatcher).launch {
            consentRepository.awaitConsentJob()

            val payloadWithUpdatedDcsStatus = params.copy(
                dcsSignatureRequired = dcsRepository.isDcsRenewalNeeded(),
                dcsValue = dcsRepository.storedDcs
            )
            val dcsStatus = requestDcsSignature(payloadWithUpdatedDcsStatus)
            // The callback fires before the events, as in handleNewUser.
            callback?.invoke(
                SyncStatus(
                    signature = dcsStatus,
                    sync = syncState
                )
            )
            handleSyncDone(event)
        }
    }

    /**
     * Each fixed action logs why sync.acknowledged is not sent and returns false, unlike the
     * tracking lambda used for SUCCESS.
     */
    private object SyncDisabledAction : () -> Boolean {
        override fun invoke(): Boolean {
            Log.d("Sync not enabled or not required. `sync.acknowledged` API event will not be triggered.")
            return false
        }
    }

    private object NewUserAction : () -> Boolean {
        override fun invoke(): Boolean {
            Log.d("New sync user. `sync.acknowledged` API event will not be triggered.")
            return false
        }
    }

    private object AlreadySyncedAction : () -> Boolean {
        override fun invoke(): Boolean {
            Log.d("User status already up-to-date. `sync.acknowledged` API event will not be triggered.")
            return false
        }
    }

    private object ExpiredStatusAction : () -> Boolean {
        override fun invoke(): Boolean {
            Log.d("Remote user status was expired. `sync.acknowledged` API event will not be triggered.")
            return false
        }
    }
}
