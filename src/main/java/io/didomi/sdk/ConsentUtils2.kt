/*
 * Decides whether a consent sync is needed: a token's update date is parsed and, with a flag for
 * whether its consents are all refusals, passed to the sync policy.
 */
package io.didomi.sdk

import io.didomi.sdk.user.sync.model.ResponseConsents
import io.didomi.sdk.user.sync.model.ResponseToken

internal object ConsentUtils2 {
    fun isAllConsentDisabled(consents: ResponseConsents): Boolean {
        // True only when some purpose or vendor is disabled and none is enabled; all-null or
        // all-empty lists give false.
        return (consents.consentPurposes?.disabled?.isNotEmpty() == true ||
            consents.consentVendors?.disabled?.isNotEmpty() == true) &&
            consents.consentPurposes?.enabled.isNullOrEmpty() && consents.consentVendors?.enabled.isNullOrEmpty()
    }

    fun needsConsentSync(token: ResponseToken?, appConfiguration: AppConfiguration): Boolean {
        // A null token or null parsed date yields false; null consents still reach the policy,
        // with false for the all-disabled flag.
        return token?.let { DateFormatter.parseDate(it.updated) }?.let { localChangesDate ->
            ConsentSyncPolicy.needsSync(
                localChangesDate,
                token.consents?.let {
                    isAllConsentDisabled(it)
                } ?: false,
                appConfiguration
            )
        } ?: false
    }
}
