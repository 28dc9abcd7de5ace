/*
 * Holds one feature read from JSON by Gson and sends all six of its fields through an Android
 * Parcel, so a rebuilt copy keeps every value.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.DataProcessing

@Keep
internal data class Feature(
    @SerializedName("id") override val id: String,
    @SerializedName("iabId") override val iabId: String? = null,
    @SerializedName("name") override var name: String = "",
    @SerializedName("description") override var description: String = "",
    @SerializedName("descriptionLegal") override var descriptionLegal: String? = null,
    @SerializedName("illustrations") override var illustrations: List<String>? = null
) : DataProcessing, Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(iabId)
            writeString(name)
            writeString(description)
            writeString(descriptionLegal)
            // A null list is written as a length of -1, which createStringArrayList turns back
            // into null.
            writeStringList(illustrations)
        }
    }

    companion object CREATOR : Parcelable.Creator<Feature> {
        /**
         * Reads in the exact order writeToParcel writes: id, iabId, name, description,
         * descriptionLegal, illustrations. id, name and description are asserted non-null, which
         * holds because their types kept them non-null when written.
         */
        override fun createFromParcel(p: Parcel) =
            Feature(
                p.readString()!!,
                p.readString(),
                p.readString()!!,
                p.readString()!!,
                p.readString(),
                p.createStringArrayList()
            )

        override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)

    }
}
