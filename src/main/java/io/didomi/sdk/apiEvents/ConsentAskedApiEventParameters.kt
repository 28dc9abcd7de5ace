package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.ApiEventParameters

/**
 * The parameters of a consent asked event: the purposes and vendors that need consent or legitimate interest
 */
@Keep
internal data class ConsentAskedApiEventParameters(
    @SerializedName("purposes") val requiredPurposes: Set<String>,
    @SerializedName("purposes_li") val legitimateInterestsPurposes: Set<String>,
    @SerializedName("vendors") val requiredVendors: Set<String>,
    @SerializedName("vendors_li") val legitimateInterestsVendors: Set<String>,
    @SerializedName("consent_string") val consentString: String?
) : ApiEventParameters
