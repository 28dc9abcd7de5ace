package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import e2.c_2
import io.didomi.sdk.ApiEventParameters

/**
 * Only action is required. Category stays null unless the caller sets it.
 */
@Keep
internal data class PurposeChangedApiEventParameters(
    @c_2("action")
    val action: String,

    @c_2("category")
    val category: Boolean? = null

) : ApiEventParameters
