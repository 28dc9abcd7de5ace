package io.didomi.sdk

import android.os.Parcelable

/**
 * A purpose, feature or data category as the screens and the translations handle it
 */
internal interface DataProcessing : Parcelable {
    val id: String
    val iabId: String?
    var name: String
    var description: String
    var descriptionLegal: String?
    var illustrations: List<String>?
}
