/*
 * Converts a ConsentToken into two outputs. The first is a JSONObject for storage, with
 * ISO-formatted dates, optional sync and auth fields, and enabled/disabled ID arrays for purposes
 * and vendors under both consent and legitimate interest. The second is a DidomiConsentToken that
 * carries the same four enabled/disabled splits as numeric ID sets. Both converters format created
 * and updated with DateHelper.isoDateFormat. The private set helpers feed the second converter by
 * keeping only items whose namespaces carry a num.
 */
package io.didomi.sdk

import com.google.gson.Gson
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.consent.model.DidomiConsentToken
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each optional field is written only when it is non-null, so a token that never synced or signed
 * has no "sync", "sync_user_id", "signed_dcs_user_id" or auth keys at all. It does not hold them
 * as JSON nulls. Any JSONException from put or from reparsing is passed to the caller.
 */
@Throws(JSONException::class)
internal fun ConsentToken.toJson(): JSONObject {
    val tokenObject = JSONObject()

    val dateFormat = DateHelper.isoDateFormat
    tokenObject.put("created", dateFormat.format(created))
    tokenObject.put("updated", dateFormat.format(updated))
    lastSyncDate?.let { lastSyncDate ->
        tokenObject.put("sync", dateFormat.format(lastSyncDate))
    }
    lastSyncedUserId?.let {
        tokenObject.put("sync_user_id", it)
    }
    lastSignedDcsUserId?.let {
        tokenObject.put("signed_dcs_user_id", it)
    }
    lastSignedDcsUserAuth?.let {
        // Gson output is parsed back into a JSONObject so the auth data nests as an object rather
        // than as an escaped string. The JSONObject constructor throws JSONException if that
        // output is not a JSON object.
        tokenObject.put("last_signed_dcs_user_auth", JSONObject(Gson().toJson(it)))
    }
    lastUserAuth?.let {
        tokenObject.put("last_user_auth", JSONObject(Gson().toJson(it)))
    }

    tokenObject.put("tcf_version", tcfVersion)

    val purposesConsent = JSONObject()
    purposesConsent.put("enabled", JSONArray(getEnabledPurposeIds()))
    purposesConsent.put("disabled", JSONArray(getDisabledPurposeIds()))

    val vendorsConsent = JSONObject()
    vendorsConsent.put("enabled", JSONArray(getEnabledVendorIds()))
    vendorsConsent.put("disabled", JSONArray(getDisabledVendorIds()))

    tokenObject.put("purposes", purposesConsent)
    tokenObject.put("vendors", vendorsConsent)

    // The "_li" keys repeat the consent layout but take their IDs from the legitimate-interest
    // getters.
    val purposesLegitInterest = JSONObject()
    purposesLegitInterest.put("enabled", JSONArray(getEnabledLegitimatePurposeIds()))
    purposesLegitInterest.put("disabled", JSONArray(getDisabledLegitimatePurposeIds()))

    val vendorsLegitInterest = JSONObject()
    vendorsLegitInterest.put("enabled", JSONArray(getEnabledLegitimateVendorIds()))
    vendorsLegitInterest.put("disabled", JSONArray(getDisabledLegitimateVendorIds()))

    tokenObject.put("purposes_li", purposesLegitInterest)
    tokenObject.put("vendors_li", vendorsLegitInterest)

    return tokenObject
}

/**
 * Consent purposes and vendors go to optin, and legitimate-interest ones go to optout. The userId
 * comes from the caller, not from the token. Items without a numeric namespace are dropped:
 * enabled purposes with nums 1 and 3, plus one with null namespaces, give enabled = {1, 3}.
 */
internal fun ConsentToken.toDidomiConsentToken(userId: String): DidomiConsentToken {
    val dateFormat = DateHelper.isoDateFormat
    val createdDate = dateFormat.format(created)
    val updatedDate = dateFormat.format(updated)

    val purposes = DidomiConsentToken.Status(
        optin = DidomiConsentToken.Status.Ids(
            enabled = getEnabledPurposes().toIdSet(),
            disabled = getDisabledPurposes().toIdSet()
        ),
        optout = DidomiConsentToken.Status.Ids(
            enabled = getEnabledLegitimatePurposes().toIdSet(),
            disabled = getDisabledLegitimatePurposes().toIdSet()
        )
    )

    val vendors = DidomiConsentToken.Status(
        optin = DidomiConsentToken.Status.Ids(
            enabled = getEnabledVendors().toVendorIdSet(),
            disabled = getDisabledVendors().toVendorIdSet()
        ),
        optout = DidomiConsentToken.Status.Ids(
            enabled = getEnabledLegitimateVendors().toVendorIdSet(),
            disabled = getDisabledLegitimateVendors().toVendorIdSet()
        )
    )

    return DidomiConsentToken(
        userId = userId,
        created = createdDate,
        updated = updatedDate,
        vendors = vendors,
        purposes = purposes
    )
}

// Keeps the numeric IDs of the items that have one
private fun Set<InternalPurpose>.toIdSet(): Set<Int> {
    return this.mapNotNull { it.namespaces?.num }.toSet()
}

/**
 * Same rule as toIdSet, applied to vendors. toSet collapses duplicates, so two vendors that both
 * have num 5 yield {5}.
 */
private fun Set<InternalVendor>.toVendorIdSet(): Set<Int> {
    return this.mapNotNull { it.namespaces?.num }.toSet()
}
