package io.didomi.sdk.config.app

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.math.max

/**
 * User synchronization configuration
 *
 *  @property enabled If set to true, the user synchronization is enabled
 *  @property timeout Timeout of the user synchronization, in ms (default 3s)
 *  @property useSyncedTcfCs If set to true, the synchronized TCF Consent String is used
 *  @property internalFrequency Frequency of the user synchronization, in seconds (default 24h)
 *  */
@Keep
data class SyncConfiguration(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("timeout")
    val timeout: Int = DEFAULT_TIMEOUT,
    @SerializedName("useSyncedTcfcs")
    val useSyncedTcfCs: Boolean = false,
    @SerializedName("frequency")
    private val internalFrequency: Int = DEFAULT_FREQUENCY
) {
    val frequency: Int
        get() {
            // Values below the minimum are raised to it. A configured 3600 (1 hour) yields 21600
            // (6 hours), and zero or negative values also yield 21600.
            return max(MINIMUM_FREQUENCY, internalFrequency)
        }

    companion object {
        const val DEFAULT_FREQUENCY = 24 * 60 * 60 // 1 day = 86400 seconds
        const val MINIMUM_FREQUENCY = 6 * 60 * 60 // 6 hours
        /**
         * Timeout in milliseconds: 3000 is 3 seconds.
         */
        const val DEFAULT_TIMEOUT = 3000
    }
}
