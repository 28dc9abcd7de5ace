/*
 * Holds a vendor's namespace value read from the JSON key iab2.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VendorNamespaces(
    @SerializedName("iab2") var iab2: String?
)
