package io.didomi.sdk

import java.util.Date

/**
 * Checks consent expiry (retention)
 */
internal object ConsentExpiryChecker {
    /**
     * Checks for a given consent date against expiry information
     */
    fun isConsentExpired(
        consentDate: Date,
        defaultExpiredStatus: Boolean,
        appConfiguration: AppConfiguration
    ): Boolean {
        // Check if date is expired because of forced consent
        val resetDate = appConfiguration.user.parseTimestamp()
        // Consent given before the configured reset timestamp is always expired, whatever the age
        // settings.
        if (resetDate != null && consentDate.before(resetDate)) {
            return true
        }

        // Check if the user consent hasn't expired due to having too old cookie
        val secondsSinceConsent = (DateHelper.currentTimeMillis - appConfiguration.let { consentDate.time }) / 1000
        // Integer division truncates, so 1999 ms counts as 1 second.
        if (secondsSinceConsent > appConfiguration.app.getCookieMaxAge()) {
            return true
        }

        val maxAgeOrNil = appConfiguration.app.getCookieMaxAgeOrNone()
        // The optional max age expires consent only if it is at least 1, exceeded, and the
        // caller's default says expired.
        return maxAgeOrNil >= 1 && maxAgeOrNil < secondsSinceConsent && defaultExpiredStatus
    }
}
