package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.ApiEventParameters

/**
 * The parameters of a UI action event: the action taken
 */
@Keep
data class UIActionApiEventParameters(
    @SerializedName("action") val action: String
) : ApiEventParameters
