/*
 * Holds one DcsSignatureRequest.Source and a list of DcsBatchSignatureRequestItem, which Gson maps
 * to the JSON keys "source" and "data".
 */
package io.didomi.sdk.consent.model

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.DcsBatchSignatureRequestItem

internal data class DcsBatchSignatureRequest (
    @SerializedName("source")
    private var source: DcsSignatureRequest.Source,
    @SerializedName("data")
    private var data: List<DcsBatchSignatureRequestItem>
)
