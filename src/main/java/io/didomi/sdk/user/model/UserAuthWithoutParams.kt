/*
 * Holds only the user id for auth without parameters and parcels it as one string. The id is read
 * back with !!, so a null string throws.
 */
package io.didomi.sdk.user.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
internal data class UserAuthWithoutParams(override val id: String) : UserAuth {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<UserAuthWithoutParams> {
        override fun createFromParcel(parcel: Parcel): UserAuthWithoutParams {
            return UserAuthWithoutParams(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserAuthWithoutParams?> {
            return arrayOfNulls(size)
        }
    }
}
