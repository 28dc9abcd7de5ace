/*
 * Backs the TV purpose screens by extending PurposesViewModel with category-ordered sorting,
 * translated labels, bulk accept or reject actions and stepwise navigation. Labels come from
 * languagesHelper, and some are upper-cased for headers or replaced by custom text from the app
 * configuration. Each state change goes through a base-class consent call and then
 * notifyUiChanged, and bulk actions also dispatch events through dispatchAction. Navigation moves
 * currentPurposeIndex and stepCount together by one per call, and the required additional data
 * processing list bounds the index.
 */
package io.didomi.sdk.purpose

import android.content.Context
import io.didomi.sdk.ConsentManager
import io.didomi.sdk.ConsentVendorsManager
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.Purpose
import io.didomi.sdk.SdkInfo
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.SdkNotReadyException
import io.didomi.sdk.event.ConfirmEvent
import io.didomi.sdk.event.EventDispatcher
import io.didomi.sdk.event.LoadEvent
import io.didomi.sdk.event.NoticeEvent
import io.didomi.sdk.event.SaveEvent
import io.didomi.sdk.models.ConsentModel
import java.util.Collections

internal class TVPurposesViewModel(configurationRepository: ConfigurationRepository?,
                                   eventsRepository: EventDispatcher?,
                                   consentVendorsManager: ConsentVendorsManager?,
                                   languagesHelper: LanguagesHelper?,
                                   consentManager: ConsentManager?,
                                   sdkInfo: SdkInfo?
) : PurposesViewModel(configurationRepository, eventsRepository, consentVendorsManager, languagesHelper, consentManager, sdkInfo) {

    /**
     * Only stored here for the view to read back; nothing in this class acts on it.
     */
    private var bulkActionEnabled = false
    /**
     * Starts at -1, so the first moveToNextPurpose call lands on index 0.
     */
    private var currentPurposeIndex = -1
    /**
     * Moves in lockstep with currentPurposeIndex during navigation, but setStepCount can change it
     * on its own.
     */
    private var stepCount = 0

    override fun onPurposesSorted(purposes: MutableList<Purpose>, categories: MutableList<PurposeCategory>) {
        // Sorts the given list in place with a comparator built from the categories; the
        // categories themselves are not reordered.
        Collections.sort(purposes, PurposeCategoryComparator(categories))
    }

    fun getRequiredAdditionalDataProcessing(): List<ConsentModel> {
        // Sorting uses a translation map built from the same required list, so each item has the
        // text it is ordered by.
        return getSortedDataProcessingList(vendorRepository.getRequiredAdditionalDataProcessing(), getAdditionalDataProcessingTranslations())
    }

    fun getAdditionalDataProcessingHeader(): String {
        // toUpperCase uses the default locale, so the header's casing follows the device language
        // rules.
        return languagesHelper.getTranslation("additional_data_processing").toUpperCase()
    }

    fun getAdditionalDataProcessingDescription(): String {
        return languagesHelper.getTranslation("list_of_additional_data_processing_on_purposes")
    }

    fun isBulkActionEnabled(): Boolean {
        return bulkActionEnabled
    }

    fun setBulkActionEnabled(bulkActionEnabled: Boolean) {
        this.bulkActionEnabled = bulkActionEnabled
    }

    fun getCurrentPurposeIndex(): Int {
        return currentPurposeIndex
    }

    fun setCurrentPurposeIndex(currentPurposeIndex: Int) {
        this.currentPurposeIndex = currentPurposeIndex
    }

    fun getAdditionalDataProcessingTranslations(): Map<ConsentModel, String> {
        return getDataProcessingTranslations(vendorRepository.getRequiredAdditionalDataProcessing())
    }

    override fun getEssentialPurposeLabel(): String? {
        return languagesHelper.getTranslation("essential_purpose_label")
    }

    fun getViewAllPurposesLabel(): String {
        // Passes the configured purposesTitleLabel together with the fallback key
        // "view_all_purposes", then upper-cases the result.
        return languagesHelper.getCustomTranslationWithDefault(configurationRepository.getAppConfiguration().preferences.content.purposesTitleLabel, "view_all_purposes").toUpperCase()
    }

    fun getStepCount(): Int {
        return stepCount
    }

    fun setStepCount(stepCount: Int) {
        this.stepCount = stepCount
    }

    fun getConsentOffLabel(): String {
        return languagesHelper.getTranslatedText("consent_off")
    }

    fun getConsentOnLabel(): String {
        return languagesHelper.getTranslatedText("consent_on")
    }

    fun getObjectToLegitimateInterestLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest")
    }

    fun getObjectToLegitimateInterestStatusOffLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest_status_off")
    }

    fun getObjectToLegitimateInterestStatusOnLabel(): String {
        return languagesHelper.getTranslatedText("object_to_legitimate_interest_status_on")
    }

    fun getPurposeLegalDescription(): String {
        return languagesHelper.getTranslatedText("purpose_legal_description").toUpperCase()
    }

    fun getPurposesOffLabel(): String {
        return languagesHelper.getTranslatedText("purposes_off")
    }

    fun getPurposesOnLabel(): String {
        return languagesHelper.getTranslatedText("purposes_on")
    }

    fun getReadMoreLabel(): String {
        return languagesHelper.getTranslatedText("read_more")
    }

    fun getSettingsLabel(): String {
        return languagesHelper.getTranslatedText("settings").toUpperCase()
    }

    fun getSectionTitleOnPurposes(): String {
        return languagesHelper.getTranslatedText("section_title_on_purposes").toUpperCase()
    }

    fun getBulkActionOnPurposesLabel(): String {
        return languagesHelper.getCustomTranslationWithDefault(configurationRepository.getAppConfiguration().preferences.content.bulkActionLabel, "bulk_action_on_purposes")
    }

    fun getBulkActionSectionTitle(): String {
        return languagesHelper.getTranslatedText("bulk_action_section_title").toUpperCase()
    }

    /**
     * Rejects every purpose, then dispatches a LoadEvent; an SdkNotReadyException is printed
     * rather than thrown.
     */
    private fun disableAllPurposesAndSave() {
        try {
            resetToRejected()
            dispatchAction(LoadEvent())
        } catch (e: SdkNotReadyException) {
            e.printStackTrace()
        }
    }

    /**
     * Agrees to every purpose, then dispatches a ConfirmEvent; as with rejection, an
     * SdkNotReadyException is only printed.
     */
    private fun enableAllPurposesAndSave() {
        try {
            resetAgreedAll()
            dispatchAction(ConfirmEvent())
        } catch (e: SdkNotReadyException) {
            e.printStackTrace()
        }
    }

    fun setAllPurposesEnabled(enabled: Boolean) {
        if (enabled) {
            enableAllPurposesAndSave()
        } else {
            disableAllPurposesAndSave()
        }
        // Runs even when the bulk action caught an SdkNotReadyException, so the UI refreshes
        // either way.
        notifyUiChanged()
    }

    fun requestEnableAll() {
        dispatchAction(NoticeEvent())
    }

    override fun reloadPurposes(context: Context?, newPurposes: Set<Purpose>): MutableList<Purpose> {
        // allPurposes must be replaced first, because preparePurposesForPresentation builds the
        // returned list from it.
        allPurposes = newPurposes
        return preparePurposesForPresentation(context)
    }

    /**
     * Acts only on the purpose currently held in selectedPurpose.
     */
    fun setAllLegitimateInterestState(enabled: Boolean) {
        if (enabled) {
            agreePurpose(selectedPurpose.value)
            setLegitimateState(2)
        } else {
            disagreePurpose(selectedPurpose.value)
            setLegitimateState(0)
        }
        notifyUiChanged()
    }

    /**
     * Here enabled pairs with objecting to legitimate interest and state 0, the reverse of the
     * pairing in setAllLegitimateInterestState.
     */
    fun setAllPurposesConsentState(enabled: Boolean) {
        if (enabled) {
            objectLegitimateInterest(selectedPurpose.value)
            setPurposeConsentState(0)
        } else {
            enableLegitimate(selectedPurpose.value)
            setPurposeConsentState(2)
        }
        notifyUiChanged()
    }

    fun requestDisableAll() {
        dispatchAction(SaveEvent())
    }

    fun setPurposeState(purpose: Purpose?, enabled: Boolean) {
        if (enabled) {
            dispatchAgree(purpose)
        } else {
            dispatchDisagree(purpose)
        }
        notifyUiChanged()
    }

    /**
     * With legitimate interest enabled, returns false only for a purpose that is not agreed and
     * has consent enabled. Without legitimate interest, returns false for any purpose that is not
     * agreed. Every other case returns true.
     */
    fun isPurposeSelectable(purpose: Purpose?): Boolean {
        if (configurationRepository.isLegitimateInterestEnabled()) {
            if (!getAgreedPurposes().contains(purpose) && isConsentEnabled(purpose)) {
                if (!getDisagreedPurposes().contains(purpose)) {
                    isConsentEnabled(purpose)
                }
                return false
            }
        } else if (!getAgreedPurposes().contains(purpose)) {
            getDisagreedPurposes().contains(purpose)
            return false
        }
        return true
    }

    fun moveToNextPurpose(): Boolean {
        // The bound comes from the required additional data processing list. With 3 items, index 1
        // moves to 2 and returns true, while index 2 returns false. With an empty list, the
        // starting index -1 already meets the bound, so the call returns false.
        return if (currentPurposeIndex >= getRequiredAdditionalDataProcessing().size - 1) {
            false
        } else {
            stepCount++
            currentPurposeIndex++
            true
        }
    }

    fun moveToPreviousPurpose(): Boolean {
        // Stops at index 0, so for example index 1 moves to 0 and stepCount drops by one, while a
        // further call returns false.
        return if (currentPurposeIndex <= 0) {
            false
        } else {
            currentPurposeIndex--
            stepCount--
            true
        }
    }
}
