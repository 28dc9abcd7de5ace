/*
 * Describes a special purpose as a DataProcessing entry whose fields are read from JSON under the
 * given keys, and which can be parcelled between Android components.
 */
package io.didomi.sdk.models

import android.os.Parcelable
import androidx.annotation.Keep
import io.didomi.sdk.DataProcessing
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Only id is required; name and description default to empty text, while iabId and illustrations
 * default to null.
 */
@Keep
@Parcelize
internal data class SpecialPurpose(
    @SerializedName("id") override val id: String,
    @SerializedName("iabId") override val iabId: String? = null,
    @SerializedName("name") override var name: String = "",
    @SerializedName("description") override var description: String = "",
    @SerializedName("descriptionLegal") override var descriptionLegal: String? = "",
    @SerializedName("illustrations") override var illustrations: List<String>? = null
) : DataProcessing, Parcelable
