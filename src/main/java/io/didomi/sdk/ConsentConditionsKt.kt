package io.didomi.sdk

/**
 * A missing dcsConfig counts as schema version 0, so this is false.
 */
internal val ConfigurationRepository.hasVendorConsentsCount: Boolean
    get() = (appConfiguration.app.dcsConfig?.schemaVersion ?: 0) > 0

internal val ConfigurationRepository.hasVendorsEnabledFlag: Boolean
    get() = appConfiguration.integrations.vendors.gcm.enable

/**
 * True whenever the consent status (GPP) integration is present, whatever its contents.
 */
internal val ConfigurationRepository.hasConsentStatusAvailable: Boolean
    get() = appConfiguration.integrations.gpp != null

/**
 * Condition: Regulation is not NONE
 */
internal val ConfigurationRepository.isRegulationApplicable: Boolean
    get() = regulation != Regulation.NONE

/**
 * Condition: Not mixed consent mode
 */
internal val ConfigurationRepository.isNonMixed: Boolean
    get() = !isMixed

/**
 * Condition: GDPR regulation applies
 */
internal val ConfigurationRepository.isGdprApplicable: Boolean
    get() = isGdpr

/**
 * Reads the notice's enableBulkActionOnPurposes setting.
 */
internal val ConfigurationRepository.isDataSharingEnabled: Boolean
    get() = appConfiguration.notice.enableBulkActionOnPurposes

/**
 * Condition: Not in mixed consent mode
 */
internal val ConfigurationRepository.isNotMixedConsent: Boolean
    get() = !isMixed

/**
 * Condition: Mixed consent status
 */
internal val ConfigurationRepository.isMixedStatus: Boolean
    get() = isMixed

/**
 * Condition: CCPA regulation applies
 */
internal val ConfigurationRepository.isCcpa: Boolean
    get() = regulation == Regulation.CCPA

/**
 * Any single condition forces the notice. Under CCPA it is always forced, whatever the theme says.
 */
internal val ConfigurationRepository.shouldForceNotice: Boolean
    get() = appConfiguration.theme.forceNotice
        || appConfiguration.theme.overlay.isEnabled
        || isCcpa
        || appConfiguration.notice.getChoiceType() == AppConfiguration.Notice.NoticePosition.BOTTOM

/**
 * Condition: GDPR regulation applies
 */
internal val ConfigurationRepository.isGdpr: Boolean
    get() = regulation == Regulation.GDPR

/**
 * Condition: Mixed consent mode is enabled
 */
internal val ConfigurationRepository.isMixed: Boolean
    get() = regulation.mixed

/**
 * Condition: No regulation applies
 */
internal val ConfigurationRepository.isRegulationNone: Boolean
    get() = regulation == Regulation.NONE

/**
 * Condition: Mixed consent status
 */
internal val ConfigurationRepository.isMixedConsent: Boolean
    get() = isMixed
