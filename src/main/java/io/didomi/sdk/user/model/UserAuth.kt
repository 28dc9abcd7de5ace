package io.didomi.sdk.user.model

import android.os.Parcelable

/**
 * A user of the organization, as the sync and DCS calls name it
 */
interface UserAuth : Parcelable {
    val id: String
}
