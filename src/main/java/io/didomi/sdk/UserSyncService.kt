/*
 * Posts one batch user-sync request and suspends the caller until the HTTP helper answers through
 * a callback. The body is the sync params turned into a request with the API key, then serialized
 * with Gson. The URL, key and timeout are read lazily on first use and then kept. The callback's
 * first method parses a BatchSyncResponse as a success. Its second method parses a SyncError and
 * turns its message into a failure. Any parse exception becomes a ParsingException failure.
 */
package io.didomi.sdk

import com.google.gson.Gson
import io.didomi.sdk.config.app.SyncConfiguration
import io.didomi.sdk.user.sync.model.BatchSyncResponse
import io.didomi.sdk.user.sync.model.SyncError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Service responsible for synchronizing user consent data with the server.
 *
 * This service sends batch synchronization requests and parses their responses.
 *
 * @property configurationRepository Repository for app configuration and settings
 * @property contextHelper Helper providing the API base URL
 * @property httpRequestHelper Helper for making HTTP requests
 */
internal class UserSyncService(
    private val configurationRepository: ConfigurationRepository,
    private val contextHelper: SdkUrlConfig,
    private val httpRequestHelper: JsonHttpClient
) {
    private val gson = Gson()

    /**
     * No separator is inserted, so the base URL is used exactly as given: a base ending in "/"
     * yields ".../consents/users/batch-load".
     */
    private val syncUrl: String by lazy {
        "${contextHelper.apiBaseUrl}consents/users/batch-load"
    }

    private val apiKey: String by lazy {
        configurationRepository.regulation.value
    }

    /**
     * Read only on the first sync, so configuration changes made after that are not seen by this
     * service.
     */
    private val syncConfiguration: SyncConfiguration by lazy { configurationRepository.appConfiguration.sync }

    suspend fun sendBatchSync(params: MultiUserSyncParams): Result2<BatchSyncResponse> = suspendCoroutine { continuation ->
        val requestBody = gson.toJson(params.toBatchSyncRequest(apiKey))
        val callback = object : ConsentEventListener {
            override fun onConsentChanged(response: String) {
                try {
                    val syncResponse = gson.fromJson(response, BatchSyncResponse::class.java)
                    // Gson returns null for an empty body, so an empty body becomes a failure
                    // rather than a success with no data.
                    if (syncResponse == null) {
                        Log.e("Error syncing data from server: empty response")
                        continuation.resume(Result2.failure("Empty response"))
                    } else {
                        continuation.resume(Result2.success(syncResponse))
                    }
                } catch (e: Exception) {
                    Log.e("Error parsing the sync response from the server.", e)
                    continuation.resume(Result2.failure(ParsingException(e)))
                }
            }

            override fun onVendorChanged(response: String) {
                try {
                    val syncError = gson.fromJson(response, SyncError::class.java)
                    Log.e("Error syncing data from server: ${syncError.message}")
                    continuation.resume(Result2.failure(syncError.message))
                } catch (e: Exception) {
                    Log.e("Error parsing the sync response from the server.", e)
                    continuation.resume(Result2.failure(ParsingException(e)))
                }
            }
        }
        // Each callback path resumes the continuation exactly once; resuming the same continuation
        // a second time would throw.
        httpRequestHelper.doPostCall(syncUrl, requestBody, callback, syncConfiguration.timeout)
    }
}
