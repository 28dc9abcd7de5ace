/*
 * Keeps the current consent token in step with the device's TCF storage and with the
 * googleManager, DCS and GPP repositories. On construction it loads or resets the token and runs a
 * one-time timestamp migration. User choices reach the token through applyUserStatusParameters,
 * applyPurposeVendorToggles or setUserConsentStatus, which all end in
 * setUserConsentStatusWithCallback. That method strips essential purposes, merges in the vendor
 * repository's required vendors, and updates the token. When the token changes, it saves the token
 * and launches a coroutine that refreshes DCS, syncs GPP and then sends consent events. The most
 * recent coroutine is kept in consentJob, so callers can wait for it through awaitConsentJob.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import androidx.core.content.edit
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Repository responsible for managing the consent token and consent statuses, and for storing the
 * resulting consent information.
 */
internal class ConsentRepository(
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val dcsRepository: DcsRepository,
    private val eventsRepository: EventDispatcher,
    private val googleManager: GoogleManager,
    private val gppRepository: GppRepository,
    private val iabStorageRepository: TcfStorage,
    private val purposeStatusRepository: PurposeStatusRepository,
    private val tokenRepository: ConsentTokenManager,
    private val userStatusRepository: UserStatusRepository,
    private val vendorRepository: VendorRepository,
    private val languagesHelper: LanguageTextManager,
    private val sharedPreferences: SharedPreferences,
    private val coroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * Holds only the most recently launched coroutine, so an earlier job is no longer tracked once
     * a new one starts. It must be declared above the init block: initializers run in order, so a
     * declaration placed after init would reset to null the job launched by initialize.
     */
    private var consentJob: Job? = null

    /**
     * Lazy, so the GDPR check and the read from iabStorageRepository happen once, on the first
     * call to getConsentVersion2. Later configuration changes are not reflected. The value is null
     * whenever GDPR is not applicable.
     */
    private val version2: Int? by lazy {
        if (configurationRepository.appConfiguration.isGdprApplicable()) {
            iabStorageRepository.version
        } else null
    }

    /**
     * Read through tokenRepository on every access, so after resetToken or tryLoadToken every
     * later read sees the new token.
     */
    val consentToken: ConsentToken
        get() = tokenRepository.consentToken

    fun getConsentVersion2(): Int? {
        return version2
    }

    init {
        initialize()
    }

    /**
     * Runs on the calling thread up to the launch. forceGoogleConsentUpdate is true here, so
     * googleManager updates even though the token's consents were just cleared.
     */
    private fun onConsentTokenReset() {
        // Nullify the TCF consent string when consent token resets
        updateConsentToken(null, true)

        // DCS is refreshed before GPP is synced. The job replaces any earlier one stored in
        // consentJob.
        consentJob = CoroutineScope(coroutineDispatcher).launch {
            refreshDcs()
            syncGppStatus()
        }
    }

    /**
     * Returns whether the current consent token is valid.
     *
     * @return true if the current consent token is valid, false otherwise
     */
    fun hasValidToken(): Boolean {
        // Reads the flag from the token itself and does not consult purposeStatusRepository.
        return consentToken.hasAnyConsent
    }

    fun hasUnsyncedPurposes(): Boolean {
        // With no applicable regulation nothing counts as unsynced, so shouldRequestConsent is
        // false through this path.
        if (!configurationRepository.isRegulationApplicable) {
            return false
        }

        // Nothing to sync when the list is empty
        if (vendorRepository.getVendors().isEmpty()) {
            return false
        }

        // Checks consent statuses (not legitimate interest) of the enabled consent purposes and
        // vendors. The first UNKNOWN makes this true.
        return !areAllStatusesKnown(
            vendorRepository.getEnabledConsentPurposes(),
            vendorRepository.getEnabledConsentVendors()
        )
    }

    fun hasUnsyncedVendors(): Boolean {
        if (!configurationRepository.isRegulationApplicable) {
            return false
        }

        // Nothing to sync when there are no vendors
        if (vendorRepository.getEnabledLIVendors().isEmpty()) {
            // Checks only the LI vendors list here. If it is empty, LI purposes are not checked
            // either, even when some are enabled.
            return false
        }

        return !areStatusesKnown(
            vendorRepository.getEnabledLIPurposes(),
            vendorRepository.getEnabledLIVendors(),
        )
    }

    fun hasUnsyncedConsent(): Boolean {
        // Consent is checked first. LI statuses are only checked when every consent status is
        // known.
        return hasUnsyncedPurposes() || hasUnsyncedVendors()
    }

    /**
     * Initialize the consent status by trying to load the consent token from storage.
     * If no token could be loaded, the consent token is reset.
     * The timestamp granularity migration runs afterwards.
     */
    fun initialize() {
        // A failed load resets through onConsentTokenReset, which writes a null TCF string and
        // launches the DCS/GPP job.
        val loaded = tokenRepository.tryLoadToken()
        if (!loaded) {
            onConsentTokenReset()
        }

        // The load result is passed on, so the migration only re-stores a token that actually came
        // from storage.
        migrateTimestampGranularity(loaded)
    }

    /**
     * Returns true if the current consent token is expired.
     *
     * @return true if current consent token is expired, false otherwise
     */
    fun isTokenExpired(): Boolean {
        // The max age is in seconds and is turned into whole days by integer division, e.g.
        // 31536000 / 86400 = 365. A max age under 86400 gives 0 days, and the check then reduces
        // to getDaysSince(updated) >= 0.
        val days = configurationRepository.appConfiguration.app.getCookieMaxAge() / (60 * 60 * 24)
        val updatedDate = consentToken.updated

        // With 365 days, a token updated exactly 365 days ago already counts as expired, because
        // the comparison is >=.
        return DateHelper.getDaysSince(updatedDate) >= days
    }

    fun resetConsentToken() {
        // The token is reset in tokenRepository first, so onConsentTokenReset saves and stores the
        // fresh token.
        tokenRepository.resetToken()
        onConsentTokenReset()
    }

    /**
     * Stores an updated copy of the consent token when the current token is not valid.
     */
    fun storeUpdatedConsentTokenIfNeeded() {
        if (hasValidToken()) {
            return
        }

        // The updated token goes only to TCF storage through storeConsentToken. tokenRepository is
        // not given it, and no events are sent.
        storeConsentToken(getUpdatedConsentToken(consentToken), null)
    }

    /**
     * Check whether we should ask for consent via the UI.
     * Returns true only when a regulation applies, there are missing purpose or vendor statuses,
     * and the current token is either expired or not valid.
     */
    fun shouldRequestConsent(): Boolean {
        // All three conditions must hold; evaluation stops at the first false one. For example, a
        // regulation applies and a purpose is UNKNOWN, but the token is valid and younger than the
        // max age, so the result is false.
        return configurationRepository.regulation != Regulation.NONE &&
            hasUnsyncedConsent() &&
            (isTokenExpired() || !hasValidToken())
    }

    suspend fun awaitConsentJob() {
        // Returns at once when no job was launched, and joins only the latest job.
        consentJob?.join()
    }

    private suspend fun refreshDcs() {
        // Refresh the DCS
        dcsRepository.saveDcs()
    }

    private suspend fun syncGppStatus() {
            // Sync the GppStatus with new consent
        if (configurationRepository.appConfiguration.integrations.gpp == null) {
            return
        }

        // The current user status is turned into consent data for GPP.
        val currentStatus = userStatusRepository.getCurrentUserStatus()
        val newConsentData = currentStatus.toConsentData()
        gppRepository.save(newConsentData)
    }

    /**
     * Only logs. It does not change which purposes are applied, since essential purposes are
     * filtered later by excludeEssentialPurposes.
     */
    private fun logEssentialPurposeErrors(enableConsentPurposeIds: Set<String>?, disableConsentPurposeIds: Set<String>?) {
        val enableEssential = HashSet<String>()
        val disableEssential = HashSet<String>()
        val both = HashSet<String>()

        // A null set is skipped, so passing no ids logs nothing for that side.
        if (enableConsentPurposeIds != null) {
            for (purposeId in enableConsentPurposeIds) {
                if (purposeStatusRepository.isPurposeInConfiguredSet(purposeId)) {
                    enableEssential.add(purposeId)
                }
            }
        }

        if (disableConsentPurposeIds != null) {
            for (purposeId in disableConsentPurposeIds) {
                if (purposeStatusRepository.isPurposeInConfiguredSet(purposeId)) {
                    disableEssential.add(purposeId)
                }
            }
        }

        // A purpose found in both the enable and disable sets goes into the union set once, so it
        // is logged once.
        both.addAll(enableEssential)
        both.addAll(disableEssential)

        both.forEach {
            Log.e("Cannot set consent status for essential purpose $it")
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun storeConsentToken(consentToken: ConsentToken, updatedTcfConsentString: String?) {
        // Any exception is caught and logged, so callers such as updateConsentToken and the
        // migration continue. googleManager is still updated and the migration flag is still set.
        try {
            iabStorageRepository.saveConsent(
                sharedPreferences,
                consentToken,
                updatedTcfConsentString,
                configurationRepository.appConfiguration,
                configurationRepository.iabConfiguration,
                vendorRepository.getPublisherRestrictions(),
                vendorRepository.getDisclosedVendors(),
                languagesHelper.selectedLanguageCode
            )
        } catch (exception: Exception) {
            Log.e(message = "Unable to store TCF consent information to device", throwable = exception)
        }
    }

    @Suppress("LoopWithTooManyJumpStatements")
    private fun areStatusesKnown(
        purposes: Set<InternalPurpose>,
        vendors: Set<InternalVendor>
    ): Boolean {
        // The return inside this inline forEach leaves areStatusesKnown itself, stopping at the
        // first purpose whose LI status is UNKNOWN. Empty sets give true.
        purposes.forEach { purpose ->
            if (purposeStatusRepository.getPurposeLegIntStatus(purpose.id) == ConsentStatus.UNKNOWN) {
                return false
            }
        }

        // Vendor LI statuses are read from the token, while purpose LI statuses come from
        // purposeStatusRepository.
        vendors.forEach { vendor ->
            if (consentToken.getLegitimateVendorStatus(vendor) == ConsentStatus.UNKNOWN) {
                return false
            }
        }

        return true
    }

    /**
     * Migrates the created/updated timestamps of the stored consent information to day
     * granularity. A flag in the shared preferences makes sure this only runs once.
     */
    private fun migrateTimestampGranularity(tokenLoaded: Boolean) {
        // We only need to migrate the token for apps that have GDPR applicable
        if (!configurationRepository.isGdpr) {
            // For apps where GDPR does not apply, the flag is never written, so the check repeats
            // on every initialize.
            return
        }

        val didomiIabTimestampGranularity =
            sharedPreferences.getBoolean("Didomi_IAB_Timestamp_granularity_days", false)
        // Once the flag is true, this branch never runs again for this SharedPreferences instance.
        if (!didomiIabTimestampGranularity) {
            // First, migrate the existing token if there is one
            if (tokenLoaded) {
                // Storing the token again stores its timestamps with the new granularity
                storeConsentToken(consentToken, null)
            }

            // Then, mark the flag as done, to avoid running this migration several times
            sharedPreferences.edit {
                // Written even when no token was loaded, so a token created later is never
                // migrated here.
                putBoolean("Didomi_IAB_Timestamp_granularity_days", true)
            }
        }
    }

    /**
     * Saves in a fixed order: the token is saved through tokenRepository, then TCF storage, then
     * googleManager. The defaults give a null TCF string and no forced update.
     */
    fun updateConsentToken(updatedTcfString: String? = null, forceGoogleConsentUpdate: Boolean = false) {
        // Save new token
        tokenRepository.saveToken()

        // Store TCF consent string
        storeConsentToken(consentToken, updatedTcfString)

        // Update google consent state
        googleManager.updateConsent(forceGoogleConsentUpdate)
    }

    fun getIabConsentString(): String? {
        return iabStorageRepository.getTcString(sharedPreferences)
    }

    /**
     * The stored Google additional consent string
     */
    fun getStoredIabConsentString(): String? = googleManager.getStoredAdditionalConsent()

    /**
     * The essential purposes, enabled whatever the user chooses
     */
    fun getPurposeIds(): Set<String> = purposeStatusRepository.purposeIds

    /**
     * Purpose and vendor status getters below go through purposeStatusRepository, while
     * isVendorStatusUnknown reads the token directly.
     */
    fun getPurposeConsentStatus(purposeId: String): ConsentStatus = purposeStatusRepository.getPurposeStatus(purposeId)

    fun getPurposeLegitimateInterestStatus(purposeId: String): ConsentStatus =
        purposeStatusRepository.getPurposeLegIntStatus(purposeId)

    fun getVendorConsentStatus(vendorId: String): ConsentStatus = purposeStatusRepository.getVendorConsentStatus(vendorId)

    fun getVendorLegitimateStatus(vendorId: String): ConsentStatus = purposeStatusRepository.getVendorStatus(vendorId)

    /**
     * True only when both the consent and the LI status are UNKNOWN. A known value in either one
     * makes the result false.
     */
    fun isVendorStatusUnknown(vendorId: String): Boolean {
        val consentStatus = consentToken.getVendorStatus(vendorId)
        val legIntStatus = consentToken.getLegitimateVendorStatus(vendorId)
        return consentStatus == ConsentStatus.UNKNOWN && legIntStatus == ConsentStatus.UNKNOWN
    }

    // Checks that no purpose or vendor has an unknown status
    fun areAllStatusesKnown(
        purposes: Set<InternalPurpose>,
        vendors: Set<InternalVendor>
    ): Boolean {
        // Stops at the first purpose whose consent status is UNKNOWN. Empty purpose and vendor
        // sets give true.
        purposes.forEach { purpose ->
            if (purposeStatusRepository.getPurposeStatus(purpose.id) == ConsentStatus.UNKNOWN) {
                return false
            }
        }

        // Uses the token's consent status for each vendor object.
        vendors.forEach { vendor ->
            if (consentToken.getVendorStatus(vendor) == ConsentStatus.UNKNOWN) {
                return false
            }
        }

        return true
    }

    fun setUserConsentStatusWithCallback(
        enabledPurposeIds: Set<InternalPurpose>?,
        disabledPurposeIds: Set<InternalPurpose>?,
        enabledLegIntPurposeIds: Set<InternalPurpose>?,
        disabledLegIntPurposeIds: Set<InternalPurpose>?,
        enabledVendorIds: Set<InternalVendor>?,
        disabledVendorIds: Set<InternalVendor>?,
        enabledLegIntVendorIds: Set<InternalVendor>?,
        disabledLegIntVendorIds: Set<InternalVendor>?,
        updatedTcfString: String?,
        callback: (() -> Unit)?
    ): Boolean {

        // let on a nullable set passes null straight into excludeEssentialPurposes, which returns
        // an empty set. Every category therefore reaches updateConsents non-null.
        val enabledConsentPurposeIds = enabledPurposeIds.let { excludeEssentialPurposes(it) }
        val disabledConsentPurposeIds = disabledPurposeIds.let { excludeEssentialPurposes(it) }
        val enabledLegIntPurposeIds = enabledLegIntPurposeIds.let { excludeEssentialPurposes(it) }
        val disabledLegIntPurposeIds = disabledLegIntPurposeIds.let { excludeEssentialPurposes(it) }

        // The enabled consent vendors always include the repository's consent vendors.
        val enabledNotDisabledVendorIds = (enabledVendorIds ?: emptySet()) + vendorRepository.getConsentVendors()

        // The disabled consent vendors never include the repository's consent vendors.
        val disabledNotEnabledVendorIds = (disabledVendorIds ?: emptySet()) - vendorRepository.getConsentVendors()

        // The enabled leg int vendors always include the repository's leg int vendors.
        val enabledNotDisabledLegIntVendorIds =
            (enabledLegIntVendorIds ?: emptySet()) + vendorRepository.getLegIntVendors()

        // The disabled leg int vendors never include the repository's leg int vendors.
        val disabledNotEnabledLegIntVendorIds =
            (disabledLegIntVendorIds ?: emptySet()) - vendorRepository.getLegIntVendors()

        // updateConsents reports whether anything changed. When it returns false, nothing is
        // saved, no job starts and the callback is never invoked.
        val consentChanged = consentToken.updateConsents(
            enabledConsentPurposeIds,
            disabledConsentPurposeIds,
            enabledLegIntPurposeIds,
            disabledLegIntPurposeIds,
            enabledNotDisabledVendorIds,
            disabledNotEnabledVendorIds,
            enabledNotDisabledLegIntVendorIds,
            disabledNotEnabledLegIntVendorIds,
        )

        if (consentChanged) {
            // Runs before updateConsentToken so the marking is part of what saveToken writes.
            tokenRepository.markUpdated()

            // Save and store the updated consent token
            updateConsentToken(updatedTcfString)

            // The callback runs on coroutineDispatcher only after DCS and GPP are done. By then
            // this method may already have returned.
            consentJob = CoroutineScope(coroutineDispatcher).launch {
                refreshDcs()

                syncGppStatus()

                callback?.invoke()
            }
        }

        return consentChanged
    }

    /**
     * Applies the user's choices to the current consent token. When the token changed, the
     * consent events are sent once the asynchronous updates are done.
     */
    @Synchronized
    fun setUserConsentStatus(
        enabledConsentPurposeIds: Set<InternalPurpose>?,
        disabledConsentPurposeIds: Set<InternalPurpose>?,
        enabledLegIntPurposeIds: Set<InternalPurpose>?,
        disabledLegIntPurposeIds: Set<InternalPurpose>?,
        enabledVendorIds: Set<InternalVendor>?,
        disabledVendorIds: Set<InternalVendor>?,
        enabledLegIntVendorIds: Set<InternalVendor>?,
        disabledLegIntVendorIds: Set<InternalVendor>?,
        updatedTcfString: String?,
        toggledFromAPI: Boolean,
        eventAction: String?
    ): Boolean {

        // Snapshots are taken before the token is changed, so the event callback can report the
        // previous state next to the new one.
        val previouslyEnabledViaAPIPurposeIds = consentToken.getEnabledPurposeIds()
        val previouslyDisabledViaAPIPurposeIds = consentToken.getDisabledPurposeIds()
        val previouslyEnabledViaAPILegitimatePurposeIds = consentToken.getEnabledLegitimatePurposeIds()
        val previouslyDisabledViaAPILegitimatePurposeIds = consentToken.getDisabledLegitimatePurposeIds()
        val previouslyEnabledViaAPIVendorIds = consentToken.getEnabledVendorIds()
        val previouslyDisabledViaAPIVendorIds = consentToken.getDisabledVendorIds()
        val previouslyEnabledViaAPILegIntVendorIds = consentToken.getEnabledLegitimateVendorIds()
        val previouslyDisabledViaAPILegIntVendorIds = consentToken.getDisabledLegitimateVendorIds()

        // The lambda keeps the snapshots and toggledFromAPI, and is only called when the token
        // actually changed.
        val consentTokenChanged = setUserConsentStatusWithCallback(
            enabledConsentPurposeIds,
            disabledConsentPurposeIds,
            enabledLegIntPurposeIds,
            disabledLegIntPurposeIds,
            enabledVendorIds,
            disabledVendorIds,
            enabledLegIntVendorIds,
            disabledLegIntVendorIds,
            updatedTcfString
        ) {
            // Send events asynchronously
            sendConsentUpdatedEvents(
                previouslyEnabledViaAPIPurposeIds,
                previouslyDisabledViaAPIPurposeIds,
                previouslyEnabledViaAPILegitimatePurposeIds,
                previouslyDisabledViaAPILegitimatePurposeIds,
                previouslyEnabledViaAPIVendorIds,
                previouslyDisabledViaAPIVendorIds,
                previouslyEnabledViaAPILegIntVendorIds,
                previouslyDisabledViaAPILegIntVendorIds,
                toggledFromAPI,
                eventAction
            )
        }

        return consentTokenChanged
    }

    /**
     * The default empty sets let callers that have no earlier snapshot send events.
     */
    fun sendConsentUpdatedEvents(
        previouslyEnabledViaAPIPurposeIds: Set<String> = emptySet(),
        previouslyDisabledViaAPIPurposeIds: Set<String> = emptySet(),
        previouslyEnabledViaAPILegitimatePurposeIds: Set<String> = emptySet(),
        previouslyDisabledViaAPILegitimatePurposeIds: Set<String> = emptySet(),
        previouslyEnabledViaAPIVendorIds: Set<String> = emptySet(),
        previouslyDisabledViaAPIVendorIds: Set<String> = emptySet(),
        previouslyEnabledViaAPILegIntVendorIds: Set<String> = emptySet(),
        previouslyDisabledViaAPILegIntVendorIds: Set<String> = emptySet(),
        toggledFromAPI: Boolean,
        eventAction: String?
    ) {
        // These two dispatches happen on every call, whatever toggledFromAPI and eventAction are.
        eventsRepository.dispatchEvent(ConsentChangedEvent())
        eventsRepository.updateVendorStatuses(userStatusRepository.getCurrentUserStatus())

        // Essential purposes are removed before tracking, but the vendor id sets below are passed
        // unfiltered.
        val enabledConsentPurposes = consentToken.getEnabledPurposes().let { excludeEssentialPurposes(it) }
        val disabledConsentPurposes = consentToken.getDisabledPurposes().let { excludeEssentialPurposes(it) }
        val enabledLegitimatePurposes = consentToken.getEnabledLegitimatePurposes().let { excludeEssentialPurposes(it) }
        val disabledLegitimatePurposes = consentToken.getDisabledLegitimatePurposes().let { excludeEssentialPurposes(it) }

        // API tracking needs both flags. A null eventAction skips it even when toggledFromAPI is
        // true.
        if (toggledFromAPI && eventAction != null) {
            apiEventsRepository.trackConsentGiven(
                enabledConsentPurposes.getIds(),
                disabledConsentPurposes.getIds(),
                enabledLegitimatePurposes.getIds(),
                disabledLegitimatePurposes.getIds(),
                consentToken.getEnabledVendorIds(),
                consentToken.getDisabledVendorIds(),
                consentToken.getEnabledLegitimateVendorIds(),
                consentToken.getDisabledLegitimateVendorIds(),
                previouslyEnabledViaAPIPurposeIds,
                previouslyDisabledViaAPIPurposeIds,
                previouslyEnabledViaAPILegitimatePurposeIds,
                previouslyDisabledViaAPILegitimatePurposeIds,
                previouslyEnabledViaAPIVendorIds,
                previouslyDisabledViaAPIVendorIds,
                previouslyEnabledViaAPILegIntVendorIds,
                previouslyDisabledViaAPILegIntVendorIds,
                eventAction
            )
        }
    }

    fun applyUserStatusParameters(parameters: UserStatusParameters): Boolean {
        // Logging uses the raw id sets. Unknown ids are resolved (or not) by getPurposesByIds and
        // getVendorsByIds, and null sets become empty.
        logEssentialPurposeErrors(parameters.enabledConsentPurposeIds, parameters.disabledConsentPurposeIds)
        // tcfCs is passed as the updated TCF string, and sendAPIEvent controls whether
        // trackConsentGiven can fire.
        return setUserConsentStatus(
            vendorRepository.getPurposesByIds(parameters.enabledConsentPurposeIds ?: emptySet()),
            vendorRepository.getPurposesByIds(parameters.disabledConsentPurposeIds ?: emptySet()),
            vendorRepository.getPurposesByIds(parameters.enabledLIPurposeIds ?: emptySet()),
            vendorRepository.getPurposesByIds(parameters.disabledLIPurposeIds ?: emptySet()),
            vendorRepository.getVendorsByIds(parameters.enabledConsentVendorIds ?: emptySet()),
            vendorRepository.getVendorsByIds(parameters.disabledConsentVendorIds ?: emptySet()),
            vendorRepository.getVendorsByIds(parameters.enabledLIVendorIds ?: emptySet()),
            vendorRepository.getVendorsByIds(parameters.disabledLIVendorIds ?: emptySet()),
            parameters.tcfCs,
            toggledFromAPI = parameters.sendAPIEvent,
            eventAction = parameters.eventAction
        )
    }

    fun applyPurposeVendorToggles(
        purposeConsentAllEnabled: Boolean,
        purposeLegitimateInterestAllEnabled: Boolean,
        vendorConsentAllEnabled: Boolean,
        vendorLegitimateInterestAllEnabled: Boolean,
        eventAction: String?
    ): Boolean {
        // Each flag sends the whole enabled set to one side. For example, with
        // purposeConsentAllEnabled false, every enabled consent purpose is disabled and the enable
        // set is empty.
        val enablePurposesIds: Set<InternalPurpose> =
            if (purposeConsentAllEnabled) vendorRepository.getEnabledConsentPurposes() else emptySet()
        val disablePurposesIds: Set<InternalPurpose> =
            if (purposeConsentAllEnabled) emptySet() else vendorRepository.getEnabledConsentPurposes()
        val enableLegIntPurposesIds: Set<InternalPurpose> =
            if (purposeLegitimateInterestAllEnabled) vendorRepository.getEnabledLIPurposes() else emptySet()
        val disableLegIntPurposesIds: Set<InternalPurpose> =
            if (purposeLegitimateInterestAllEnabled) emptySet() else vendorRepository.getEnabledLIPurposes()

        val enableVendorsIds: Set<InternalVendor> =
            if (vendorConsentAllEnabled) vendorRepository.getEnabledConsentVendors() else emptySet()
        val disableVendorsIds: Set<InternalVendor> =
            if (vendorConsentAllEnabled) emptySet() else vendorRepository.getEnabledConsentVendors()
        val enableLegIntVendorsIds: Set<InternalVendor> =
            if (vendorLegitimateInterestAllEnabled) vendorRepository.getEnabledLIVendors() else emptySet()
        val disableLegIntVendorsIds: Set<InternalVendor> =
            if (vendorLegitimateInterestAllEnabled) emptySet() else vendorRepository.getEnabledLIVendors()

        // toggledFromAPI is always true here, so whether trackConsentGiven is called depends only
        // on eventAction being non-null.
        return setUserConsentStatus(
            enabledConsentPurposeIds = enablePurposesIds,
            disabledConsentPurposeIds = disablePurposesIds,
            enabledLegIntPurposeIds = enableLegIntPurposesIds,
            disabledLegIntPurposeIds = disableLegIntPurposesIds,
            enabledVendorIds = enableVendorsIds,
            disabledVendorIds = disableVendorsIds,
            enabledLegIntVendorIds = enableLegIntVendorsIds,
            disabledLegIntVendorIds = disableLegIntVendorsIds,
            updatedTcfString = null,
            toggledFromAPI = true,
            eventAction = eventAction
        )
    }

    private fun getUpdatedConsentToken(token: ConsentToken): ConsentToken {
        // Example: enabled LI purposes {P1, P2} and token-disabled LI purposes {P2} give {P1}. P1
        // is passed as an enabled LI purpose and P2 stays disabled.
        var newLegIntDisabledPurposes = vendorRepository.getEnabledLIPurposes()
        newLegIntDisabledPurposes = newLegIntDisabledPurposes.subtract(token.getDisabledLegitimatePurposes())

        var newLegIntDisabledVendors = vendorRepository.getEnabledLIVendors()
        newLegIntDisabledVendors = newLegIntDisabledVendors.subtract(token.getDisabledLegitimateVendors())

        // All other categories are passed back as the token already holds them, so only the LI
        // entries not already disabled change.
        return token.copyWithMutableMaps().apply {
            this.updateConsents(
                token.getEnabledPurposes(),
                token.getDisabledPurposes(),
                newLegIntDisabledPurposes,
                token.getDisabledLegitimatePurposes(),
                token.getEnabledVendors(),
                token.getDisabledVendors(),
                newLegIntDisabledVendors,
                token.getDisabledLegitimateVendors()
            )
        }
    }

    // Essential purposes are left out
    fun excludeEssentialPurposes(purposes: Collection<InternalPurpose>?): Set<InternalPurpose> {
        // Example: [P1 (in the configured set), P2] gives {P2}. A null collection gives an empty
        // set, and duplicates collapse through toSet.
        return purposes
            ?.filterNot { purposeStatusRepository.isPurposeInConfiguredSet(it.id) }
            ?.toSet()
            ?: emptySet()
    }

    companion object
}
