/*
 * Computes the privacy signals for the current user by passing two JSON strings to the mapper: a
 * signal definition and the user's status serialized with Gson. The definition comes from the
 * consent types in the app configuration, or from a built-in default when none are configured. Any
 * failure, whether reported by the mapper or thrown while reading its result, is logged and
 * returned as null rather than thrown.
 */
package io.didomi.sdk

import com.google.gson.Gson
import io.didomi.sdk.consent.google.gcm.PrivacySignalsMapper
import io.didomi.sdk.models.PrivacySignalsCurrentUserStatus

/**
 * A data repository to fetch data related to the [PrivacySignals] entity.
 *
 * @property configurationRepository The configuration repository holding the signals config
 */
internal class PrivacySignalsRepository(
    private val configurationRepository: ConfigurationRepository,
    private val privacySignalsMapper: PrivacySignalsMapper
) {

    // region Properties

    private val gson = Gson()

    // endregion

    // region Methods

    private val defaultSignalsJson: String by lazy {
        // Kotlin's lazy computes this once, on first use, so later changes to the configuration
        // are not picked up by this repository instance.
        val configuredSignals =
            configurationRepository.appConfiguration.integrations.vendors.gcm.consentTypes?.let {
                gson.toJson(it)
            }
        @Suppress("MaxLineLength")
        configuredSignals ?: "{\"analytics\":{\"type\":\"vendors\",\"ids\":[\"googleana-4TXnJigR\"]},\"ad\":{\"type\":\"vendors\",\"ids\":[\"google\"]},\"ad_user_data\":{\"type\":\"vendors\",\"ids\":[\"google\"]},\"ad_personalization\":{\"type\":\"vendors\",\"ids\":[\"google\"]},\"personalization\":{\"type\":\"vendors\",\"ids\":[\"google\"]},\"functionality\":{\"type\":\"vendors\",\"ids\":[\"google\"]},\"security\":{\"type\":\"static\",\"value\":true}}"
    }

    suspend fun getPrivacySignals(privacySignalsCurrentUserStatus: PrivacySignalsCurrentUserStatus): PrivacySignals? {
        val currentUserJson = gson.toJson(privacySignalsCurrentUserStatus)
        val defaultSignals = defaultSignalsJson
        val result = privacySignalsMapper.computePrivacySignals(defaultSignals, currentUserJson)
        // A failed mapping is logged with its cause message when there is one, and callers get
        // null.
        if (result.isFailure) {
            val message = result.err.message?.let {
                "Impossible to retrieve Privacy signals ($it), check your configuration"
            } ?: "Impossible to retrieve Privacy signals, check your configuration"
            Log.e(message, result.err)
            return null
        }
        // Reading the result is guarded too, so an exception thrown here is logged and also yields
        // null.
        return try {
            result.result
        } catch (e: Exception) {
            Log.e(e.message ?: "Unknown error while getting Privacy Signals", e)
            null
        }
    }

    // endregion
}
