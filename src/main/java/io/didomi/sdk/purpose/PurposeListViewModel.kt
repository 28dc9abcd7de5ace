/*
 * Backs the purposes list screen by exposing translated labels and turning bulk and per-purpose
 * user actions into base-class calls, each followed by notifyPurposeChanged. It also steps a
 * cursor through the required additional data processing items. goToNextPosition and
 * goToPreviousPosition change both cursor fields together. Label and list properties are computed
 * on every read rather than stored.
 */
package io.didomi.sdk.purpose

import io.didomi.sdk.ConsentManager
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.Purpose
import io.didomi.sdk.VendorPurposeRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.AllPurposesAgreedEvent
import io.didomi.sdk.events.AllPurposesDisagreedEvent
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.events.ShowPurposesPageEvent
import io.didomi.sdk.events.VendorFilter
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.LocaleResources
import io.didomi.sdk.resources.StringTransformation
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.UserChoicesInfoProvider

import java.util.Collections

/**
 * A view model class for the purposes list
 */
internal class PurposeListViewModel(
    apiEventsRepository: ApiEventsRepository,
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentManager,
    contextHelper: ContextHelper,
    eventsRepository: EventDispatcher,
    languagesHelper: LanguagesHelper,
    resourcesHelper: LocaleResources,
    userChoicesInfoProvider: UserChoicesInfoProvider,
    uiProvider: UIProvider,
    vendorRepository: VendorPurposeRepository
) : PurposeViewModel(apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper,
    userChoicesInfoProvider, uiProvider, vendorRepository) {

    var expanded = false

    // Data processing position tracking
    var selectedCount = 0

    /**
     * Starts at -1, meaning no item is selected. The first goToNextPosition moves it to 0 and
     * selectedCount to 1, so the two stay one apart while only the navigation methods change them.
     */
    var selectedIndex = -1

    val sectionTitleOnPurposes: String
        get() = languagesHelper.getTranslatedText("section_title_on_purposes", StringTransformation.UPPER_CASE)

    /**
     * Prefers the configured custom labels and falls back to the bulk_action_on_purposes
     * translation key.
     */
    val bulkActionOnPurposes: String
        get() = languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.preferences.content.bulkActionOnPurposesLabels,
            "bulk_action_on_purposes"
        )

    val bulkActionSectionTitle: String
        get() = languagesHelper.getTranslatedText("bulk_action_section_title", StringTransformation.UPPER_CASE)

    /**
     * With global consent enabled, a purpose counts as enabled when it is in enabledPurposes or
     * when isConsentApplicable returns false for it; otherwise only membership in enabledPurposes
     * counts.
     */
    fun isPurposeEnabled(purpose: Purpose): Boolean {
        return if (configurationRepository.isGlobalConsentEnabled) {
            enabledPurposes.contains(purpose) || isConsentApplicable(purpose).not() || (disabledPurposes.contains(purpose) || isConsentApplicable(purpose)).not()
        } else {
            enabledPurposes.contains(purpose)
        }
    }

    // data processing
    fun goToNextPosition(): Boolean {
        // The bound is recomputed from additionalDataProcessingList on each call. With three items
        // the index goes -1, 0, 1, 2, and the fourth call returns false without moving.
        if (selectedIndex < additionalDataProcessingList.size - 1) {
            selectedCount++
            selectedIndex++
            return true
        }
        return false
    }

    fun goToPreviousPosition(): Boolean {
        // Stops at 0, so going back never returns the cursor to the unselected -1 state.
        if (selectedIndex > 0) {
            selectedIndex--
            selectedCount--
            return true
        }
        return false
    }

    fun applyAllPurposes(agreeToAll: Boolean) {
        if (agreeToAll) {
            enableAllPurposes()
        } else {
            disableAllPurposes()
        }

        // Runs even when the bulk change threw and the exception was swallowed below, so observers
        // are told either way.
        notifyPurposeChanged()
    }

    private fun disableAllPurposes() {
        // A DidomiNotReadyException from clearing or dispatching is printed and swallowed. The
        // disagree event is sent only after clearing succeeds.
        try {
            clearAllPurposes()

            dispatchEvent(AllPurposesDisagreedEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    private fun enableAllPurposes() {
        // Same handling as disableAllPurposes, with the agree event sent only after
        // selectAllPurposes returns.
        try {
            selectAllPurposes()

            dispatchEvent(AllPurposesAgreedEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    override fun updatePurposeList(newPurposes: Set<Purpose>): List<Purpose> {
        // Hands the base class a new mutable copy of the given set, then returns the purposes
        // property as it stands after that update.
        setAllPurposes(newPurposes.toMutableSet())
        return purposes
    }

    fun showPurposesPage() {
        dispatchEvent(ShowPurposesPageEvent())
    }

    fun setPurposeConsent(consent: Boolean) {
        // With no selected purpose the method returns early, changing nothing and notifying no
        // one.
        val purpose = selectedPurpose.value ?: return

        // Turning consent on removes the opt-in record and passes 2 to setPurposeState; turning it
        // off removes the consent and passes 0.
        if (consent) {

            removePurposeOptIn(purpose)
            setPurposeState(2)
        } else {
            removePurposeConsent(purpose)
            setPurposeState(0)
        }

        notifyPurposeChanged()
    }

    fun setPurposeLegitimateInterest(legitimateInterest: Boolean) {
        val purpose = selectedPurpose.value ?: return

        // Here true maps to setPurposeStateFlag(0) and false to 2, the reverse of the values
        // setPurposeConsent passes to setPurposeState.
        if (legitimateInterest) {
            addLegIntPurpose(purpose)
            setPurposeStateFlag(0)

        } else {
            addPurposeOptIn(purpose)
            setPurposeStateFlag(2)
        }

        notifyPurposeChanged()
    }

    fun showDataProcessingPage() {
        dispatchEvent(VendorFilter())
    }

    fun setPurposeEnabled(purpose: Purpose, enabled: Boolean) {
        when (enabled) {
            true -> enablePurposeAndNotify(purpose)
            else -> disablePurposeAndNotify(purpose)
        }
        notifyPurposeChanged()
    }

    override fun onCategoriesSorted(purposes: MutableList<Purpose>, categories: MutableList<PurposeCategory>) {
        // Sorts the caller's list in place with a comparator built from categories.
        // Collections.sort is stable, so purposes that compare equal keep their prior order.
        Collections.sort(purposes, PurposeCategoryComparator(categories))
    }

    val additionalDataProcessingList: List<ConsentItem>
        get() {
            // Rebuilt and re-sorted on every read from the repository's required items and their
            // translations. Callers that read it repeatedly, such as the navigation methods, redo
            // this work each time.
            val itemSet = vendorRepository.requiredAdditionalDataProcessing
            return sortDataProcessing(
                itemSet,
                additionalDataProcessingMap
            )
        }

    val additionalDataProcessingTitle: String
        get() = languagesHelper.getTranslation("additional_data_processing", StringTransformation.UPPER_CASE)

    val additionalDataProcessingDescription: String
        get() = languagesHelper.getTranslation("list_of_additional_data_processing_on_purposes")

    val additionalDataProcessingMap: Map<ConsentItem, String?>
        get() {
            // Builds the item-to-translation map, whose values may be null, from the same
            // repository set on every read.
            val itemSet = vendorRepository.requiredAdditionalDataProcessing
            return getDataProcessingTranslations(itemSet)
        }

    val viewAllPurposesLabel: String
        get() = languagesHelper.getCustomTranslationWithTransformation(
            configurationRepository.appConfiguration.preferences.content.viewAllPurposesLabels,
            "view_all_purposes",
            StringTransformation.UPPER_CASE
        )

    val consentOffLabel: String
        get() = languagesHelper.getTranslatedText("consent_off")

    val consentOnLabel: String
        get() = languagesHelper.getTranslatedText("consent_on")

    val objectToLegitimateInterestLabel: String
        get() = languagesHelper.getTranslatedText("object_to_legitimate_interest")

    override val essentialPurposeLabel: String
        get() = languagesHelper.getTranslation("essential_purpose_label")

    val objectToLegitimateInterestStatusOff: String
        get() = languagesHelper.getTranslatedText("object_to_legitimate_interest_status_off")

    val objectToLegitimateInterestStatusOn: String
        get() = languagesHelper.getTranslatedText("object_to_legitimate_interest_status_on")

    val purposeLegalDescription: String
        get() = languagesHelper.getTranslatedText("purpose_legal_description", StringTransformation.UPPER_CASE)

    val purposesOffLabel: String
        get() = languagesHelper.getTranslatedText("purposes_off")

    val purposesOnLabel: String
        get() = languagesHelper.getTranslatedText("purposes_on")

    val readMoreLabel: String
        get() = languagesHelper.getTranslatedText("read_more")

    val settingsLabel: String
        get() = languagesHelper.getTranslatedText("settings", StringTransformation.UPPER_CASE)
}
