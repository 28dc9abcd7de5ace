/*
 * Bundles the dates, app and device details, user authentication, notice purpose and vendor
 * choices, DCS values and TCF fields into one data object. equals and hashCode are written by hand
 * because synchronizedUserAuths is an array, which the generated data-class versions would compare
 * and hash by reference; here two objects holding arrays with the same elements are equal and hash
 * alike. Both methods cover the same fields, so a field added to the constructor must be added to
 * both to keep equal objects hashing alike.
 */
package io.didomi.sdk

import io.didomi.sdk.consent.model.ConsentChoices
import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams
import java.util.Date

internal data class SyncParams(
    val created: Date,
    val updated: Date?,
    val lastSyncDate: Date?,
    val billable: Boolean?,

    // Mobile app info
    val agent: String,
    val deviceId: String,
    val sdkVersion: String,
    val sourceType: String,

    // Authentication param sync feature
    val userAuth: UserAuth?,
    val synchronizedUserAuths: Array<UserAuthParams>?,

    // Related to notice configuration
    val apiKey: String,
    val domain: String,
    val consentPurposes: ConsentChoices,
    val liPurposes: ConsentChoices,
    val consentVendors: ConsentChoices,
    val liVendors: ConsentChoices,

    // Related to DCS
    val dcsSignatureRequired: Boolean,
    val dcsUserAuth: UserAuthParams?,
    val dcsValue: String?,

    val tcfcs: String?,
    val tcfv: Int?
) {

    // Compares the array of synchronized user auths by content
    override fun equals(other: Any?): Boolean {
        // An identical reference is equal at once; null or an object of another runtime class is
        // never equal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SyncParams

        if (billable != other.billable) return false
        if (dcsSignatureRequired != other.dcsSignatureRequired) return false
        if (tcfv != other.tcfv) return false
        if (created != other.created) return false
        if (updated != other.updated) return false
        if (lastSyncDate != other.lastSyncDate) return false
        if (agent != other.agent) return false
        if (deviceId != other.deviceId) return false
        if (sdkVersion != other.sdkVersion) return false
        if (sourceType != other.sourceType) return false
        if (userAuth != other.userAuth) return false
        // Null on both sides counts as equal, null on one side only differs, and two arrays are
        // equal when contentEquals finds the same elements in the same order.
        if (synchronizedUserAuths != null) {
            if (other.synchronizedUserAuths == null) return false
            if (!synchronizedUserAuths.contentEquals(other.synchronizedUserAuths)) return false
        } else if (other.synchronizedUserAuths != null) return false
        if (apiKey != other.apiKey) return false
        if (domain != other.domain) return false
        if (consentPurposes != other.consentPurposes) return false
        if (liPurposes != other.liPurposes) return false
        if (consentVendors != other.consentVendors) return false
        if (liVendors != other.liVendors) return false
        if (dcsUserAuth != other.dcsUserAuth) return false
        if (dcsValue != other.dcsValue) return false
        if (tcfcs != other.tcfcs) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field into result by multiplying by 31 and adding the field's hash, with 0
        // for null; for example billable true seeds 1231, and a false dcsSignatureRequired then
        // gives 31 * 1231 + 1237.
        var result = billable?.hashCode() ?: 0
        result = 31 * result + dcsSignatureRequired.hashCode()
        result = 31 * result + (tcfv ?: 0)
        result = 31 * result + created.hashCode()
        result = 31 * result + (updated?.hashCode() ?: 0)
        result = 31 * result + (lastSyncDate?.hashCode() ?: 0)
        result = 31 * result + agent.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + sourceType.hashCode()
        result = 31 * result + (userAuth?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check in equals, so objects equal by array
        // content also get the same hash.
        result = 31 * result + (synchronizedUserAuths?.contentHashCode() ?: 0)
        result = 31 * result + apiKey.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + consentPurposes.hashCode()
        result = 31 * result + liPurposes.hashCode()
        result = 31 * result + consentVendors.hashCode()
        result = 31 * result + liVendors.hashCode()
        result = 31 * result + (dcsUserAuth?.hashCode() ?: 0)
        result = 31 * result + (dcsValue?.hashCode() ?: 0)
        result = 31 * result + (tcfcs?.hashCode() ?: 0)
        return result
    }
}
