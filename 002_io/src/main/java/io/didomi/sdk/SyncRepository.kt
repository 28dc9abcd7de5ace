package io.didomi.sdk

import com.google.gson.Gson
import io.didomi.sdk.config.app.SyncConfiguration
import io.didomi.sdk.user.sync.model.ResponseUser
import io.didomi.sdk.user.sync.model.SyncError
import io.didomi.sdk.user.sync.model.SyncResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class SyncRepository(
    private val configurationRepository: ConfigurationRepository,
    private val contextHelper: SdkUrlConfig,
    private val httpRequestHelper: JsonHttpClient
) {
    private val gson = Gson()

    /**
     * Resolved on first use and read once. No separator is added, so a base ending in "/v1/" gives
     * ".../v1/sync".
     */
    private val syncUrl: String by lazy {
        val apiEndpoint = contextHelper.getApiBaseUrl()
        "${apiEndpoint}sync"
    }

    /**
     * Lazy, so the regulation is read once per repository and later configuration changes are not
     * seen.
     */
    private val configValue: String by lazy {
        configurationRepository.getRegulation().value
    }

    private val syncConfiguration: SyncConfiguration by lazy {
        configurationRepository.getAppConfiguration().syncConfiguration
    }

    suspend fun syncUser(params: SyncParams): SyncStatus {
        if (SyncConfigurationChecker.isSyncAllowed(syncConfiguration, params)) {
            return SyncStatus.NOT_NEEDED
        }

        TimeMeasure.logMeasure("Syncing user status from server")
        val syncResponse = requestSync(params)

        // A 404 "NotFound" becomes NEW_USER. Every other failure becomes ERROR with the failure's
        // message.
        if (syncResponse.isErrorResult()) {
            val error = syncResponse.error
            if (error is NewUserException) {
                return SyncStatus.NEW_USER
            }
            return SyncStatus.ERROR.apply {
                message = error.message
            }
        }

        val response = syncResponse.value

        // The server reports nothing to sync, so token checks are skipped.
        if (response.synced == true){
            return SyncStatus.ALREADY_SYNCED
        }

        // A missing user or token counts as not needing a refresh. The consents check below then
        // turns it into ERROR.
        val tokenNeedsRefresh = response.user?.token?.let { token ->
            SyncConsentUtils.shouldRefreshConsent(token, configurationRepository.getAppConfiguration())
        } ?: false

        if (tokenNeedsRefresh) {
            return SyncStatus.TOKEN_EXPIRED
        }

        // True when the user, the token or its consents is null.
        val tokenMissingConsents = response.user?.token?.consents == null

        if (tokenMissingConsents) {
            return SyncStatus.ERROR.apply {
                message = "invalid response"
            }
        }

        return SyncStatus.SUCCESS.apply {
            user = response.user
        }
    }

    suspend fun requestSync(params: SyncParams): Result<SyncResponse> {
        // Every callback path resumes exactly once. A second resume throws IllegalStateException,
        // and a missing one leaves the caller suspended forever.
        return suspendCoroutine { continuation ->
            val requestObject = SyncRequestMapper.toSyncRequest(params, configValue)
            val json = gson.toJson(requestObject)

            val callback = object : HttpCallback {
                override fun onResponse(response: String) {
                    try {
                        val syncResponse = gson.fromJson(response, SyncResponse::class.java)

                        // Gson returns null for an empty body instead of throwing.
                        if (syncResponse == null) {
                            Log.e("Error syncing data from server. empty response")
                            continuation.resume(Result.failure("Empty response"))
                            return
                        }

                        Log.d("Syncing data from server. Existing user for " + params.userAuth?.id)

                        continuation.resume(Result.success(syncResponse))
                    } catch (exception: Exception) {
                        Log.e("Error parsing the sync response from the server.", exception)
                        continuation.resume(Result.failure(ParsingException(exception)))
                    }
                }

                override fun onError(response: String) {
                    try {
                        // If the body is malformed or parses to null, the field access below
                        // throws. The catch then reports it as a ParsingException.
                        val errorSync = gson.fromJson(response, SyncError::class.java)

                        // Only a 404 named "NotFound" means the server has no record of this user.
                        when {
                            (errorSync.code == 404 && errorSync.name == "NotFound") -> {
                                Log.d("Syncing data from server. New user for " + params.userAuth?.id)
                                continuation.resume(Result.failure(NewUserException()))
                            }

                            else -> {
                                Log.e("Error syncing data from server: " + errorSync.message)
                                continuation.resume(Result.failure(errorSync.message))
                            }
                        }
                    } catch (exception: Exception) {
                        Log.e("Error parsing the sync response from the server.", exception)
                        continuation.resume(Result.failure(ParsingException(exception)))
                    }
                }
            }
            httpRequestHelper.post(
                syncUrl,
                json,
                callback,
                timeoutInSeconds = syncConfiguration.timeout
            )
        }
    }

    /**
     * Each constant is a single shared instance, so user and message persist across calls until
     * the next apply overwrites them.
     */
    enum class SyncStatus(var user: ResponseUser? = null, var message: String? = null) {
        NOT_NEEDED,
        NEW_USER,
        ALREADY_SYNCED,
        TOKEN_EXPIRED,
        SUCCESS,
        ERROR
    }
}
