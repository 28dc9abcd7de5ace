/*
 * Holds a data category read from JSON by Gson and passes it between Android components as a
 * Parcelable. Only id, name and description go into the parcel, so a copy rebuilt from a parcel
 * always has iabId, descriptionLegal and illustrations null, even if they were set before.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.DataProcessing

@Keep
internal data class DataCategory(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override var name: String = "",
    @SerializedName("description") override var description: String = ""
) : DataProcessing, Parcelable {

    override val iabId: String? = null
    override var descriptionLegal: String? = null
    override var illustrations: List<String>? = null


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(name)
            writeString(description)
        }
    }

    companion object CREATOR : Parcelable.Creator<DataCategory> {
        /**
         * Reads the strings in the same order writeToParcel writes them; changing one order
         * without the other shifts every value.
         */
        override fun createFromParcel(p: Parcel) =
            DataCategory(p.readString()!!, p.readString()!!, p.readString()!!)

        override fun newArray(size: Int): Array<DataCategory?> = arrayOfNulls(size)
    }
}
