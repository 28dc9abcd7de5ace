/*
 * Holds a consent token for Gson under snake_case keys: the user id and its type, the created and
 * updated times, an issuer with a fixed default, and consent and legitimate-interest choices for
 * both purposes and vendors.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.consent.model.ConsentChoices

@Keep
data class Token(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("user_id_type")
    val userIdType: String,
    @SerializedName("created")
    val created: String?,
    @SerializedName("updated")
    val updated: String?,
    @SerializedName("issuer")
    val issuer: String = "didomi",
    @SerializedName("purposes")
    val purposes: ConsentChoices,
    @SerializedName("purposes_li")
    val legitimatePurposes: ConsentChoices,
    @SerializedName("vendors")
    val vendors: ConsentChoices,
    @SerializedName("vendors_li")
    val vendorsLegInt: ConsentChoices,
)
