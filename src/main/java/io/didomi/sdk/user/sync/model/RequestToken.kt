package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.consent.model.ConsentChoices

/**
 * [RequestToken] model holds the JSON structure of the API
 */
@Keep
internal data class RequestToken(
    @SerializedName("created")
    val created: String,
    @SerializedName("updated")
    val updated: String,
    @SerializedName("purposes")
    val consentPurposes: ConsentChoices,
    @SerializedName("purposes_li")
    val liPurposes: ConsentChoices,
    @SerializedName("vendors")
    val consentVendors: ConsentChoices,
    @SerializedName("vendors_li")
    val liVendors: ConsentChoices
)
