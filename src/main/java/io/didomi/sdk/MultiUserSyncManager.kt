/*
 * Loads the consent status of several organization users with one batch sync request and reports
 * one result per requested user through a callback. loadUserStatuses checks two configuration
 * flags, then on the IO dispatcher builds the request parameters and sends the batch. For each
 * response item it switches the active user, turns the item into a SyncResultStatus and may attach
 * a stored DCS token to the request's extra parameters, and afterwards it may sign DCS for all
 * users. Each return path then calls completeResults, which builds the results, reverts the active
 * user, restores the consent state and completes syncHelper before calling back on the main
 * dispatcher.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import io.didomi.sdk.DcsSignature.SignatureStatus
import io.didomi.sdk.models.LoadUserStatusResult
import io.didomi.sdk.models.LoadUserStatusResult.Error
import io.didomi.sdk.models.LoadUserStatusResult.Status
import io.didomi.sdk.user.sync.model.BatchResponseItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Works by swapping the shared active user and consent state in place, so every per-user switch
 * must be followed by the revert in completeResults.
 */
internal class MultiUserSyncManager(
    private val configurationRepository: ConfigurationRepository,
    private val organizationUserRepository: UserState,
    private val consentRepository: ConsentRepository,
    private val tokenRepository: ConsentTokenManager,
    private val contextHelper: SdkUrlConfig,
    private val userStatusRepository: UserStatusRepository,
    private val userAgentRepository: UserAgent,
    private val userRepository: UserIdStore,
    private val syncRepository: UserSyncService,
    private val dcsRepository: DcsRepository,
    private val userStorageRepository: ConsentStorageManager,
    private val sharedPreferences: SharedPreferences,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Lazy, so the configuration flag is read on first access and kept for the life of this
     * instance.
     */
    private val useSyncedTcfCsLazy = lazy { configurationRepository.appConfiguration.sync.useSyncedTcfCs }
    /**
     * One JobStatus per instance tracks the running load job: it is started in loadUserStatuses,
     * cancelled by resetSyncHelper, checked with isCancelled and completed in completeResults.
     */
    private val syncHelperLazy = lazy { JobStatus() }

    val syncHelper: JobStatus
        get() = syncHelperLazy.value

    private val isUseSyncedTcfCs: Boolean
        get() = useSyncedTcfCsLazy.value

    /**
     * Reinitializes the consent state if the synced user has changed.
     */
    private fun refreshConsentIfNeeded() {
        // Called after each setUserParameters switch, so the consent repository is reinitialized
        // only when the synced user really differs.
        if (tokenRepository.hasSyncedUserChanged()) {
            consentRepository.initialize()
        }
    }

    /**
     * Processes a single item from the batch response for the given user.
     */
    private suspend fun resolveBatchItem(
        syncParams: MultiUserSyncParams,
        parameters: DidomiUserParameters,
        item: BatchResponseItem,
    ): SyncResultStatus? {
        // The active user is switched before the status is checked, so NOT_FOUND and ERROR items
        // also leave this user active until completeResults reverts it.
        organizationUserRepository.setUserParameters(parameters)
        refreshConsentIfNeeded()
        // SUCCESS is resolved against the token, NOT_FOUND becomes NEW_USER, and ERROR or UNKNOWN
        // become ERROR.
        return when (item.status()) {
            BatchResponseItem.Status.SUCCESS -> {
                handleSyncResponseSuccess(syncParams, parameters, item)
            }

            BatchResponseItem.Status.NOT_FOUND -> {
                Log.d("User ${parameters.userAuth.id} not found")
                SyncResultStatus.NEW_USER
            }

            BatchResponseItem.Status.ERROR, BatchResponseItem.Status.UNKNOWN -> {
                Log.e("Error while loading user ${parameters.userAuth.id}")
                SyncResultStatus.ERROR
            }
        }
    }

    fun loadUserStatuses(
        users: Array<DidomiUserParameters>,
        callback: (Array<LoadUserStatusResult>) -> Unit,
    ) {
        // Even when the feature is off, the result is delivered from a coroutine tracked by
        // syncHelper, so the callback stays asynchronous and every user gets a result carrying
        // MultiStorageDisabled.
        if (!configurationRepository.appConfiguration.isMultipleStorageEnabled) {
            Log.e("Multi-Storage feature disabled, cannot load user statuses")
            syncHelper.start(
                CoroutineScope(ioDispatcher).launch {
                    completeResults(
                        users = users,
                        callback = callback,
                        statuses = null,
                        error = Error.MultiStorageDisabled,
                        signatures = null,
                        saveUser = false,
                    )
                },
            )
            return
        }

        // Same asynchronous early exit as above, but each result carries SyncDisabled.
        if (!configurationRepository.appConfiguration.sync.enabled) {
            Log.e("Sync feature is disabled, cannot load user statuses")
            syncHelper.start(
                CoroutineScope(ioDispatcher).launch {
                    completeResults(
                        users = users,
                        callback = callback,
                        statuses = null,
                        error = Error.SyncDisabled,
                        signatures = null,
                        saveUser = false,
                    )
                },
            )
            return
        }

        // Cancels whatever job syncHelper is tracking before a new one is started.
        resetSyncHelper()

        syncHelper.start(
            CoroutineScope(ioDispatcher).launch {
                // One parameter object is shared by every item of this run, so
                // handleSyncResponseSuccess can add DCS tokens to its extraParams.
                val syncParams = createSyncState(users)

                val response = syncRepository.sendBatchSync(syncParams)

                if (response.isSuccess) {
                    // Save current user state
                    organizationUserRepository.saveCurrentUser()
                    // Pairs response items with requested users by organizationUserId and drops
                    // items whose id was not requested; toMap keeps the last entry for a duplicate
                    // id. For example, users A and B with items A SUCCESS and C NOT_FOUND give {A:
                    // SUCCESS}, and B later becomes ERROR in createLoadResult.
                    val statuses = try {
                        response.value.data?.mapNotNull { item ->
                            val parameters = users.find { item.organizationUserId == it.userAuth.id }
                            parameters?.let {
                                resolveBatchItem(syncParams, it, item)?.let { status ->
                                    Pair(
                                        item.organizationUserId,
                                        status,
                                    )
                                }
                            }
                        }?.toMap().orEmpty()
                    } catch (e: DidomiException) {
                        // Could not process server response
                        Log.e("Error loading user statuses: Invalid server response", e)
                        // saveUser is true because saveCurrentUser already ran just above.
                        completeResults(
                            users = users,
                            callback = callback,
                            statuses = null,
                            error = Error.SyncFailed,
                            signatures = null,
                            saveUser = true,
                        )
                        return@launch
                    }

                    // A cancelled run skips waiting for consent and fetching signatures, but still
                    // reports the statuses it resolved.
                    if (syncHelper.isCancelled()) {
                        // Complete result
                        completeResults(
                            users = users,
                            callback = callback,
                            statuses = statuses,
                            error = null,
                            signatures = null,
                            saveUser = true,
                        )
                        return@launch
                    }

                    // Waits for consent work started by the per-user switches before the DCS
                    // repository is asked for signatures.
                    consentRepository.awaitConsentJob()

                    // Fetch DCS signatures after successfully getting user statuses
                    val signatures = if (dcsRepository.isDcsRequired()) {
                        // A signing failure is only logged and leaves signatures null, so the
                        // statuses are still reported without signature errors.
                        val multiDcsResponse = dcsRepository.signBatch(users)
                        if (multiDcsResponse.isSuccess) {
                            multiDcsResponse.value
                        } else {
                            Log.e("Unexpected error while loading DCS signatures: ${multiDcsResponse.error}")
                            null
                        }
                    } else {
                        null
                    }

                    // Complete result
                    completeResults(
                        users = users,
                        callback = callback,
                        statuses = statuses,
                        error = null,
                        signatures = signatures,
                        saveUser = true,
                    )
                } else {
                    // saveUser is false on this branch because saveCurrentUser was not reached.
                    Log.e("Error loading user statuses: ${response.error}")

                    // Complete result with an error
                    completeResults(
                        users = users,
                        callback = callback,
                        statuses = null,
                        error = Error.SyncFailed,
                        signatures = null,
                        saveUser = false,
                    )
                }
            },
        )
    }

    /**
     * Called only for SUCCESS items, after this user became active, and returns SUCCESS or
     * TOKEN_EXPIRED.
     */
    private suspend fun handleSyncResponseSuccess(
        syncParams: MultiUserSyncParams,
        parameters: DidomiUserParameters,
        userSyncResponse: BatchResponseItem,
    ): SyncResultStatus {
        // Mark user as synced
        tokenRepository.markSynced()

        val responseUser = userSyncResponse.user
        val token = responseUser?.token

        // A missing user, a missing token, or a token that shouldRefreshConsent rejects for the
        // current configuration gives TOKEN_EXPIRED, even though markSynced has already run.
        return if (responseUser == null || token == null || shouldRefreshConsent(
                token,
                configurationRepository.appConfiguration,
            )
        ) {
            Log.d("User ${parameters.userAuth.id} token is expired or not available")
            SyncResultStatus.TOKEN_EXPIRED
        } else {

            // Deciding if we need to update the consent based on: what we have vs. what we just got
            val hasConsentChanged = consentRepository.hasConsentChanged(
                userStatusParameters = UserStatusParameters.fromConsents(
                    consentsPayload = token.consents,
                    tcfCsPayload = if (isUseSyncedTcfCs) {
                        // The server's TCF consent string takes part in the comparison only when
                        // the configuration enables synced TCF; otherwise null is passed.
                        responseUser.tcfCs
                    } else {
                        null
                    },
                ),
            )

            // Lets the consent update finish before the DCS state is queried.
            consentRepository.awaitConsentJob()

            // Sync the DCS if needed (even if the consent is the same on the server)
            val isDcsRenewalNeeded = dcsRepository.isDcsRenewalNeeded()
            // If the consent changed, the DCS is saved only when renewal is needed. If it is
            // unchanged, the token is updated; a user that needs renewal or is already signed
            // saves only on renewal, and any other user has invalid DCS trimmed and always saves.
            // Example: unchanged, no renewal needed, unsigned user gives trim, then true.
            val shouldSaveDcs = if (hasConsentChanged) {
                isDcsRenewalNeeded
            } else {
                // The consent is the same on the server
                consentRepository.updateConsentToken()
                if (isDcsRenewalNeeded || tokenRepository.isSignedDcsUser(parameters.dcsUserAuth)) {
                    isDcsRenewalNeeded
                } else {
                    dcsRepository.trimInvalidDcs()
                    true
                }
            }

            if (shouldSaveDcs) {
                // A null stored DCS adds nothing; otherwise the token is keyed by the organization
                // user id in the shared parameters.
                dcsRepository.getStoredDcs()?.let { dcsToken ->
                    syncParams.extraParams[parameters.userAuth.id] = dcsToken
                }
            }

            SyncResultStatus.SUCCESS
        }
    }

    /**
     * Cancels the tracked job; loadUserStatuses also calls this before starting a new one.
     */
    fun resetSyncHelper() {
        syncHelper.cancel()
    }

    /**
     * Device, user, SDK and API key values are read at call time for each batch.
     */
    private fun createSyncState(users: Array<DidomiUserParameters>) = MultiUserSyncParams(
        deviceId = userAgentRepository.getUserAgent(),
        userId = userRepository.getUserId(),
        sdkVersion = contextHelper.sdkVersion,
        environment = contextHelper.environmentName,
        origin = contextHelper.packageName2,
        users = users,
        apiKey = configurationRepository.getApiKey(),
    )

    private suspend fun completeResults(
        users: Array<DidomiUserParameters>,
        callback: (Array<LoadUserStatusResult>) -> Unit,
        statuses: Map<String, SyncResultStatus>?,
        error: Error?,
        signatures: Map<String, SignatureStatus>?,
        saveUser: Boolean,
    ) {
        // Ensures saveCurrentUser runs once per run before the per-user switches below and the
        // revert that follows.
        if (!saveUser) {
            // Save current user state if it wasn't saved earlier
            organizationUserRepository.saveCurrentUser()
        }

        // Produces one result per requested user, in input order, including users with no status
        // entry.
        val results = (users.map { parameters ->
            createLoadResult(
                parameters = parameters,
                statuses = statuses,
                signatures = signatures,
                globalError = error,
            )
        }).toTypedArray()

        // Revert active user state
        organizationUserRepository.revertUser()

        // Refresh the consent state to its pre-loading state
        refreshConsentIfNeeded()
        // Consent work must settle before the job is marked complete and the callback is posted to
        // the main dispatcher.
        consentRepository.awaitConsentJob()
        syncHelper.complete()

        // Invoke callback
        CoroutineScope(mainDispatcher).launch { callback.invoke(results) }
    }

    /**
     * Builds one user's result; for a user with a stored token it also switches the active user
     * and applies the signature outcome.
     */
    private fun createLoadResult(
        parameters: DidomiUserParameters,
        statuses: Map<String, SyncResultStatus>?,
        signatures: Map<String, SignatureStatus>?,
        globalError: Error?,
    ): LoadUserStatusResult {
        val userAuth = parameters.userAuth
        // A user missing from statuses, or a run with no statuses, counts as ERROR.
        val status = statuses?.get(userAuth.id) ?: SyncResultStatus.ERROR
        val signature = signatures?.get(userAuth.id)
        // Error precedence: the global error, then SyncFailed for ERROR, then the signature's
        // error. For example, SUCCESS with a Failed signature gives signature.toError().
        val error = globalError
            ?: if (status == SyncResultStatus.ERROR) {
                Error.SyncFailed
            } else {
                signature?.toError()
            }
        // Only users with a stored token get a user status; the others get null and no signature
        // handling.
        val cached = userStorageRepository.hasTokenFor(sharedPreferences, userAuth)
        val userStatus = if (cached) {
            // Save the user as the current user to map the user status properly
            organizationUserRepository.setUserParameters(parameters)
            refreshConsentIfNeeded()

            // Apply the signature result
            when (signature) {
                // Failed or invalid signatures trim the invalid DCS; a success records the DCS
                // user as signed when one is given.
                SignatureStatus.Failed, SignatureStatus.InvalidResult -> dcsRepository.trimInvalidDcs()
                SignatureStatus.Success -> parameters.dcsUserAuth?.also { tokenRepository.setSignedDcsUser(it) }
                else -> {
                    // Ignore
                }
            }

            CurrentUserStatusMapper.toCurrentUserStatus(
                userStatusRepository = userStatusRepository,
                consentRepository = consentRepository,
            )
        } else {
            null
        }

        // The last sync date comes from the token of the now active user and is present only when
        // a user status was mapped.
        val lastSyncDate = userStatus?.let { DateHelper.instance.formatIsoDate(tokenRepository.consentToken.lastSyncDate) }
        // "cached" here means a user status was mapped, which requires a stored token.
        val resultStatus = status.toResultStatus(userStatus != null)

        // Create result object
        return LoadUserStatusResult(userStatus, userAuth, lastSyncDate, resultStatus, error)
    }

    /**
     * Outcome of one user's batch item before it becomes a public result status.
     */
    enum class SyncResultStatus {
        NEW_USER,
        TOKEN_EXPIRED,
        SUCCESS,
        ERROR,
        ;

        /**
         * NEW_USER and SUCCESS map directly to NewUser and Synced. TOKEN_EXPIRED and ERROR depend
         * on local data: for example, TOKEN_EXPIRED with cached true gives Cached, and with false
         * gives Invalid.
         */
        fun toResultStatus(cached: Boolean) = when (this) {
            NEW_USER -> Status.NewUser
            TOKEN_EXPIRED, ERROR -> {
                if (cached) {
                    Status.Cached
                } else {
                    Status.Invalid
                }
            }

            SUCCESS -> Status.Synced
        }
    }
}
