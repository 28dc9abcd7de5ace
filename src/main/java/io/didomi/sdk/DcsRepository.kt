/*
 * Keeps a consent string for the current user and for other users in SharedPreferences, and gets
 * it signed by the API. saveDcs encodes the current consent token into an unsigned value.
 * requestSignature and signBatch post stored values to the "sign" and "batch-sign" endpoints. A
 * signed form "string.user~signature" replaces a stored value only when the response carries the
 * same string that is still stored. A failed single signature goes through notifySignatureError,
 * which cuts the signature back off and dispatches an error event. A success dispatches a ready
 * event and links the organization user to the token. Per-user values use the shared key plus the
 * user's hash tag.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import io.didomi.sdk.consent.model.DcsBatchSignatureRequest
import io.didomi.sdk.consent.model.DcsBatchSignatureResponse
import io.didomi.sdk.consent.model.DcsSignatureRequest
import io.didomi.sdk.consent.model.DcsSignatureResponse
import io.didomi.sdk.consent.model.DcsUser
import io.didomi.sdk.events.DcsSignatureErrorEvent
import io.didomi.sdk.events.DcsSignatureReadyEvent
import io.didomi.sdk.user.model.UserAuth
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DcsRepository(
    private val configurationRepository: ConfigurationRepository,
    private val eventsRepository: EventDispatcher,
    private val organizationUserRepository: UserState,
    private val tokenRepository: ConsentTokenManager,
    private val userRepository: UserIdStore,
    private val dcsEncoder: DcsEncoderRunner,
    private val sharedPreferences: SharedPreferences,
    private val contextHelper: SdkUrlConfig,
    private val httpRequestHelper: JsonHttpClient
) {
    /**
     * Lazy, so the regulation is read on first use and must be loaded by then; every stored value,
     * per-user ones included, builds its key from this.
     */
    private val dcsKey by lazy { configurationRepository.regulation.dcsKey }
    private val gson = Gson()
    /**
     * Falls back to 0 when the app config has no DCS schema version, and 0 makes saveDcs return
     * without writing anything.
     */
    private val consentVersion: Int by lazy { configurationRepository.appConfiguration.app.dcsConfig?.schemaVersion ?: 0 }
    private val dcsRequired by lazy { configurationRepository.appConfiguration.app.dcsConfig?.signatureEnabled == true }

    val storedDcs: String?
        get() {
            val encodedDcs = sharedPreferences.getString(dcsKey, null)
            if (encodedDcs == null) {
                return null
            }
            return encodedDcs.trim();
        }

    val isDcsRequired: Boolean get() = dcsRequired

    /**
     * Always clears the signed user on the token first, even when nothing is trimmed. A value
     * matching the signed pattern keeps only the text before its first dot, so "abc.u1~s" becomes
     * "abc". If that write throws, the whole key is removed instead.
     */
    fun trimInvalidDcs() {
        tokenRepository.clearSignedDcsUser()
        val storedDcs = storedDcs
        if (storedDcs == null || !DcsFormat.signedDcsRegex().matches(storedDcs)) {
            // No signature to remove
            return
        }
        try {
            sharedPreferences.edit {
                putString(dcsKey, storedDcs.substringBefore("."))
            }
        } catch (ex: Exception) {
            Log.e(ex.message ?: "Unknown error while removing DCS signature", ex)
            clearDcs()
        }
    }

    /**
     * The consent token plus the user id goes to the encoder as JSON with the configured schema
     * version. An encoder failure is only logged and leaves any previously stored value in place.
     */
    suspend fun saveDcs() {
        if (consentVersion == 0) {
            // The current config does not indicate the version to use
            return
        }

        val parameters = tokenRepository.consentToken.toDidomiConsentToken(userRepository.userId)
        val jsonParameters = Gson().toJson(parameters)
        val result = dcsEncoder.encodeDcs(jsonParameters, consentVersion)

        if (result.isFailure) {
            Log.e(result.error.message ?: "Unknown error from DCS encoder", result.error)
            return
        }
        try {
            sharedPreferences.edit {
                putString(dcsKey, result.value)
            }
        } catch (ex: Exception) {
            Log.e(ex.message ?: "Unknown error while saving DCS", ex)
            clearDcs()
        }
    }

    /**
     * Returns true only when a response is found, parsed, valid and written. The chosen response
     * is the first one whose "dcs" field equals the value stored now, so a response for a value
     * replaced in the meantime is ignored. A parse error leaves response null and falls through to
     * the error branch.
     */
    fun updateDcsFromResponses(vararg responses: JSONObject): Boolean {
        var response: DcsSignatureResponse? = null
        responses.firstOrNull {
            val dcsValue = it.optString("dcs")
            dcsValue == storedDcs
        }?.let {
            try {
                response = Gson().fromJson(it.toString(), DcsSignatureResponse::class.java)
            } catch (ex: Exception) {
                Log.e("Error parsing DCS response from " + responses.joinToString(","), ex)
            }
        }

        response?.takeIf {
            it.isValid
        }?.let {
            try {
                sharedPreferences.edit {
                    // The "string.user~signature" layout written here is the one trimInvalidDcs
                    // cuts back at the first dot.
                    putString(dcsKey, "${it.string}.${it.user}~${it.signature}")
                }
            } catch (ex: Exception) {
                Log.e(ex.message ?: "Unknown error while updating DCS with $it", ex)
                clearDcs()
                // clearDcs has already removed the key, so the trim inside notifySignatureError
                // finds nothing to cut and only clears the signed user before the error event.
                notifySignatureError()
                return false
            }
            // Associate the user with the DCS
            val userAuthParams = organizationUserRepository.getUserAuthParams()
            if (userAuthParams != null) {
                tokenRepository.setSignedDcsUser(userAuthParams)
            } else {
                Log.e("No DCS user found while updating DCS with $it")
            }
            eventsRepository.dispatchEvent(DcsSignatureReadyEvent())
            return true
        } ?: run {
            Log.e("Invalid DCS response from " + responses.joinToString(","))
            notifySignatureError()
            return false
        }
    }

    private fun clearDcs() {
        try {
            sharedPreferences.edit {
                remove(dcsKey)
            }
        } catch (ex: Exception) {
            Log.e(ex.message ?: "Unknown error while clearing DCS", ex)
        }
    }

    /**
     * result is only changed inside the callback. The status returned is whatever the callback set
     * by the time doPostCall returns, and it stays NotRequired if no callback has run by then.
     */
    fun requestSignature(dcsValue: String, user: DcsUser): SyncStatus.SignatureStatus {
        var result = SyncStatus.SignatureStatus.NotRequired
        val request = DcsSignatureRequest(
            dcsValue,
            user,
            DcsSignatureRequest.Source(
                contextHelper.packageName,
                configurationRepository.apiKey,
                contextHelper.environmentName
            )
        )

        val eventCallback = object : HttpResponseJsonListener {
            override fun onResult(vararg jsonObjects: JSONObject) {
                result = if (updateDcsFromResponses(*jsonObjects)) {
                    SyncStatus.SignatureStatus.Success
                } else {
                    SyncStatus.SignatureStatus.InvalidResult
                }
            }

            override fun onError(error: JSONObject?) {
                Log.e("DCS signature error: ${error?.toString()}")
                notifySignatureError()
                result = SyncStatus.SignatureStatus.Failed
            }
        }
        httpRequestHelper.doPostCall(contextHelper.apiBaseUrl + "sign", gson.toJson(request), eventCallback)

        return result
    }

    /**
     * Trimming happens before the event is dispatched, so listeners that read storedDcs see the
     * unsigned value.
     */
    fun notifySignatureError() {
        trimInvalidDcs()
        eventsRepository.dispatchEvent(DcsSignatureErrorEvent())
    }

    /**
     * If DCS is enabled and the current saved information is either not set or not signed
     * we need to request a DCS renewal.
     */
    fun isDcsRenewalNeeded() = isDcsRequired && storedDcs?.let { DcsFormat.signedDcsRegex().matches(it) } != true

    /**
     * Per-user values sit under dcsKey followed by the user's hash tag, next to the current user's
     * plain dcsKey entry.
     */
    fun getStoredDcsForUser(user: UserAuth): String? {
        return sharedPreferences.getString(dcsKey + user.toHashTag(), null)
    }

    /**
     * collectDcsRequests fills signatureStatuses while the request is built, before the post. Both
     * callbacks resume with a success result, so an HTTP error returns those initial statuses.
     * Users with a pending request then stay Failed.
     */
    suspend fun signBatch(
        users: Array<DidomiUserParameters>
    ): Result2<Map<String, SyncStatus.SignatureStatus>> =
        suspendCoroutine { continuation ->
            val signatureStatuses = mutableMapOf<String, SyncStatus.SignatureStatus>()
            val batchRequest = DcsBatchSignatureRequest(
                DcsSignatureRequest.Source(
                    contextHelper.packageName,
                    configurationRepository.apiKey,
                    contextHelper.environmentName
                ),
                collectDcsRequests(users, signatureStatuses)
            )

            val eventCallback = object : HttpResponseJsonListener {
                override fun onResult(vararg jsonObjects: JSONObject) {
                    handleBatchResponse(users, signatureStatuses, jsonObjects)
                    continuation.resume(Result2.success(signatureStatuses))
                }

                override fun onError(error: JSONObject?) {
                    Log.e("DCS signature error: ${error?.toString()}")
                    continuation.resume(Result2.success(signatureStatuses))
                }
            }

            httpRequestHelper.doPostCall(
                contextHelper.apiBaseUrl + "batch-sign",
                gson.toJson(batchRequest),
                eventCallback
            )
        }

    /**
     * Only the first response holding "data" is used. A parse error, a missing response or an
     * invalid one marks every user already in the map as Failed. A valid one updates only the
     * users whose DCS auth id matches a signature's requestUserId. Statuses are keyed by
     * userAuth.id, so unmatched users keep their status from collectDcsRequests.
     */
    fun handleBatchResponse(
        users: Array<out DidomiUserParameters>,
        signatureStatuses: MutableMap<String, SyncStatus.SignatureStatus>,
        responses: Array<out JSONObject>
    ) {
        var response: DcsBatchSignatureResponse? = null
        val responseObject = responses.firstOrNull {
            it.has("data")
        }
        responseObject?.let {
            try {
                response = Gson().fromJson(it.toString(), DcsBatchSignatureResponse::class.java)
            } catch (ex: Exception) {
                Log.e("Error parsing DCS response from $it", ex)
                // Everything is marked as failed if one request contains an invalid response
                signatureStatuses.forEach {
                    signatureStatuses[it.key] = SyncStatus.SignatureStatus.Failed
                }
            }
        }

        val validResponse = response?.takeIf {
            it.isValid
        }
        if (validResponse != null) {
            validResponse.data?.forEach { signature ->
                val parameters = users.firstOrNull { it.dcsUserAuth?.id == signature.requestUserId }

                parameters?.userAuth?.let {
                    val key = dcsKey + it.toHashTag()
                    val currentValue = sharedPreferences.getString(key, null)

                    val result: SyncStatus.SignatureStatus

                    // The signature is stored only if the user's value is unchanged. With "abc"
                    // stored and "abc" returned, "abc.u~sig" is written and Success recorded. If
                    // "xyz" is stored instead, nothing is written and the result is InvalidResult.
                    if (currentValue != signature.string) {
                        Log.e("Invalid DCS value for user ${it.id}")
                        result = SyncStatus.SignatureStatus.InvalidResult
                    } else {
                        sharedPreferences.edit {
                            putString(key, "${signature.string}.${signature.user}~${signature.signature}")
                        }
                        result = SyncStatus.SignatureStatus.Success
                    }
                    signatureStatuses[it.id] = result
                }
            }
        } else {
            Log.e("Invalid DCS response from $responseObject")
            // Everything is marked as failed if one request contains an invalid response
            signatureStatuses.forEach {
                signatureStatuses[it.key] = SyncStatus.SignatureStatus.Failed
            }
        }
    }

    /**
     * Gives each user one of three outcomes. Without a DCS user the status is NotRequested. With
     * no stored value, or one already signed, it is NotRequired. With an unsigned value, Failed is
     * recorded as a placeholder until a batch response upgrades it, and a request item is emitted.
     */
    private fun collectDcsRequests(
        parameters: Array<out DidomiUserParameters>,
        signatureStatuses: MutableMap<String, SyncStatus.SignatureStatus>
    ) = parameters.mapNotNull { param ->
        val dcsUser = param.dcsUserAuth

        if (dcsUser == null) {
            // Without a DCS user, no signature can be requested
            signatureStatuses[param.userAuth.id] = SyncStatus.SignatureStatus.NotRequested
            return@mapNotNull null
        }

        val currentDcs = getStoredDcsForUser(param.userAuth)

        if (currentDcs == null || DcsFormat.signedDcsRegex().matches(currentDcs)) {
            // Nothing to do!
            signatureStatuses[param.userAuth.id] = SyncStatus.SignatureStatus.NotRequired
            return@mapNotNull null
        }

        // An unsigned DCS value leads to a batch sign request
        signatureStatuses[param.userAuth.id] = SyncStatus.SignatureStatus.Failed
        return@mapNotNull DcsBatchSignatureRequestItem(currentDcs, dcsUser.toDcsUser())
    }
}
