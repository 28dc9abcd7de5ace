/*
 * Carries two optional integers, num and pub, read from JSON by Gson, and moves them through an
 * Android Parcel. writeToParcel and createFromParcel must agree on one layout: for num and then
 * pub, an int flag of 0 for null, or 1 followed by the value.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.NumberHolder

@Keep
internal data class DataProcessingNamespaces(
    @SerializedName("num")
    override var num: Int? = null,
    @SerializedName("pub")
    var pub: Int? = null
) : Parcelable, NumberHolder {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            // Each nullable value is preceded by a presence flag
            if (num == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(num!!)
            }
            if (pub == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(pub!!)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DataProcessingNamespaces> {
        override fun createFromParcel(input: Parcel): DataProcessingNamespaces {

            // A flag of 0 means null, and any other flag means the next int is the value. For
            // example, num=5 and pub=null are written as the ints 1, 5, 0 and read back the same
            // way.
            val num = if (input.readInt() == 0) {
                null
            } else {
                input.readInt()
            }

            val pub = if (input.readInt() == 0) {
                null
            } else {
                input.readInt()
            }
            return DataProcessingNamespaces(num, pub)
        }

        override fun newArray(size: Int): Array<DataProcessingNamespaces?> {
            return arrayOfNulls(size)
        }
    }
}
