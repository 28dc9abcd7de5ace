/*
 * Request entry that Gson writes as {"dcs": ..., "dcs_user": ...}, pairing a dcs string with its
 * DcsUser.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.consent.model.DcsUser

internal data class DcsBatchSignatureRequestItem(
    @SerializedName("dcs") private var dcs: String,
    @SerializedName("dcs_user") private var user: DcsUser
)
