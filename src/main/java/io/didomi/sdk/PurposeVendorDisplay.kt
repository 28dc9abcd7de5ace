/*
 * Parcelable value pairing a vendor id and label with an IAB flag. It is written and read field by
 * field, so both sides must keep the same order: long, string, then int.
 */
package io.didomi.sdk

import android.os.Parcel
import android.os.Parcelable

/**
 * Identifies and provides the label of a vendor for display purposes (a regular vendor
 * or an IAB vendor).
 */
data class PurposeVendorDisplay(
    val id: Long,
    val label: String,
    val isIab: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(label)
        // The boolean is encoded as 1 or 0, and read back as true for any non-zero value.
        out.writeInt(if (isIab) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurposeVendorDisplay> {
            override fun createFromParcel(parcel: Parcel): PurposeVendorDisplay {
                return PurposeVendorDisplay(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PurposeVendorDisplay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
