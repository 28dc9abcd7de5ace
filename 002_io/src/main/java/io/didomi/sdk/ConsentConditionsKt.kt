package io.didomi.sdk

/**
 * A missing dcsConfig counts as schema version 0, so this is false.
 */
val ConfigManager.hasVendorConsentsCount: Boolean
    get() = (appConfiguration.app.dcsConfig?.schemaVersion ?: 0) > 0

val ConfigManager.hasVendorsEnabledFlag: Boolean
    get() = appConfiguration.integrations.vendors.config.enabled

/**
 * True whenever the consentStatus integration is present, whatever its contents.
 */
val ConfigManager.hasConsentStatusAvailable: Boolean
    get() = appConfiguration.integrations.consentStatus != null

/**
 * Condition: Regulation is not NONE
 */
val ConfigManager.isRegulationApplicable: Boolean
    get() = regulation != Regulation.NONE

/**
 * Condition: Not mixed consent mode
 */
val ConfigManager.isNonMixed: Boolean
    get() = !isMixed

/**
 * Condition: GDPR regulation applies
 */
val ConfigManager.isGdprApplicable: Boolean
    get() = isGdpr

/**
 * Reads the notice's enableBulkActionOnPurposes setting.
 */
val ConfigManager.isDataSharingEnabled: Boolean
    get() = appConfiguration.notice.enableBulkActionOnPurposes

/**
 * Condition: Not in mixed consent mode
 */
val ConfigManager.isNotMixedConsent: Boolean
    get() = !isMixed

/**
 * Condition: Mixed consent status
 */
val ConfigManager.isMixedStatus: Boolean
    get() = isMixed

/**
 * Condition: CCPA regulation applies
 */
val ConfigManager.isCcpa: Boolean
    get() = regulation == Regulation.CCPA

/**
 * Any single condition forces the notice. Under CCPA it is always forced, whatever the theme says.
 */
val ConfigManager.shouldForceNotice: Boolean
    get() = appConfiguration.theme.forceNotice
        || appConfiguration.theme.overlay.isEnabled
        || isCcpa
        || appConfiguration.notice.choiceType == AppConfiguration.Notice.NoticePosition.BOTTOM

/**
 * Condition: GDPR regulation applies
 */
val ConfigManager.isGdpr: Boolean
    get() = regulation == Regulation.GDPR

/**
 * Condition: Mixed consent mode is enabled
 */
val ConfigManager.isMixed: Boolean
    get() = regulation.mixed

/**
 * Condition: No regulation applies
 */
val ConfigManager.isRegulationNone: Boolean
    get() = regulation == Regulation.NONE

/**
 * Condition: Mixed consent status
 */
val ConfigManager.isMixedConsent: Boolean
    get() = isMixed
