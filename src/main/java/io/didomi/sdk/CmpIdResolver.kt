/*
 * Extension functions that turn raw configuration values into typed answers: cookie lifetimes,
 * country code, active regulation, TCF version string, custom vendors, notice button choices and
 * the CMP ID. Loosely typed fields are parsed here with fallbacks, such as durations that may be
 * numbers or strings and regulation, position, button and restriction values held as strings.
 * There is a chain of calls: isTcfV22OrAbove parses the string from getTcfVersion, which returns
 * null unless isGdprApplicable holds, which in turn needs getRegulation to resolve to GDPR.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalVendor
import java.util.Date
import java.util.Locale

/**
 * Accepts a numeric or string duration and falls back to the default for any other type, an
 * unparseable string, zero or a negative value. For example, "3600" gives 3600, while "0" or -5
 * gives DEFAULT_COOKIE_MAX_AGE_SECONDS.
 */
internal fun AppConfiguration.App.getCookieMaxAge(): Long {
    val maxAge = (consentDuration as? Number)?.toLong()
        ?: (consentDuration as? String)?.let { parseLongOrDefault(it, DEFAULT_COOKIE_MAX_AGE_SECONDS) }
        ?: DEFAULT_COOKIE_MAX_AGE_SECONDS
    return maxAge.takeIf { it > 0 } ?: DEFAULT_COOKIE_MAX_AGE_SECONDS
}

private const val DEFAULT_COOKIE_MAX_AGE_SECONDS = 31622400L

/**
 * Return the country Code from the current country configuration
 * @ignore
 */
internal fun AppConfiguration.App.getCountryCode() =
    country.takeIf { it.isPreferencesUrl() }?.uppercase(Locale.ENGLISH) ?: "AA"

/**
 * Parses the denied-consent duration the same way as getCookieMaxAge, but uses -1 to mean no
 * duration instead of a default. A missing, unparseable, zero or negative value all give -1.
 */
internal fun AppConfiguration.App.getCookieMaxAgeOrNone(): Long {
    val maxAge = (deniedConsentDuration as? Number)?.toLong()
        ?: (deniedConsentDuration as? String)?.let { parseLongOrDefault(it, -1L) }
        ?: -1L
    return maxAge.takeIf { it > 0 } ?: -1L
}

/**
 * Return the list of purpose IDs that are both essential and custom at the same time
 * @ignore
 */
internal fun AppConfiguration.App.getMatchingPurposeIds(): List<String> {
    // Keeps the order of essentialPurposes, including any duplicates. An ID survives when at least
    // one custom purpose has an equal id.
    return essentialPurposes.filter { id ->
        customPurposes.any { id == it.id }
    }
}

/**
 * All three conditions must hold, so a configuration that resolves to GDPR still fails here when
 * IAB vendors are disabled or the GVL is not marked updated.
 */
internal fun AppConfiguration.isGdprApplicable(): Boolean {
    return getRegulation() == Regulation.GDPR && app.vendors.iab.enabled && app.vendors.iab.gvlUpdated
}

internal fun AppConfiguration.getRegulation(): Regulation {
    return when {
        // Any value that matches no branch, including null, yields GDPR.
        regulation.name == Regulation.CCPA.value -> Regulation.CCPA
        regulation.name == Regulation.CPA.value -> Regulation.CPA
        regulation.name == Regulation.CPRA.value -> Regulation.CPRA
        regulation.name == Regulation.CTDPA.value -> Regulation.CTDPA
        regulation.name == Regulation.DPDPA.value -> Regulation.DPDPA
        regulation.name == Regulation.FDBR.value -> Regulation.FDBR
        regulation.name == Regulation.ICDPA.value -> Regulation.ICDPA
        regulation.name == Regulation.INCDPA.value -> Regulation.INCDPA
        regulation.name == Regulation.KCDPA.value -> Regulation.KCDPA
        regulation.name == Regulation.MCDPA.value -> Regulation.MCDPA
        regulation.name == Regulation.MNCDPA.value -> Regulation.MNCDPA
        regulation.name == Regulation.MODPA.value -> Regulation.MODPA
        regulation.name == Regulation.NDPA.value -> Regulation.NDPA
        regulation.name == Regulation.NHPA.value -> Regulation.NHPA
        regulation.name == Regulation.NJDPA.value -> Regulation.NJDPA
        regulation.name == Regulation.NONE.value -> Regulation.NONE
        regulation.name == Regulation.OCPA.value -> Regulation.OCPA
        regulation.name == Regulation.RIDTPPA.value -> Regulation.RIDTPPA
        regulation.name == Regulation.TDPSA.value -> Regulation.TDPSA
        regulation.name == Regulation.TIPA.value -> Regulation.TIPA
        regulation.name == Regulation.UCPA.value -> Regulation.UCPA
        regulation.name == Regulation.VCDPA.value -> Regulation.VCDPA
        else -> Regulation.GDPR
    }
}

/**
 * A missing minor version gives "2.3". Major 2 with minor 1 collapses to "2". Major 2 with minor 2
 * gives "2.2", and major 3 with minor 0 gives "3.0".
 */
internal fun AppConfiguration.getTcfVersion(): String? {
    return if (isGdprApplicable()) {
        app.vendors.iab.run {
            when {
                minorVersion == null -> "2.3"
                majorVersion <= 2 && minorVersion < 2 -> "2"
                else -> "$majorVersion.$minorVersion"
            }
        }
    } else {
        null
    }
}

internal fun AppConfiguration.App.Vendors.toInternalVendors(): Set<InternalVendor> {
    return custom.map {
        // IDs that already carry the "c:" prefix are converted unchanged. Any other ID, such as
        // "abc", is copied as id "c:abc" with page "custom" and name "abc".
        if (it.id?.startsWith("c:") == true) {
            it.toInternalVendor()
        } else {
            val vendor = it.copy("c:${it.id}", page = "custom", name = it.id)
            vendor.toInternalVendor()
        }
    }.toSet()
}

internal fun AppConfiguration.Notice.isEnabled(): Boolean {
    // A null denyOptions or a null cross flag both give false.
    return denyOptions?.cross ?: false
}

internal fun AppConfiguration.Notice.isOptedIn(): Boolean {
    // An explicit denyOptions.link wins. The fallback to denyAsLink on an "optin" notice is used
    // only when that value is null.
    return denyOptions?.link ?: (denyAsLink && type == "optin")
}

internal fun AppConfiguration.Notice.getChoiceType(): AppConfiguration.Notice.NoticePosition {
    return AppConfiguration.Notice.NoticePosition.fromValue(positionAsString)
}

internal fun AppConfiguration.isConsentRequired(): Boolean {
    return preferences.vendorsLayer.enabled
}

internal fun AppConfiguration.isConsentDisplayRequired(): Boolean {
    return app.enableMultipleStorage && featureFlags.testMultipleStorage
}

internal fun AppConfiguration.isTcfV22OrAbove(): Boolean {
    val tcfVersion = getTcfVersion() ?: return false
    // Examples: "2" has no minor part, so it counts as 2.0 and gives false. "2.3" gives true.
    // "3.0" gives false because the major version must be exactly 2.
    val tcfVersionNumber = tcfVersion.split(".")
    val majorVersion = tcfVersionNumber.getOrNull(0)?.toIntOrNull() ?: return false
    // a missing or unreadable minor version counts as 0
    val minorVersion = tcfVersionNumber.getOrNull(1)?.toIntOrNull() ?: 0
    return majorVersion == 2 && minorVersion >= 2
}

/**
 * A null restrictionType is passed to fromValue as an empty string.
 */
internal fun AppConfiguration.App.Vendors.IABVendors.PublisherRestriction.getRestrictionType():
    AppConfiguration.App.Vendors.IABVendors.PublisherRestriction.RestrictionType =
    AppConfiguration.App.Vendors.IABVendors.PublisherRestriction.RestrictionType.fromValue(
        restrictionType ?: ""
    )

internal fun AppConfiguration.Notice.DenyOptions.getChoiceConsentStatus(): AppConfiguration.Theme.ButtonType {
    return AppConfiguration.Theme.ButtonType.fromValue(buttonAsString)
}

/**
 * Return the consent status associated with close button in the UI
 */
internal fun AppConfiguration.Notice.getConsentStatus(): AppConfiguration.Theme.ButtonType {
    // Deny options take priority. Without them, an "optin" notice whose deny control is not a link
    // maps to PRIMARY or SECONDARY by denyAsPrimary, and every other case maps to NONE.
    return denyOptions?.getChoiceConsentStatus() ?: when {
        type == "optin" && !denyAsLink -> {
            if (denyAsPrimary) AppConfiguration.Theme.ButtonType.PRIMARY else AppConfiguration.Theme.ButtonType.SECONDARY
        }

        else -> AppConfiguration.Theme.ButtonType.NONE
    }
}

/**
 * Return the color used for content drawn on this theme's color
 */
internal val AppConfiguration.Theme.purposeContentColor: String
    get() = TextColorHelper.getContrastColor(color)

internal fun AppConfiguration.User.parseTimestamp(): Date? {
    // Only a non-blank string is parsed, and the date is returned only when DateHelper.isInPast
    // accepts it, so a future cutoff gives null.
    return if (ignoreConsentBeforeAsString.isNullOrBlank().not()) {
        val date = DateHelper.parseIsoDate(ignoreConsentBeforeAsString)
        date.takeIf { DateHelper.isInPast(it) }
    } else {
        null
    }
}

/**
 * Uses DEFAULT_CMP_ID when the IAB configuration has no cmpId.
 */
internal fun AppConfiguration.getCmpId(): Int {
    return app.vendors.iab.cmpId ?: DEFAULT_CMP_ID
}

private const val DEFAULT_CMP_ID = 7
