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
    val enabledPurposes: MutableMap<String, InternalPurpose> = LinkedHashMap(),
    val disabledPurposes: MutableMap<String, InternalPurpose> = LinkedHashMap(),
    val enabledLegitimatePurposes: MutableMap<String, InternalPurpose> = LinkedHashMap(),
    val disabledLegitimatePurposes: MutableMap<String, InternalPurpose> = LinkedHashMap(),
    val enabledVendors: MutableMap<String, InternalVendor> = LinkedHashMap(),
    val disabledVendors: MutableMap<String, InternalVendor> = LinkedHashMap(),
    val enabledLegitimateVendors: MutableMap<String, InternalVendor> = LinkedHashMap(),
    val disabledLegitimateVendors: MutableMap<String, InternalVendor> = LinkedHashMap()
) {
    /**
     * Starts a new token with created and updated set to the same date.
     */
    constructor(date: Date) : this(date, date)

    /**
     * The user has answered the notice: the token holds a choice on a purpose or a vendor (us_privacy's notice given)
     */
    val isNoticeGiven: Boolean
        get() = listOf(enabledPurposes, disabledPurposes, enabledLegitimatePurposes, disabledLegitimatePurposes).any { it.isNotEmpty() } ||
            listOf(enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors).any { it.isNotEmpty() }

    /**
     * The user has opted out of the sale of their data: a purpose or vendor consent is refused (us_privacy's opt-out)
     */
    val isOptOutSaleSignaled: Boolean
        get() = disabledPurposes.isNotEmpty() || disabledVendors.isNotEmpty()
}
