package io.didomi.sdk.consent.model

import androidx.annotation.Keep
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams
import java.util.Date

/**
 * Purpose and vendor maps default to LinkedHashMap, which keeps insertion order. tcfVersion
 * defaults to 1.
 */
@Keep
internal data class ConsentToken(
    val created: Date,
    var updated: Date,
    var lastSyncDate: Date? = null,
    var lastSyncedUserId: String? = null,
    var lastSignedDcsUserId: String? = null,
    var lastSignedDcsUserAuth: UserAuthParams? = null,
    var lastUserAuth: UserAuth? = null,
    var tcfVersion: Int = 1,
    val enabledPurposes: Map<String, InternalPurpose> = LinkedHashMap(),
    val disabledPurposes: Map<String, InternalPurpose> = LinkedHashMap(),
    val enabledLegitimatePurposes: Map<String, InternalPurpose> = LinkedHashMap(),
    val disabledLegitimatePurposes: Map<String, InternalPurpose> = LinkedHashMap(),
    val enabledVendors: Map<String, InternalVendor> = LinkedHashMap(),
    val disabledVendors: Map<String, InternalVendor> = LinkedHashMap(),
    val enabledLegitimateVendors: Map<String, InternalVendor> = LinkedHashMap(),
    val disabledLegitimateVendors: Map<String, InternalVendor> = LinkedHashMap()
) {
    /**
     * Starts a new token with created and updated set to the same date.
     */
    constructor(date: Date) : this(date, date)
}
