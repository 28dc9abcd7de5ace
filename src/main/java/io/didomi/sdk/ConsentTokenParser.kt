/*
 * Turns a stored consent JSON string into a ConsentToken. Dates, user-auth blocks, user IDs and
 * the TCF version are read from the top-level object first. Each ID in the purpose and vendor
 * arrays is then resolved through the VendorRepository into a model object. The token is built
 * with the metadata only, and the eight resolved sets are attached afterwards through
 * updateConsents. Missing required keys or unparsable dates surface as JSONException or
 * ParseException.
 */
package io.didomi.sdk

import com.google.gson.GsonBuilder

import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.user.mapper.UserAuthDeserializer
import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams

import org.json.JSONObject

internal object ConsentTokenParser {

    /**
     * Deserializer specific to user authentication objects.
     */
    private val deserializer = GsonBuilder()
        .registerTypeAdapter(UserAuth::class.java, UserAuthDeserializer())
        .registerTypeAdapter(UserAuthParams::class.java, UserAuthDeserializer())
        .create()

    /**
     * Throws for a null, empty or whitespace-only string, so callers get an exception rather than
     * a null token.
     */
    fun parse(jsonString: String?, vendorRepository: VendorRepository): ConsentToken {
        if (jsonString.isNullOrBlank()) {
            throw Exception("Empty JSON string provided")
        }
        val obj = JSONObject(jsonString)
        // Unlike DateHelper.parseIsoDate, this tries only the pattern without milliseconds, in
        // UTC.
        val dateFormat = DateHelper.isoDateFormat
        // "created" and "updated" are required keys, because getString throws when they are
        // absent.
        val createdDate = dateFormat.parse(obj.getString("created"))
        val updatedDate = dateFormat.parse(obj.getString("updated"))
        // optString gives an empty string for a missing key, which is mapped to null so the token
        // has no sync date.
        val syncDate = obj.optString("sync")
            .takeIf { it.isNotEmpty() }?.let { dateFormat.parse(it) }
        // Each auth block is re-serialized to text so the Gson instance, with UserAuthDeserializer
        // registered for both auth types, can read it.
        val lastSignedDcsUserAuth = obj.optJSONObject("last_signed_dcs_user_auth")
            ?.let { deserializer.fromJson(it.toString(), UserAuthParams::class.java) }
        val lastUserAuth = obj.optJSONObject("last_user_auth")
            ?.let { deserializer.fromJson(it.toString(), UserAuth::class.java) }
        // An empty string is treated the same as an absent key.
        val signedDcsUserId = obj.optString("signed_dcs_user_id")
            .takeIf { it.isNotEmpty() }
        val syncUserId = obj.optString("sync_user_id")
            .takeIf { it.isNotEmpty() }
        // A missing version defaults to 1, and any value other than 1 or 2 also falls back to 1;
        // for example, 3 becomes 1.
        val tcfVersion = obj.optInt("tcf_version", 1).takeIf {
            it == 1 || it == 2
        } ?: 1

        // "purposes" and both of its arrays are required. The array is looked up again on every
        // iteration.
        val purposes = obj.getJSONObject("purposes")
        val enabledPurposeIds = mutableSetOf<InternalPurpose>()
        val disabledPurposeIds = mutableSetOf<InternalPurpose>()
        for (i in 0 until purposes.getJSONArray("enabled").length()) {
            // IDs the repository doesn't know (null lookup) are dropped, and the set removes
            // duplicates. For example, ["1","1","x"] with "x" unknown yields one purpose.
            vendorRepository.getPurpose(purposes.getJSONArray("enabled").getString(i))?.let { enabledPurposeIds.add(it) }
        }
        for (i in 0 until purposes.getJSONArray("disabled").length()) {
            vendorRepository.getPurpose(purposes.getJSONArray("disabled").getString(i))?.let { disabledPurposeIds.add(it) }
        }
        val enabledPurposeLegitimateInterestIds = mutableSetOf<InternalPurpose>()
        val disabledPurposeLegitimateInterestIds = mutableSetOf<InternalPurpose>()
        // The legitimate-interest block is optional and leaves both sets empty when absent. When
        // it is present, both of its arrays are required.
        obj.optJSONObject("purposes_li")?.let { purposesLi ->
            for (i in 0 until purposesLi.getJSONArray("enabled").length()) {
                vendorRepository.getPurpose(purposesLi.getJSONArray("enabled").getString(i))?.let { enabledPurposeLegitimateInterestIds.add(it) }
            }
            for (i in 0 until purposesLi.getJSONArray("disabled").length()) {
                vendorRepository.getPurpose(purposesLi.getJSONArray("disabled").getString(i))?.let { disabledPurposeLegitimateInterestIds.add(it) }
            }
        } ?: run {
            Log.i("Didomi - purposes_li array not found in JSON!")
        }
        // Despite its name, this holds the whole "vendors" object, with the same required arrays
        // and dropping rules as purposes.
        val enabledVendors = obj.getJSONObject("vendors")
        val enabledVendorIds = mutableSetOf<InternalVendor>()
        val disabledVendorIds = mutableSetOf<InternalVendor>()
        for (i in 0 until enabledVendors.getJSONArray("enabled").length()) {
            vendorRepository.getVendor(enabledVendors.getJSONArray("enabled").getString(i))?.let { enabledVendorIds.add(it) }
        }
        for (i in 0 until enabledVendors.getJSONArray("disabled").length()) {
            vendorRepository.getVendor(enabledVendors.getJSONArray("disabled").getString(i))?.let { disabledVendorIds.add(it) }
        }
        val enabledVendorLegitimateInterestIds = mutableSetOf<InternalVendor>()
        val disabledVendorLegitimateInterestIds = mutableSetOf<InternalVendor>()
        obj.optJSONObject("vendors_li")?.let { enabledVendorsLi ->
            for (i in 0 until enabledVendorsLi.getJSONArray("enabled").length()) {
                vendorRepository.getVendor(enabledVendorsLi.getJSONArray("enabled").getString(i))?.let { enabledVendorLegitimateInterestIds.add(it) }
            }
            for (i in 0 until enabledVendorsLi.getJSONArray("disabled").length()) {
                vendorRepository.getVendor(enabledVendorsLi.getJSONArray("disabled").getString(i))?.let { disabledVendorLegitimateInterestIds.add(it) }
            }
        } ?: run {
            Log.i("Didomi - vendors_li array not found in JSON!")
        }
        // Falls back to the current (or fixed) time from DateHelper if a parsed date comes back
        // null.
        val parsedToken =
            ConsentToken(
                createdDate ?: DateHelper.currentDate,
                updatedDate ?: DateHelper.currentDate,
                syncDate,
                syncUserId,
                signedDcsUserId,
                lastSignedDcsUserAuth,
                lastUserAuth,
                tcfVersion,
            )
        // Consents are attached after construction rather than passed to the constructor.
        parsedToken.updateConsents(
            enabledPurposeIds,
            disabledPurposeIds,
            enabledPurposeLegitimateInterestIds,
            disabledPurposeLegitimateInterestIds,
            enabledVendorIds,
            disabledVendorIds,
            enabledVendorLegitimateInterestIds,
            disabledVendorLegitimateInterestIds,
        )
        return parsedToken
    }
}
