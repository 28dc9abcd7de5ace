/*
 * Syncs a user's consent state with the server's sync endpoint and condenses the outcome into a
 * SyncResult. requestSync adapts the callback-based JsonHttpClient into a suspend call: it builds
 * the request from the params and the regulation value, posts it as JSON, and the callback resumes
 * the coroutine with either a parsed SyncResponse or a failure. syncUser then maps that result to
 * a status through a fixed order of checks. The URL, regulation and sync settings are read on
 * first use and kept for the repository's lifetime.
 */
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
     * The literal "sync" is appended with no separator, so apiBaseUrl must already end with one.
     */
    private val syncUrl: String by lazy {
        val apiEndpoint = contextHelper.apiBaseUrl
        "${apiEndpoint}sync"
    }

    private val configValue: String by lazy {
        configurationRepository.regulation.value
    }

    private val syncConfiguration: SyncConfiguration by lazy {
        configurationRepository.appConfiguration.sync
    }

    suspend fun syncUser(params: SyncParams): SyncResult {
        if (syncConfiguration.isSyncAllowed(params)) {
            return SyncResult.NOT_NEEDED
        }

        TimeMeasure.logMeasure("Syncing user status from server")
        val syncResponse = requestSync(params)

        if (syncResponse.isFailure) {
            val error = syncResponse.err
            if (error is NewUserException) {
                return SyncResult.NEW_USER
            }
            // Failures other than a new user, including ParsingException, become ERROR carrying
            // the exception's message.
            return SyncResult.ERROR.apply {
                message = error.message
            }
        }

        val response = syncResponse.result

        // A null synced flag counts as not synced.
        if (response.synced == true){
            return SyncResult.ALREADY_SYNCED
        }

        // A missing user or token yields false here and is caught by the consents check below; for
        // example, a response with a null user gives ERROR with "invalid response".
        val tokenNeedsRefresh = response.user?.token?.let { token ->
            shouldRefreshConsent(token, configurationRepository.appConfiguration)
        } ?: false

        if (tokenNeedsRefresh) {
            return SyncResult.TOKEN_EXPIRED
        }

        val tokenMissingConsents = response.user?.token?.consents == null

        if (tokenMissingConsents) {
            return SyncResult.ERROR.apply {
                message = "invalid response"
            }
        }

        return SyncResult.SUCCESS.apply {
            user = response.user
        }
    }

    suspend fun requestSync(params: SyncParams): Result2<SyncResponse> {
        return suspendCoroutine { continuation ->
            val requestObject = params.toSyncRequest(configValue)
            val json = gson.toJson(requestObject)

            val callback = object : ConsentEventListener {
                override fun onConsentChanged(response: String) {
                    try {
                        val syncResponse = gson.fromJson(response, SyncResponse::class.java)

                        // Gson returns null for an empty body, so that case is reported as a
                        // failure instead of passing null on.
                        if (syncResponse == null) {
                            Log.e("Error syncing data from server. empty response")
                            continuation.resume(Result2.failure("Empty response"))
                            return
                        }

                        Log.d("Syncing data from server. Existing user for " + params.userAuth?.id)

                        continuation.resume(Result2.success(syncResponse))
                    } catch (exception: Exception) {
                        Log.e("Error parsing the sync response from the server.", exception)
                        continuation.resume(Result2.failure(ParsingException(exception)))
                    }
                }

                override fun onVendorChanged(response: String) {
                    try {
                        val errorSync = gson.fromJson(response, SyncError::class.java)

                        // A 404 named NotFound means the server has no such user, and
                        // NewUserException lets syncUser return NEW_USER. Any other error fails
                        // with the server's message.
                        when {
                            (errorSync.code == 404 && errorSync.name == "NotFound") -> {
                                Log.d("Syncing data from server. New user for " + params.userAuth?.id)
                                continuation.resume(Result2.failure(NewUserException()))
                            }

                            else -> {
                                Log.e("Error syncing data from server: " + errorSync.message)
                                continuation.resume(Result2.failure(errorSync.message))
                            }
                        }
                    } catch (exception: Exception) {
                        // A malformed error body still resumes the coroutine exactly once, with a
                        // ParsingException.
                        Log.e("Error parsing the sync response from the server.", exception)
                        continuation.resume(Result2.failure(ParsingException(exception)))
                    }
                }
            }
            // The post uses the timeout from the sync configuration.
            httpRequestHelper.doPostCall(
                syncUrl,
                json,
                callback,
                syncConfiguration.timeout
            )
        }
    }

    /**
     * Each constant is one shared instance, so user and message set on it by one call stay visible
     * through every other reference to that constant until they are overwritten.
     */
    enum class SyncResult(var user: ResponseUser? = null, var message: String? = null) {
        NOT_NEEDED,
        NEW_USER,
        ALREADY_SYNCED,
        TOKEN_EXPIRED,
        SUCCESS,
        ERROR
    }
}
