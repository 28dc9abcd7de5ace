/*
 * Encodes the user's GPP status with the GPP configuration and stores the string-typed results in
 * shared preferences, where gppString reads the header back. The configuration JSON is built once,
 * on first save.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import io.didomi.sdk.consent.GppEncoder
import io.didomi.sdk.models.GppCurrentUserStatus

internal class GppRepository(
    private val configurationRepository: ConfigurationRepository,
    private val sharedPreferences: SharedPreferences,
    private val gppEncoder: GppEncoder
) {

    private val gson = Gson()
    private val gppConfig by lazy {
        gson.toJson(
            configurationRepository.gppConfiguration
        )
    }

    suspend fun save(userStatus: GppCurrentUserStatus) {
        val status = gson.toJson(userStatus)

        val result = gppEncoder.encode(gppConfig, status)
        // Encoding failures are logged and end the save with nothing written.
        if (result.isFailure) {
            val exception = result.err
            val formattedMessage = exception.message?.let { "GPP encoding failed ($it), check your configuration" }
                ?: "GPP encoding failed, check your configuration"
            Log.e(formattedMessage, exception)
            return
        }

        try {
            val gppValue = result.result
            if (gppValue.isEmpty()) {
                Log.e("Empty GPP encoded values, check your configuration")
                return
            }

            // commit = false makes this an apply, so the write finishes in the background.
            sharedPreferences.edit(commit = false) {
                gppValue.forEach { entry ->
                    val key = entry.key
                    // Entries that aren't maps, or whose type isn't string, are skipped; a string
                    // entry whose value isn't a String stores null, which removes that key.
                    val value = entry.value as? Map<*, *>
                    if (value?.get("type") == "string") {
                        putString(key, value["value"] as? String)
                    }
                }
            }
        } catch (exception: Exception) {
            val message = exception.message ?: "Unknown error while saving GPP"
            Log.e(message, exception)
        }
    }

    /**
     * Null when no header is stored; otherwise the stored value, trimmed.
     */
    val gppString: String?
        get() = sharedPreferences.getString(
            "IABGPP_HDR_GppString",
            null
        )?.trim()
}
