/*
 * Holds user auth data with encryption parameters so that Android can pass it through a Parcel.
 * writeToParcel and CREATOR must keep the same order: four strings, an int flag, then the
 * expiration long only when the flag is 1.
 */
package io.didomi.sdk.user.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
internal data class UserAuthWithEncryptionParams(
    override val id: String,
    override val algorithm: String,
    override val secretId: String,
    val initializationVector: String,
    override val expiration: Long? = null
) : UserAuthParams {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(algorithm)
        out.writeString(secretId)
        out.writeString(initializationVector)
        // A null expiration is marked by the flag 0 and writes no long, so the reader must check
        // the flag before reading one.
        if (expiration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(expiration)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserAuthWithEncryptionParams> {
        /**
         * Reads in the order written; each !! throws if that string came back null.
         */
        override fun createFromParcel(parcel: Parcel): UserAuthWithEncryptionParams {
            return UserAuthWithEncryptionParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserAuthWithEncryptionParams?> {
            return arrayOfNulls(size)
        }
    }
}
