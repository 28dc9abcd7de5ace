/*
 * Batch sync reply wrapper; Gson leaves data null if the JSON omits it.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class BatchSyncResponse(
    @SerializedName("data")
    val data: List<BatchResponseItem>?
)
