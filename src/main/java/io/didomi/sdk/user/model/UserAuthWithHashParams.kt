/*
 * Holds user auth data with hash parameters and an optional salt, parcelled for Android. The field
 * order is id, algorithm, secretId, digest, salt, then an int flag, followed by the expiration
 * long only when the flag is 1.
 */
package io.didomi.sdk.user.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
internal data class UserAuthWithHashParams(
    override val id: String,
    override val algorithm: String,
    override val secretId: String,
    val digest: String,
    val salt: String? = null,
    override val expiration: Long? = null
) : UserAuthParams {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(algorithm)
        out.writeString(secretId)
        out.writeString(digest)
        // A null salt is written as a null string and read back as null, so unlike expiration it
        // needs no flag.
        out.writeString(salt)
        if (expiration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(expiration)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserAuthWithHashParams> {
        override fun createFromParcel(parcel: Parcel): UserAuthWithHashParams {
            // The order must match writeToParcel; the four !! reads throw on null, but salt may
            // stay null.
            return UserAuthWithHashParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserAuthWithHashParams?> {
            return arrayOfNulls(size)
        }
    }
}
