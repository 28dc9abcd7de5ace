package io.didomi.sdk.models

import androidx.annotation.Keep
import t3.c_2

/**
 * iab2 has no default, so callers must pass it, though null is allowed.
 */
@Keep
data class VendorNamespaces(
    @c_2("iab2") var iab2: String?
)
