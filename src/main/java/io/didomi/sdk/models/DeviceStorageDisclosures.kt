/*
 * Wraps the disclosure list that Gson reads, exposing a sorted copy without nulls and a validity
 * check over it.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class DeviceStorageDisclosures(
    @SerializedName("disclosures") private val internalDisclosures: List<DeviceStorageDisclosure?>?
) {

    /**
     * Rebuilt on every access; compareBy places null identifiers or types before non-null ones.
     */
    val disclosuresList: List<DeviceStorageDisclosure>?
        get() {
            // Sorted by identifier, then by type
            return internalDisclosures?.let { disclosures ->
                disclosures.filterNotNull().sortedWith(
                    compareBy(
                        { it.identifier },
                        { it.type }
                    )
                )
            }
        }

    val isValid: Boolean
        get() {
            disclosuresList?.let { list ->
                if (list.isNotEmpty()) {
                    return list.all { it.isValid }
                }
            }

            // A null or empty list counts as valid; otherwise every entry needs an identifier and
            // a type.
            return true
        }
}
