package io.didomi.sdk.models

import android.os.Parcelable
import androidx.annotation.Keep
import app.consent.DescribedItem
import kotlinx.parcelize.Parcelize
import t3.c_2

/**
 * Only id has no default. descriptionLegal may hold null but starts as an empty string.
 */
@Keep
@Parcelize
data class SpecialPurpose(
    @c_2("id") override val id: String,
    @c_2("iabId") val iabId: String? = null,
    @c_2("name") override var name: String = "",
    @c_2("description") override var description: String = "",
    @c_2("descriptionLegal") override var descriptionLegal: String? = ""
) : DescribedItem, Parcelable
