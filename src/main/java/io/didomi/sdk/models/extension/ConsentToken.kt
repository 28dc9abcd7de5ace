/*
 * Extension functions on ConsentToken that read, replace and serialize its eight id-keyed maps of
 * enabled and disabled purposes and vendors, for both consent and legitimate interest. Every
 * status lookup checks the enabled map before the disabled map and falls back to UNKNOWN, so an id
 * present in both reports ENABLE. setUserConsentStatus compares incoming sets with the current map
 * values and rewrites all eight maps only when any pair differs. toJSON writes only the map keys,
 * together with the dates and tcfVersion, and the id getters return new sets built from those
 * keys.
 */
package io.didomi.sdk.models.extension

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.utils.VendorHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Namespaces are compared case-insensitively, so "abc" matches a vendor whose namespace is "ABC".
 * Only the vendor ids are returned, and the result is empty when no enabled vendor matches.
 */
fun ConsentToken.getEnabledVendorIds(namespace: String): Set<String> {
    return enabledVendors.values.filter { it.namespace.equals(namespace, ignoreCase = true) }.map {
        it.id
    }.toSet()
}

/**
 * An id that is in neither map gives UNKNOWN. Because the enabled map is checked first, an id in
 * both maps gives ENABLE.
 */
fun ConsentToken.getPurposeLegitimateStatus(id: String?): ConsentStatus {
    return if (enabledLegitimatePurposes.containsKey(id)) {
        ConsentStatus.ENABLE
    } else if (disabledLegitimatePurposes.containsKey(id)) {
        ConsentStatus.DISABLE
    } else {
        ConsentStatus.UNKNOWN
    }
}

fun ConsentToken.getPurposeStatus(id: String?): ConsentStatus {
    return if (enabledPurposes.containsKey(id)) {
        ConsentStatus.ENABLE
    } else if (disabledPurposes.containsKey(id)) {
        ConsentStatus.DISABLE
    } else {
        ConsentStatus.UNKNOWN
    }
}

fun ConsentToken.getVendorConsentStatus(vendorId: String?): ConsentStatus {
    // Unlike the purpose lookups, membership is decided by
    // VendorHelper.containsVendorWithIdOrIabId rather than by the map's containsKey. The order of
    // checks stays the same: enabled, then disabled, then UNKNOWN.
    return if (VendorHelper.containsVendorWithIdOrIabId(enabledVendors, vendorId)) {
        ConsentStatus.ENABLE
    } else if (VendorHelper.containsVendorWithIdOrIabId(disabledVendors, vendorId)) {
        ConsentStatus.DISABLE
    } else {
        ConsentStatus.UNKNOWN
    }
}

/**
 * Delegates by id, so the result matches the string overload for vendor.id.
 */
fun ConsentToken.getVendorConsentStatus(vendor: Vendor): ConsentStatus {
    return this.getVendorConsentStatus(vendor.id)
}

/**
 * A null vendor passes a null id on to the string overload.
 */
fun ConsentToken.getVendorLegitimateStatus(vendor: Vendor?): ConsentStatus {
    return this.getVendorLegitimateStatus(vendor?.id)
}

fun ConsentToken.getVendorLegitimateStatus(vendorId: String?): ConsentStatus {
    return if (VendorHelper.containsVendorWithIdOrIabId(enabledLegitimateVendors, vendorId)) {
        ConsentStatus.ENABLE
    } else if (VendorHelper.containsVendorWithIdOrIabId(disabledLegitimateVendors, vendorId)) {
        ConsentStatus.DISABLE
    } else {
        ConsentStatus.UNKNOWN
    }
}

/**
 * Check if the user has denied consent: something is disabled and no purpose or vendor is enabled.
 */
fun ConsentToken.isConsentDenied(): Boolean {
    // Example: with disabledPurposes = {p1} and both enabled maps empty, the result is true. With
    // all four maps empty it is false, because nothing was denied. The legitimate-interest maps
    // are never consulted here.
    return (!disabledPurposes.isEmpty() || !disabledVendors.isEmpty()) &&
            enabledPurposes.isEmpty() && enabledVendors.isEmpty()
}

/**
 * Only the two legitimate purpose maps are checked; the legitimate vendor maps do not affect the
 * result.
 */
fun ConsentToken.noLegitimatePurposesDefined(): Boolean {
    return enabledLegitimatePurposes.isEmpty() && disabledLegitimatePurposes.isEmpty()
}

/**
 * Set the user's consent status
 *
 * @param enabledPurposes The purposes that the user has consented to.
 * @param disabledPurposes The purposes that the user has denied consent for.
 * @param enabledLegitimatePurposes The purposes that the user has not objected to.
 * @param disabledLegitimatePurposes The purposes that the user has objected to.
 * @param enabledVendors The vendors that the user has consented to.
 * @param disabledVendors The vendors that the user has denied consent for.
 * @param enabledLegIntVendors The vendors that the user has not objected to.
 * @param disabledLegIntVendors The vendors that the user has objected to.
 *
 * @return true if the consent status has changed, or false otherwise
 */
fun ConsentToken.setUserConsentStatus(
    enabledPurposes: Set<Purpose>,
    disabledPurposes: Set<Purpose>,
    enabledLegitimatePurposes: Set<Purpose>,
    disabledLegitimatePurposes: Set<Purpose>,
    enabledVendors: Set<Vendor>,
    disabledVendors: Set<Vendor>,
    enabledLegIntVendors: Set<Vendor>,
    disabledLegIntVendors: Set<Vendor>
): Boolean {
    // Copying the current values into HashSets allows an order-independent comparison with the
    // incoming sets, based on the equals and hashCode of Purpose and Vendor.
    val enabledPurposesHS = HashSet(this.enabledPurposes.values)
    val disabledPurposesHS = HashSet(this.disabledPurposes.values)
    val enabledLegitimatePurposesHS = HashSet(this.enabledLegitimatePurposes.values)
    val disabledLegitimatePurposesHS = HashSet(this.disabledLegitimatePurposes.values)
    val enabledVendorsHS = HashSet(this.enabledVendors.values)
    val disabledVendorsHS = HashSet(this.disabledVendors.values)
    val enabledLegitimateVendorsHS = HashSet(this.enabledLegitimateVendors.values)
    val disabledLegitimateVendorsHS = HashSet(this.disabledLegitimateVendors.values)

    // A difference in any single pair marks the token as changed. For example, adding one vendor
    // to disabledVendors alone causes all eight maps to be rebuilt.
    val hasChanged = !(enabledPurposesHS == enabledPurposes &&
            disabledPurposesHS == disabledPurposes &&
            enabledLegitimatePurposesHS == enabledLegitimatePurposes &&
            disabledLegitimatePurposesHS == disabledLegitimatePurposes &&
            enabledVendorsHS == enabledVendors &&
            disabledVendorsHS == disabledVendors &&
            enabledLegitimateVendorsHS == enabledLegIntVendors &&
            disabledLegitimateVendorsHS == disabledLegIntVendors)

    // Each map is cleared and then refilled keyed by id. If two incoming items share an id, putAll
    // keeps the one that comes later in iteration order.
    if (hasChanged) {
        this.enabledPurposes.clear()
        this.enabledPurposes.putAll(enabledPurposes.map {
            Pair(it.id, it)
        })

        this.disabledPurposes.clear()
        this.disabledPurposes.putAll(disabledPurposes.map {
            Pair(it.id, it)
        })

        this.enabledLegitimatePurposes.clear()
        this.enabledLegitimatePurposes.putAll(enabledLegitimatePurposes.map {
            Pair(it.id, it)
        })

        this.disabledLegitimatePurposes.clear()
        this.disabledLegitimatePurposes.putAll(disabledLegitimatePurposes.map {
            Pair(it.id, it)
        })

        this.enabledVendors.clear()
        this.enabledVendors.putAll(enabledVendors.map {
            Pair(it.id, it)
        })

        this.disabledVendors.clear()
        this.disabledVendors.putAll(disabledVendors.map {
            Pair(it.id, it)
        })

        this.enabledLegitimateVendors.clear()
        this.enabledLegitimateVendors.putAll(enabledLegIntVendors.map {
            Pair(it.id, it)
        })

        this.disabledLegitimateVendors.clear()
        this.disabledLegitimateVendors.putAll(disabledLegIntVendors.map {
            Pair(it.id, it)
        })
    }

    // A false result means the maps were left untouched.
    return hasChanged
}

/**
 * JSONException can propagate from the JSONObject put calls below.
 */
@Throws(JSONException::class)
fun ConsentToken.toJSON(): JSONObject {
    val jsonObject = JSONObject()

    // The same ISO date format from DateHelper is used for created, updated and sync. The "sync"
    // key is written only when lastSyncDate is non-null.
    val dateFormat = DateHelper.getDateFormatForISOString()
    jsonObject.put("created", dateFormat.format(created))
    jsonObject.put("updated", dateFormat.format(updated))
    lastSyncDate?.let {
        jsonObject.put("sync", dateFormat.format(it))
    }
    // Only ids, which are the map keys, are serialized, not the Purpose or Vendor objects. Each
    // group holds an "enabled" array and a "disabled" array.
    val purposesJsonObject = JSONObject()
    purposesJsonObject.put("enabled", JSONArray(enabledPurposes.keys))
    purposesJsonObject.put("disabled", JSONArray(disabledPurposes.keys))
    jsonObject.put("purposes", purposesJsonObject)

    val vendorsJsonObject = JSONObject()
    vendorsJsonObject.put("enabled", JSONArray(enabledVendors.keys))
    vendorsJsonObject.put("disabled", JSONArray(disabledVendors.keys))
    jsonObject.put("vendors", vendorsJsonObject)

    // Legitimate-interest data goes under the separate keys "purposes_li" and "vendors_li" rather
    // than inside "purposes" and "vendors".
    val legitimatePurposesJsonObject = JSONObject()
    legitimatePurposesJsonObject.put("enabled", JSONArray(enabledLegitimatePurposes.keys))
    legitimatePurposesJsonObject.put("disabled", JSONArray(disabledLegitimatePurposes.keys))
    jsonObject.put("purposes_li", legitimatePurposesJsonObject)

    val legitimateVendorsJsonObject = JSONObject()
    legitimateVendorsJsonObject.put("enabled", JSONArray(enabledLegitimateVendors.keys))
    legitimateVendorsJsonObject.put("disabled", JSONArray(disabledLegitimateVendors.keys))
    jsonObject.put("vendors_li", legitimateVendorsJsonObject)

    jsonObject.put("tcf_version", tcfVersion)

    return jsonObject
}

/**
 * toSet builds a new set rather than a live view, so later rewrites by setUserConsentStatus do not
 * change a set already returned. The same holds for the getters below.
 */
inline fun ConsentToken.getDisabledLegitimatePurposeIds(): Set<String> {
    return disabledLegitimatePurposes.keys.toSet()
}

inline fun ConsentToken.getDisabledLegitimateVendorIds(): Set<String> {
    return disabledLegitimateVendors.keys.toSet()
}

inline fun ConsentToken.getDisabledPurposeIds(): Set<String> {
    return disabledPurposes.keys.toSet()
}

inline fun ConsentToken.getDisabledVendorIds(): Set<String> {
    return disabledVendors.keys.toSet()
}

inline fun ConsentToken.getEnabledLegitimatePurposeIds(): Set<String> {
    return enabledLegitimatePurposes.keys.toSet()
}

inline fun ConsentToken.getEnabledLegitimateVendorIds(): Set<String> {
    return enabledLegitimateVendors.keys.toSet()
}

inline fun ConsentToken.getEnabledPurposeIds(): Set<String> {
    return enabledPurposes.keys.toSet()
}

inline fun ConsentToken.getEnabledVendorIds(): Set<String> {
    return enabledVendors.keys.toSet()
}

/**
 * Delegates by purpose.id to the string overload, with the same enabled-then-disabled precedence.
 */
fun ConsentToken.getPurposeStatus(purpose: Purpose): ConsentStatus {
    return getPurposeStatus(purpose.id)
}
