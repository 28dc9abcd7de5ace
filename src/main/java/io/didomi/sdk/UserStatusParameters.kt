/*
 * Maps a server consent response into UserStatusParameters, which hold enabled and disabled ID
 * sets for purposes and vendors under consent and under legitimate interest. Every set defaults to
 * empty, so consumers never see a null collection.
 */
package io.didomi.sdk

import io.didomi.sdk.user.sync.model.ResponseConsents

/**
 * Data class containing parameters about the user consent status
 */
internal data class UserStatusParameters(
    val enabledConsentPurposeIds: Set<String> = emptySet(),
    val disabledConsentPurposeIds: Set<String> = emptySet(),
    val enabledLIPurposeIds: Set<String> = emptySet(),
    val disabledLIPurposeIds: Set<String> = emptySet(),
    val enabledConsentVendorIds: Set<String> = emptySet(),
    val disabledConsentVendorIds: Set<String> = emptySet(),
    val enabledLIVendorIds: Set<String> = emptySet(),
    val disabledLIVendorIds: Set<String> = emptySet(),
    val sendAPIEvent: Boolean = false,
    val eventAction: String? = null,
    val tcfCs: String? = null
) {
    companion object {
        /**
         * Builds the parameters from a possibly null response plus the TCF string. The event flag
         * is always false and the event action always null on this path.
         */
        @Suppress("CyclomaticComplexMethod")
        fun fromConsents(
            responseConsents: ResponseConsents?,
            tcfCs: String?
        ): UserStatusParameters {
            // With no response, tcfCs is dropped as well: the result is the all-default instance,
            // not one carrying the given string.
            if (responseConsents == null) {
                return UserStatusParameters()
            }

            // Any getter may return null, and orEmpty or the elvis turns that into an empty set.
            // For example, a response with only enabled consent purposes {"p1"} gives that set and
            // seven empty ones.
            return UserStatusParameters(
                enabledConsentPurposeIds = responseConsents.getEnabledConsentPurposes()
                    .orEmpty(),
                disabledConsentPurposeIds = responseConsents.getDisabledConsentPurposes()
                    .orEmpty(),
                enabledLIPurposeIds = responseConsents.getEnabledLiPurposes() ?: emptySet(),
                disabledLIPurposeIds = responseConsents.getDisabledLiPurposes()
                    .orEmpty(),
                enabledConsentVendorIds = responseConsents.getEnabledConsentVendors()
                    .orEmpty(),
                disabledConsentVendorIds = responseConsents.getDisabledConsentVendors()
                    .orEmpty(),
                enabledLIVendorIds = responseConsents.getEnabledLiVendors().orEmpty(),
                disabledLIVendorIds = responseConsents.getDisabledLiVendors()
                    .orEmpty(),
                sendAPIEvent = false,
                eventAction = null,
                tcfCs = tcfCs
            )
        }
    }
}
