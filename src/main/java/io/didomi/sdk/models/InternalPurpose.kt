/*
 * Holds one purpose, read from JSON by Gson and passed between Android components as a Parcelable.
 * Gson fills the @SerializedName fields from JSON keys and skips the @Transient flags, which other
 * code sets after parsing. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, and only those fields survive a parcel round trip. Three computed flags combine
 * consent, legitimate interest and essential into the cases callers check.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import io.didomi.sdk.DataProcessing
import io.didomi.sdk.PurposeBase
import io.didomi.sdk.purpose.common.model.PurposeCategory

@Keep
internal data class InternalPurpose(
    @SerializedName("id") override val id: String,
    @SerializedName("iabId") override val iabId: String? = null,
    @SerializedName("name") override var name: String = "",
    @SerializedName("description") override var description: String = "",
    @SerializedName("descriptionLegal") override var descriptionLegal: String? = null,
    @SerializedName("illustrations") override var illustrations: List<String>? = null,

    @Transient var isConsent: Boolean = false,
    @Transient var isEssential: Boolean = false,
    @Transient var isLegitimateInterest: Boolean = false,
    @Transient var isSpecialFeature: Boolean = false,
    @Transient internal val type: String? = null,

    @SerializedName("namespaces") override val namespaces: DataProcessingNamespaces? = null,

    @Transient internal var iabConsentRequired: Boolean = false,
    @Transient internal var iabLiRequired: Boolean = false,
    @Transient internal var isFirstPartyConsent: Boolean = false,
    @Transient internal var isFirstPartyLi: Boolean = false,
) : PurposeBase, DataProcessing {

    companion object {
        const val PERSONAL_DATA_TYPE = "personalDataType"

        @JvmField
        val CREATOR: Parcelable.Creator<InternalPurpose> = object : Parcelable.Creator<InternalPurpose> {
            // Reads values in the same order writeToParcel writes them, booleans as readInt() !=
            // 0. The !! calls hold because id, name and description are non-null when written. The
            // four requirement flags and category are not read, so they start at their defaults.
            override fun createFromParcel(`in`: Parcel): InternalPurpose {
                return InternalPurpose(
                    id = `in`.readString()!!,
                    iabId = `in`.readString(),
                    name = `in`.readString()!!,
                    description = `in`.readString()!!,
                    descriptionLegal = `in`.readString(),
                    illustrations = `in`.createStringArrayList(),
                    isConsent = `in`.readInt() != 0,
                    isEssential = `in`.readInt() != 0,
                    isLegitimateInterest = `in`.readInt() != 0,
                    isSpecialFeature = `in`.readInt() != 0,
                    type = `in`.readString(),
                    namespaces = if (`in`.readInt() == 0) null else DataProcessingNamespaces.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<InternalPurpose?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iabId)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(descriptionLegal)
        dest.writeStringList(illustrations)
        dest.writeInt(if (isConsent) 1 else 0)
        dest.writeInt(if (isEssential) 1 else 0)
        dest.writeInt(if (isLegitimateInterest) 1 else 0)
        dest.writeInt(if (isSpecialFeature) 1 else 0)
        dest.writeString(type)

        // A 1 or 0 marker comes before namespaces so the reader knows whether a nested
        // DataProcessingNamespaces follows.
        namespaces?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    val isConsentNotEssential: Boolean
        get() = isConsent && !isEssential

    val isLegitimateInterestNotEssential: Boolean
        get() = isLegitimateInterest && !isEssential

    /**
     * Example: legitimate interest true, consent false, essential false gives true. Setting
     * consent or essential to true makes it false.
     */
    val isLegitimateInterestOnly: Boolean
        get() = isLegitimateInterestNotEssential && !isConsent

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy, and it is
     * not parceled.
     */
    @Transient
    var category: PurposeCategory? = null
}
