/*
 * Holds the consent part of a sync response as parsed by Gson. Purposes and vendors each come as a
 * plain set of choices and an _li set.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.consent.model.ConsentChoices

/**
 * Each field defaults to null, so a missing key stays null.
 */
@Keep
internal data class ResponseConsents(
    @SerializedName("purposes")
    val consentPurposes: ConsentChoices? = null,

    @SerializedName("purposes_li")
    val liPurposes: ConsentChoices? = null,

    @SerializedName("vendors")
    val consentVendors: ConsentChoices? = null,

    @SerializedName("vendors_li")
    val liVendors: ConsentChoices? = null
)
