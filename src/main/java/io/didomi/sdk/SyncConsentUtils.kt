package io.didomi.sdk

import io.didomi.sdk.user.sync.model.ResponseToken

/**
 * Whether a consent token answered by the sync server is too old to apply: its update date is missing, before the
 * configuration's reset date (user.ignoreConsentBefore) or older than the consent duration
 */
internal fun shouldRefreshConsent(token: ResponseToken, appConfiguration: AppConfiguration): Boolean {
    val updated = DateHelper.parseIsoDate(token.updated) ?: return true
    val resetDate = appConfiguration.user.parseTimestamp()
    return (resetDate != null && updated.before(resetDate)) ||
        DateHelper.getSecondsSince(updated) > appConfiguration.app.getCookieMaxAge()
}
