/*
 * Builds the item lists, labels and accessibility texts for a consent preferences UI: the purposes
 * list, a category detail screen and a purpose detail screen. It also applies the user's toggle
 * changes. The screen builders read the selected purpose or category and the user's current
 * choices, then translate every visible string through languagesHelper. Toggle handlers change
 * userChoicesInfoProvider first and then call syncAndPersistChanges, which uses the
 * syncVendorSelections and syncAndPersist overrides to settle vendor choices. Several integer
 * fields remember list indices recorded while a screen is built, and the UI can read or overwrite
 * them.
 */
package io.didomi.sdk

import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

import java.util.Collections

/**
 * Hands every dependency unchanged to PreferencesViewModel. This subclass adds the
 * purpose-specific list building, bulk and per-purpose toggles, and index bookkeeping for screen
 * navigation.
 */
internal class PurposesViewModel(
    apiEventsRepository: ApiEventsRepository,
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    contextHelper: SdkUrlConfig,
    eventsRepository: EventDispatcher,
    languagesHelper: LanguageTextManager,
    userChoicesInfoProvider: UserChoicesInfoProvider,
    userStatusRepository: UserStatusRepository,
    uiProvider: ConsentSheetState,
    vendorRepository: VendorRepository,
    logoProvider: LogoProvider
) :
    PreferencesViewModel(
        apiEventsRepository = apiEventsRepository,
        configurationRepository = configurationRepository,
        consentRepository = consentRepository,
        contextHelper = contextHelper,
        eventsRepository = eventsRepository,
        languagesHelper = languagesHelper,
        userChoicesInfoProvider = userChoicesInfoProvider,
        userStatusRepository = userStatusRepository,
        uiProvider = uiProvider,
        vendorRepository = vendorRepository,
        logoProvider = logoProvider
    ) {

    /**
     * Index of the first interactive item on the purpose detail screen. It holds 0 until
     * getPurposeDetailScreenItems records it, and clearSelectedState resets it to 0.
     */
    private var consentPosition: Int = 0

    /**
     * Categories shown in the category section. They are fixed once in init and not recomputed
     * afterwards.
     */
    private val categoriesWithPurposes: List<PurposeCategory>
    /**
     * Navigation index moved by selectNextCategory and selectPreviousCategory.
     */
    private var selectedIndex: Int

    /**
     * Index in the purposes screen list where the bulk toggle or first item sits. It is recorded
     * only while it is still 0.
     */
    private var sectionPosition: Int = 0
    /**
     * Same idea as sectionPosition, but for the category screen list built by
     * getCategoryScreenItems.
     */
    private var categorySectionPosition: Int = 0

    init {
        // Keeps only real categories (Type.Category) that resolve to at least one purpose id, so
        // empty categories never produce a row.
        categoriesWithPurposes =
            purposeCategories.filter {
                getType(it) == PurposeCategory.Type.Category && getPurposeIdsFromCategory(it).isNotEmpty()
            }
        // Starts at -1, one before the first index, so the first selectNextCategory call moves it
        // to 0.
        selectedIndex = -1
    }

    /**
     * Persistence runs even if the enable or disable step throws DidomiNotReadyException, because
     * that exception is caught inside the helpers.
     */
    fun toggleAllPurposes(isEnabled: Boolean) {
        if (isEnabled) {
            agreeToAllPurposes()
        } else {
            disagreeToAllPurposes()
        }
        syncAndPersistChanges()
    }

    /**
     * Enables consent and legitimate interest for all purposes. If enabling throws
     * DidomiNotReadyException, the tracking event is skipped and the exception is only printed.
     */
    private fun agreeToAllPurposes() {
        try {
            enableAllPurposes()
            enableAllLegitimateInterests()
            trackEvent(PreferencesClickAgreeToAllPurposesEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }

    }

    /**
     * Mirror of agreeToAllPurposes: disables consent and legitimate interest for all purposes, and
     * the tracking event is skipped if DidomiNotReadyException is thrown.
     */
    private fun disagreeToAllPurposes() {
        try {
            disableAllPurposes()
            disableAllLegitimateInterests()
            trackEvent(PreferencesClickDisagreeToAllPurposesEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }

    }

    fun onViewPurposesClicked() {
        trackEvent(PreferencesClickViewPurposesEvent())
    }

    fun updateConsentForPurpose(isChecked: Boolean) {
        // With no selected purpose, nothing changes and syncAndPersistChanges is not called.
        val purpose = selectedPurposeData.value ?: return
        if (isChecked) {
            userChoicesInfoProvider.enablePurpose(purpose)
            // Keeps the displayed toggle state in line with the choice just stored.
            updatePurposeConsentState(DidomiToggle.State.ENABLED)
        } else {
            userChoicesInfoProvider.disablePurpose(purpose)
            updatePurposeConsentState(DidomiToggle.State.DISABLED)
        }
        syncAndPersistChanges()
    }

    fun setLegitimateInterestForPurpose(isChecked: Boolean) {
        // Same early return as updateConsentForPurpose: without a selected purpose, nothing is
        // stored or persisted.
        val purpose = selectedPurposeData.value ?: return
        if (isChecked) {
            enableLegIntPurpose(purpose)
            updatePurposeLegitimateInterestState(DidomiToggle.State.ENABLED)
        } else {
            disableLegIntPurpose(purpose)
            updatePurposeLegitimateInterestState(DidomiToggle.State.DISABLED)
        }
        syncAndPersistChanges()
    }

    /**
     * The description names the action a tap would perform, so it is the opposite of the current
     * state: an enabled toggle gets "disable_consent_action".
     */
    fun getConsentActionButton(isEnabled: Boolean): Accessibility {
        return Accessibility(
            label = null,
            actionDescription = if (isEnabled) languagesHelper.getTranslatedText(
                key = "disable_consent_action",
                contextualMacros = targetNameMap
            ) else languagesHelper.getTranslatedText(
                key = "enable_consent_action",
                contextualMacros = targetNameMap
            )
        )
    }

    /**
     * Works like getConsentActionButton but uses the legitimate interest keys: enabled gives
     * "disable_li_action", disabled gives "enable_li_action".
     */
    fun getLegitimateInterestActionButton(isEnabled: Boolean): Accessibility {
        return Accessibility(
            label = null,
            actionDescription = if (isEnabled) {
                languagesHelper.getTranslatedText(
                    key = "disable_li_action",
                    contextualMacros = targetNameMap
                )
            } else {
                languagesHelper.getTranslatedText(
                    key = "enable_li_action",
                    contextualMacros = targetNameMap
                )
            }
        )
    }

    /**
     * These label properties are getters, so each read translates again and reflects the current
     * language.
     */
    val categoriesSectionTitle: String
        get() = languagesHelper.getTranslatedText(key = "section_title_on_categories", transform = TextTransform.UPPER_CASE)

    val purposesSectionTitle: String
        get() = languagesHelper.getTranslatedText(key = "section_title_on_purposes", transform = TextTransform.UPPER_CASE)

    /**
     * A configured custom label in bulkActionLabel takes precedence, and the
     * "bulk_action_on_purposes" translation is the fallback.
     */
    val bulkActionOnPurposesLabel: String
        get() = languagesHelper.getCustomTranslationWithDefault(
            map = configurationRepository.appConfiguration.preferences.content.bulkActionLabel,
            key = "bulk_action_on_purposes"
        )

    val bulkActionSectionTitle: String
        get() = languagesHelper.getTranslatedText(key = "bulk_action_section_title", transform = TextTransform.UPPER_CASE)

    private val tabMenuDescription: String
        get() = languagesHelper.getTranslatedText("tab_menu_description")

    val allPurposesLabel: String
        get() = languagesHelper.getCustomTranslationWithDefault(
            map = configurationRepository.appConfiguration.preferences.content.purposesTitleLabel,
            key = "view_all_purposes",
            transform = TextTransform.UPPER_CASE
        )

    /**
     * The label joins the purposes title and the tab menu description with a comma.
     */
    fun getPurposeConfigurationButton(): Accessibility {
        return Accessibility(
            label = "$allPurposesLabel, $tabMenuDescription",
            actionDescription = languagesHelper.getTranslatedText(key = "go_to_purpose_configuration_view")
        )
    }

    fun getPurposesStateLabel(isEnabled: Boolean): String {
        return if (isEnabled) {
            languagesHelper.getTranslatedText(key = "purposes_on")
        } else {
            languagesHelper.getTranslatedText(key = "purposes_off")
        }
    }

    val additionalDataProcessingTitle: String
        get() = languagesHelper.getTranslatedText("additional_data_processing", transform = TextTransform.UPPER_CASE)

    val additionalDataProcessingListTitle: String
        get() = languagesHelper.getTranslatedText("list_of_additional_data_processing_on_purposes")

    val purposeLegalDescription: String
        get() = languagesHelper.getTranslatedText("purpose_legal_description", transform = TextTransform.UPPER_CASE)

    val readMoreLabel: String
        get() = languagesHelper.getTranslatedText("read_more")

    val settingsLabel: String
        get() = languagesHelper.getTranslatedText("settings", transform = TextTransform.UPPER_CASE)

    /**
     * Built again on every read from categoriesWithPurposes, so each read reflects the current
     * toggle states.
     */
    val categoryItems: List<ListItem3.Category>
        get() {
            return categoriesWithPurposes.map {
                getCategoryItem(it)
            }
        }

    /**
     * Maps displayedPurposes, which is not declared in this class, to list rows on every read.
     */
    val purposeItems: List<ListItem3.Purpose>
        get() {
            return displayedPurposes.map {
                getPurposeItem(it)
            }
        }

    val categoryPurposeItems: List<ListItem3.Purpose>
        get() {
            // With no selected category the result is empty. Children that getPurposeFromCategory
            // cannot resolve are dropped, and distinct removes rows that compare equal.
            return selectedCategoryData.value?.let { category ->
                category.children.orEmpty()
                    .mapNotNull { child -> getPurposeFromCategory(child) }
                    .map { purpose ->
                        val isEnabled = isPurposeEnabled(purpose)
                        ListItem3.Purpose(
                            accessibility = Accessibility(
                                actionDescription = languagesHelper.getTranslatedText(key = "know_more_about_this_purpose")
                            ),
                            purpose = purpose,
                            title = getPurposeName(purpose),
                            subtitle = getPurposeStatusLabel(purpose, isEnabled),
                            isChecked = isEnabled
                        )
                    }.distinct()
            } ?: emptyList()
        }

    /**
     * The essential label wins over the enabled flag. A category whose purposes are all disabled
     * always reads as essential, even when isEnabled is true.
     */
    private fun getCategoryStatusLabel(category: PurposeCategory, isEnabled: Boolean): String {
        return when {
            isCategoryAllDisabled(category) -> essentialLabel
            isEnabled -> languagesHelper.getTranslatedText(key = "purposes_on")
            else -> languagesHelper.getTranslatedText(key = "purposes_off")
        }
    }

    /**
     * The checks run in order. An essential purpose always shows essentialLabel. Consent and
     * legitimate-interest-only purposes follow isEnabled. Any other purpose shows "purposes_off"
     * even when isEnabled is true.
     */
    private fun getPurposeStatusLabel(purpose: InternalPurpose, isEnabled: Boolean): String =
        when {
            purpose.isEssential ->
                essentialLabel
            purpose.isConsent || purpose.isLegitimateInterestOnly -> when {
                isEnabled -> languagesHelper.getTranslatedText(key = "purposes_on")
                else -> languagesHelper.getTranslatedText(key = "purposes_off")
            }
            else -> languagesHelper.getTranslatedText(key = "purposes_off")
        }

    /**
     * A toggle counts only when the partners link is enabled and the selected purpose has a
     * non-essential consent or legitimate interest.
     */
    private fun hasConsentOrLegitimateInterestToggle(): Boolean {
        return hasPartnersLinkEnabled && (isSelectedConsentNotEssential || isSelectedLegIntNotEssential)
    }

    /**
     * Only vendors with no explicit choice on either side are touched. Vendors already in an
     * enabled or disabled set keep their choice.
     */
    override fun syncVendorSelections() {
        // Vendors without an explicit choice follow the choices made on their purposes
        allVendors
            .minus(userChoicesInfoProvider.enabledVendors)
            .minus(userChoicesInfoProvider.disabledVendors)
            .forEach { vendor ->
                if (isVendorSelected(vendor)) {
                    userChoicesInfoProvider.enableVendor(vendor)
                } else {
                    userChoicesInfoProvider.disableVendor(vendor)
                }
            }

        // Same for the legitimate interest of vendors without an explicit choice
        allVendorSet
            .minus(userChoicesInfoProvider.enabledLegitimateVendors)
            .minus(userChoicesInfoProvider.disabledLegitimateVendors)
            .forEach { vendor ->
                if (isLegIntVendorSelected(vendor)) {
                    userChoicesInfoProvider.enableLegitimateVendor(vendor)
                } else {
                    userChoicesInfoProvider.disableLegitimateVendor(vendor)
                }
            }
    }

    /**
     * Returns true at the first of the vendor's purposes that has consent. Otherwise it checks
     * each special feature that getPurposeById resolves, skipping unknown ids. A vendor with no
     * purposes and no special features gives false.
     */
    private fun isVendorSelected(vendor: InternalVendor): Boolean {
        // Search for a purpose that is consented
        vendor.purposeIds.forEach { purposeId ->
            if (hasPurposeConsent(userChoicesInfoProvider, purposeId)) {
                return true
            }
        }
        // If not found, search for special features
        vendor.specialFeatureIds.forEach { specialFeatureId ->
            vendorRepository.getPurposeById(specialFeatureId)?.let {
                if (hasAnyPurposeConsent(userChoicesInfoProvider, it.id)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A purpose counts as enabled through consent alone, or through legitimate interest only when
     * the purpose is in the legitimate interest set. For example, a purpose enabled in
     * enabledLegIntPurposes but not in the legitimate interest set gives false.
     */
    fun isPurposeEnabled(purpose: InternalPurpose): Boolean {
        return enabledConsentPurposes.containsPurpose(purpose) ||
            (isPurposeInLegInt(purpose) && enabledLegIntPurposes.containsPurpose(purpose))
    }

    /**
     * Returns null whenever the partners link is disabled, and callers use that null to leave out
     * the partner count.
     */
    fun getConsentPartnersLabel(purpose: InternalPurpose): String? {
        return if (hasPartnersLinkEnabled) {
            formatPartnersCount(getVendorsForPurpose(vendorRepository, purpose).size)
        } else {
            null
        }
    }

    /**
     * Counts the vendors found by getLegIntVendors instead of the consent vendors, and returns
     * null under the same partners link condition.
     */
    fun getLegitimateInterestPartnersLabel(purpose: InternalPurpose): String? {
        return if (hasPartnersLinkEnabled) {
            formatPartnersCount(getLegIntVendors(vendorRepository, purpose).size)
        } else {
            null
        }
    }

    /**
     * Builds the same row as each entry of categoryPurposeItems, so the two lists display purposes
     * identically.
     */
    fun getPurposeItem(purpose: InternalPurpose): ListItem3.Purpose {
        val isEnabled = isPurposeEnabled(purpose)
        return ListItem3.Purpose(
            accessibility = Accessibility(
                actionDescription = languagesHelper.getTranslatedText(key = "know_more_about_this_purpose")
            ),
            purpose = purpose,
            title = getPurposeName(purpose),
            subtitle = getPurposeStatusLabel(purpose, isEnabled),
            isChecked = isEnabled
        )
    }

    /**
     * Unconsented purposes are disabled and required legitimate purposes are enabled before
     * control passes to the base implementation.
     */
    override fun syncAndPersist() {
        userChoicesInfoProvider.disableUnconsentedPurposes(consentPurposes)
        userChoicesInfoProvider.enableRequiredLegitimatePurposes(legitimateInterestPurposes)
        super.syncAndPersist()
    }

    /**
     * Sorts the given purposes list in place, ordered by a PurposeCategoryComparator built from
     * the categories. The caller's list is mutated.
     */
    override fun onPurposesAndCategoriesChanged(
        purposes: MutableList<InternalPurpose>,
        categories: MutableList<PurposeCategory>
    ) {
        Collections.sort(
            purposes,
            PurposeCategoryComparator(
                categories
            )
        )
    }

    /**
     * @return true if we managed to select the next element, false otherwise
     */
    fun selectNextCategory(): Boolean {
        // The upper bound comes from allDataProcessing. With 3 entries and selectedIndex at -1,
        // successive calls give 0, 1 and 2, and the next call returns false. sectionPosition moves
        // in step with every successful call.
        return if (selectedIndex >= allDataProcessing.size - 1) {
            false
        } else {
            sectionPosition++
            selectedIndex++
            true
        }
    }

    /**
     * @return true if we managed to select the previous element, false otherwise
     */
    fun selectPreviousCategory(): Boolean {
        // Stops at 0. From the initial -1 it also returns false, and it decrements sectionPosition
        // in step with selectedIndex.
        return if (selectedIndex <= 0) {
            false
        } else {
            sectionPosition--
            selectedIndex--
            true
        }
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Stores the position without any range check.
     */
    fun setSelectedIndex(position: Int) {
        selectedIndex = position
    }

    /**
     * Returns the list of ListItem3 contained in the category configuration screen.
     * This list is composed of various section:
     * - the category title and (optional) description
     * - (optional) bulk switch to turn on/off all purposes of the category
     * - the purpose section with the enabled toggles
     */
    fun getCategoryScreenItems(): List<ListItem3> {
        // When no category is selected, return@apply leaves a list holding only the Header, with
        // no Footer.
        return mutableListOf<ListItem3>().apply {
            add(ListItem3.Header())
            val category = selectedCategoryData.value ?: return@apply
            // Category title & description
            add(ListItem3.Title(getCategoryName(category)))
            val description = getCategoryDescription(category)
            if (description.isNotBlank()) {
                add(ListItem3.Description(description))
            }

            // Bulk toggle and purposes of the category
            categoryPurposeItems.takeIf { it.isNotEmpty() }?.let { purposeItems ->
                val isToggleable = isCategoryToggleable(purposeItems.map { it.purpose })
                if (isToggleable) {
                    add(ListItem3.Section(bulkActionSectionTitle))
                    if (categorySectionPosition == 0) {
                        // Records the index the next add will take, which is the bulk toggle. For
                        // example, Header, Title and Description make size 3, the Section makes it
                        // 4, so the toggle sits at index 4.
                        categorySectionPosition = size
                    }
                    add(getCategoryToggleItem())
                }
                add(ListItem3.Section(purposesSectionTitle))
                // When there is no bulk toggle, this records the index of the first purpose row
                // instead. Either way the value is set only while it is still 0.
                if (categorySectionPosition == 0) {
                    categorySectionPosition = size
                }
                addAll(purposeItems)
            }
            add(ListItem3.Footer())
        }
    }

    fun getCategoryItem(category: PurposeCategory): ListItem3.Category {
        // The row is checked only when the category toggle state is exactly ENABLED. Any other
        // state counts as unchecked.
        val isEnabled = getCategoryToggleState(category) == DidomiToggle.State.ENABLED
        return ListItem3.Category(
            accessibility = Accessibility(
                actionDescription = languagesHelper.getTranslatedText(key = "know_more_about_this_purpose")
            ),
            category = category,
            title = getCategoryName(category),
            subtitle = getCategoryStatusLabel(category, isEnabled),
            isEssential = isCategoryAllDisabled(category),
            isChecked = isEnabled
        )
    }

    /**
     * Returns the list of ListItem3 contained in the purpose detail screen.
     * This list is composed of various section:
     * - the name of the purpose
     * - (optional) the description of the purpose
     * - (optional) a link to read more about the purpose
     * - (optional) the consent and/or legitimate interest toggles
     */
    fun getPurposeDetailScreenItems(): List<UiItem> {
        // With no selected purpose, the screen is empty and has neither Header nor Footer.
        val purpose = selectedPurposeData.value ?: return emptyList()
        return mutableListOf<UiItem>().apply {
            add(UiItem.Header())
            add(UiItem.Title(title = getPurposeName(purpose)))
            val description = getPurposeDescription(purpose)
            if (description.isNotBlank()) {
                add(UiItem.Disclaimer(description))
            }
            if (hasLegalDescriptionOrIllustrations()) {
                add(UiItem.ArrowLink(getReadMoreButton(), readMoreLabel))
                // size - 1 is the index of the item just added. For example, Header 0, Title 1,
                // Disclaimer 2 and ArrowLink 3 give consentPosition 3. Only the first of the link,
                // consent toggle and legitimate interest toggle is recorded, until
                // clearSelectedState resets the value.
                if (consentPosition <= 0) {
                    consentPosition = size - 1
                }
            }
            // The settings heading appears only if at least one toggle below it can appear.
            if (purpose.isConsentNotEssential || purpose.isLegitimateInterestNotEssential) {
                add(UiItem.SectionTitle(text = settingsLabel))
            }
            if (purpose.isConsentNotEssential) {
                add(getConsentToggleItem())
                if (consentPosition <= 0) {
                    consentPosition = size - 1
                }
            }
            // Special features never get a legitimate interest toggle, even when the purpose's
            // legitimate interest is not essential.
            if (!isSelectedPurposeSpecialFeature && purpose.isLegitimateInterestNotEssential) {
                add(getLegitimateInterestToggleItem())
                if (consentPosition <= 0) {
                    consentPosition = size - 1
                }
            }
            add(UiItem.Footer())
        }
    }

    fun getReadMoreButton(): Accessibility = Accessibility(
        label = languagesHelper.getTranslatedText("read_more"),
        actionDescription = languagesHelper.getTranslatedText("read_more")
    )

    /**
     * stateToAnnounce carries the status text only when hidePartnerLabel is true, and is null
     * otherwise. The subtitle is empty when no purpose is selected or the partners link is
     * disabled.
     */
    fun getLegitimateInterestToggleItem(hidePartnerLabel: Boolean = false): UiItem.StatusSwitch {
        val isLegIntEnabled = isLegitimateInterestEnabled(selectedPurposeData.value)
        val statusDescription = getPurposesStateLabel(isLegIntEnabled)
        return UiItem.StatusSwitch(
            accessibility = getLegitimateInterestActionButton(isLegIntEnabled),
            isChecked = isLegIntEnabled,
            title = legitimateInterestLabel,
            subtitle = selectedPurposeData.value?.let { getLegitimateInterestPartnersLabel(it) }.orEmpty(),
            status = statusDescription,
            forConsent = false,
            stateToAnnounce = statusDescription.takeIf { hidePartnerLabel }
        )
    }

    fun getConsentToggleItem(hidePartnerLabel: Boolean = false): UiItem.StatusSwitch {
        // The checked state comes from purposeStateData, which updateConsentForPurpose updates,
        // and is not recalculated through isPurposeEnabled.
        val isConsentToggleEnabled = purposeStateData.value == DidomiToggle.State.ENABLED
        val statusDescription = getPurposesStateLabel(isConsentToggleEnabled)
        return UiItem.StatusSwitch(
            accessibility = getConsentActionButton(isConsentToggleEnabled),
            isChecked = isConsentToggleEnabled,
            title = consentOrOptInLabel,
            subtitle = selectedPurposeData.value?.let { getConsentPartnersLabel(it) }.orEmpty(),
            status = statusDescription,
            forConsent = true,
            stateToAnnounce = statusDescription.takeIf { hidePartnerLabel }
        )
    }

    // Bulk action toggle representing all purposes
    fun getBulkToggleItem(): ListItem3.Bulk {
        // The checked state, status text, action and state description all derive from this one
        // flag. For example, false gives "purposes_off", "enable_all_data_processing" and
        // "disabled".
        val isAllPurposesEnabled = isAllPurposesEnabled()
        val statusDescription = getPurposesStateLabel(isAllPurposesEnabled)
        val accessibility = Accessibility(
            actionDescription = if (isAllPurposesEnabled) {
                languagesHelper.getTranslatedText(key = "disable_all_data_processing")
            } else {
                languagesHelper.getTranslatedText(key = "enable_all_data_processing")
            },
            stateDescription = if (isAllPurposesEnabled) {
                languagesHelper.getTranslatedText(key = "enabled")
            } else {
                languagesHelper.getTranslatedText(key = "disabled")
            }
        )
        return ListItem3.Bulk(
            accessibility = accessibility,
            title = bulkActionOnPurposesLabel,
            status = statusDescription,
            isChecked = isAllPurposesEnabled
        )
    }

    // Bulk action toggle representing all purposes of the selected category
    fun getCategoryToggleItem(): ListItem3.Bulk {
        // Without a selected category, this returns an unchecked toggle whose texts match the
        // disabled branch below.
        val selectedCategory = selectedCategoryData.value
        return if (selectedCategory == null) {
            val disabledLabel = languagesHelper.getTranslatedText(
                key = "disabled"
            )
            return ListItem3.Bulk(
                accessibility = Accessibility(
                    actionDescription = languagesHelper.getTranslatedText(key = "enable_all_data_processing"),
                    stateDescription = disabledLabel
                ),
                title = bulkActionOnPurposesLabel,
                status = getPurposesStateLabel(false),
                isChecked = false
            )
        } else {
            // As in getCategoryItem, only the ENABLED toggle state counts as on.
            val isGlobalCategoryToggleEnabled =
                getCategoryToggleState(selectedCategory) == DidomiToggle.State.ENABLED
            val statusDescription = getPurposesStateLabel(isGlobalCategoryToggleEnabled)
            return ListItem3.Bulk(
                accessibility = Accessibility(
                    actionDescription = if (isGlobalCategoryToggleEnabled) {
                        languagesHelper.getTranslatedText(key = "disable_all_data_processing")
                    } else {
                        languagesHelper.getTranslatedText(key = "enable_all_data_processing")
                    },
                    stateDescription = if (isGlobalCategoryToggleEnabled) {
                        languagesHelper.getTranslatedText(
                            key = "enabled"
                        )
                    } else {
                        languagesHelper.getTranslatedText(
                            key = "disabled"
                        )
                    }
                ),
                title = bulkActionOnPurposesLabel,
                status = statusDescription,
                isChecked = isGlobalCategoryToggleEnabled
            )
        }
    }

    /**
     * Returns the list of ListItem3 contained in the purposes screen.
     * This list is composed of various section:
     * - (optional) bulk switch to turn on/off all items in the page
     * - the category section with the enabled toggles
     * - the purpose section with the enabled toggles
     * - (optional) the additional data processing section
     * - (optional) the storage disclosure section
     */
    fun getPurposesScreenItems(): List<ListItem3> {
        // Header and Title always come first. Description is added only if the HTML preferences
        // message, converted to plain text, is not blank.
        return mutableListOf<ListItem3>().apply {
            add(ListItem3.Header())
            add(ListItem3.Title(allPurposesLabel))
            val description = preferencesMessage.fromHtml2().toString()
            if (description.isNotBlank()) {
                add(ListItem3.Description(description))
            }

            // Categories and purposes section with all toggles
            val categoryItems = categoryItems
            val purposeItems = purposeItems
            // The bulk toggle is shown only when at least one purpose is non-essential and data
            // sharing is enabled in the configuration.
            val shouldDisplayToggleAll = hasNonEssentialPurposes && isDataSharingEnabled(configurationRepository)
            // Computed before the sections are added. With Header, Title and Description at size
            // 3, the bulk branch adds the Section and gives 4, the toggle's index. Without a bulk
            // toggle, size + 1 = 4 points at the first row after the section heading. With nothing
            // to show, the value is 0.
            val purposesItemsOffset = if (shouldDisplayToggleAll) {
                add(ListItem3.Section(bulkActionSectionTitle))
                val bulkTogglePosition = size
                add(getBulkToggleItem())
                bulkTogglePosition
            } else if (categoryItems.isNotEmpty() || purposeItems.isNotEmpty()) {
                size + 1
            } else {
                0
            }
            if (categoryItems.isNotEmpty()) {
                add(ListItem3.Section(categoriesSectionTitle))
                addAll(categoryItems)
            }
            if (purposeItems.isNotEmpty()) {
                add(ListItem3.Section(purposesSectionTitle))
                addAll(purposeItems)
            }

            // Additional data processing (if any)
            if (hasVendorsToShow) {
                add(ListItem3.Divider())
                add(
                    ListItem3.AdditionalDataProcessingHeader(
                        text = additionalDataProcessingListTitle
                    )
                )
                add(ListItem3.Section(text = additionalDataProcessingTitle))
                // Each entry keeps its position in allDataProcessing as index, so a tap can be
                // mapped back to that entry. Names are trimmed before display and accessibility.
                addAll(allDataProcessing.mapIndexed { index, dataProcessing ->
                    val name = dataProcessing.name.trim()
                    ListItem3.AdditionalDataProcessingItem(
                        accessibility = Accessibility(
                            label = name,
                            actionDescription = readMoreLabelOrEmpty()
                        ),
                        text = name,
                        index = index,
                        dataProcessing = dataProcessing
                    )
                })
            }

            // Storage disclosure section
            if (shouldShowStorageDisclosure) {
                // The storage disclosure entry sits between two dividers.
                add(ListItem3.Divider())
                add(
                    ListItem3.Section(
                        text = languagesHelper.getTranslatedText(
                            key = "section_title_on_storage",
                            transform = TextTransform.UPPER_CASE
                        )
                    )
                )
                add(
                    ListItem3.SdkStorageDisclosureItem(
                        accessibility = Accessibility(
                            label = languagesHelper.getTranslatedText(key = "sdk_storage_disclosure_title"),
                            actionDescription = languagesHelper.getTranslatedText(key = "sdk_storage_disclosure_accessibility")
                        ),
                        text = languagesHelper.getTranslatedText(key = "sdk_storage_disclosure_title")
                    )
                )
                add(ListItem3.Divider())
            }
            add(ListItem3.Footer())
            // Records the position only on the first build. A later rebuild keeps the value that
            // navigation or setSectionPosition has set.
            if (sectionPosition == 0 && purposesItemsOffset >= 0) {
                sectionPosition = purposesItemsOffset
            }
        }
    }

    /**
     * Returns the index recorded by getPurposeDetailScreenItems, or 0 before any has been
     * recorded.
     */
    fun getPurposePosition(): Int {
        return consentPosition
    }

    /**
     * Overrides the base label, so every essential status here uses "essential_purpose_label".
     */
    override val essentialLabel: String
        get() = languagesHelper.getTranslatedText("essential_purpose_label")

    override fun getIllustrationExplanation(): String =
        languagesHelper.getTranslatedText("purpose_illustration_explanation", TextTransform.UPPER_CASE)

    fun getSectionPosition(): Int {
        return sectionPosition
    }

    fun setSectionPosition(position: Int) {
        sectionPosition = position
    }

    fun getCategorySectionPosition(): Int {
        return categorySectionPosition
    }

    fun setCategorySectionPosition(position: Int) {
        categorySectionPosition = position
    }

    fun setConsentPosition(position: Int) {
        consentPosition = position
    }

    /**
     * Also forgets the detail screen index, so the next purpose shown records its own position.
     */
    override fun clearSelectedState() {
        super.clearSelectedState()
        consentPosition = 0
    }

    /**
     * The TV menu's buttons: reject all, save and accept all as accessibility reads them; save and accept all are
     * hidden together where there is no purpose to switch (shouldHideSwitches).
     */
    fun getRejectAllButtonAccessibility(): Accessibility = Accessibility(label = disagreeAllLabel, actionDescription = disagreeAllLabel)

    /**
     * Returns null when savePurposeModel has no action description.
     */
    fun getSaveButtonDescription(): String? = savePurposeModel.actionDescription

    fun getAcceptAllButtonDescription(): String = agreeAllLabel

    /**
     * Both buttons follow the single shouldHideSwitches flag.
     */
    fun shouldHideSaveAndAcceptAllButtons(): Boolean = shouldHideSwitches

    /**
     * The TV purpose detail hides its legitimate interest switch where no consent is required, the rule by which
     * the vendors model allows legitimate interest (VendorsViewModel.isLegIntAllowed).
     */
    fun shouldHideLegitimateInterest(): Boolean = !configurationRepository.appConfiguration.isConsentRequired()

    /**
     * Legal text or illustrations on the selected purpose are enough. Otherwise the result depends
     * on hasConsentOrLegitimateInterestToggle, so with no selected purpose only that toggle check
     * counts.
     */
    fun hasLegalDescriptionOrIllustrations(): Boolean {
        val selectedPurpose = selectedPurposeData.value
        val hasLegalDescription = selectedPurpose != null &&
            (!selectedPurpose.descriptionLegal.isNullOrBlank() || selectedPurpose.illustrations.orEmpty().isNotEmpty())
        return hasLegalDescription || hasConsentOrLegitimateInterestToggle()
    }

    val purposeDetailItems: List<ContentItem2>
        get() {
            // The Header is always added, but every other item, Footer included, needs a selected
            // purpose, so with none the list holds only the Header.
            val contentItems = mutableListOf<ContentItem2>()
            contentItems.add(ContentItem2.Header())
            selectedPurposeData.value?.let { purpose ->
                contentItems.add(ContentItem2.Title(getPurposeName(purpose)))
                // A non-blank legal description adds a heading followed by the text.
                selectedPurposeLegalDescription
                    .takeUnless { it.isBlank() }
                    ?.let { legalDescription ->
                        contentItems.add(ContentItem2.Subtitle(purposeLegalDescription))
                        contentItems.add(ContentItem2.AdditionalDescription(legalDescription))
                    }
                // For illustrations "a", "b" and "c" this yields "a\n", "b\n" and "c" after the
                // explanation heading.
                selectedPurposeIllustrations
                    .takeIf { it.isNotEmpty() }
                    ?.also {
                        contentItems.add(ContentItem2.Subtitle(getIllustrationExplanation()))
                        // Each illustration but the last one ends with a line break
                        contentItems.addAll(it.mapIndexed { i, item ->
                            ContentItem2.AdditionalDescription(if (i < it.lastIndex) "$item\n" else item)
                        })
                    }

                // Each partner count row needs both a non-essential basis and the partners link,
                // because the label is null when the link is disabled.
                if (isSelectedConsentNotEssential) {
                    getConsentPartnersLabel(purpose)?.let { partnersCount ->
                        contentItems.add(
                            ContentItem2.VendorsCount(
                                accessibility = Accessibility(
                                    label = "",
                                    actionDescription = languagesHelper.getTranslatedText(
                                        key = "view_partners_for_purpose_consent",
                                        contextualMacros = targetNameMap
                                    )
                                ),
                                title = languagesHelper.getTranslatedText(
                                    key = "consent",
                                    transform = TextTransform.UPPER_CASE
                                ),
                                text = partnersCount,
                                type = PurposeType.PurposeConsent
                            )
                        )
                    }
                }
                // Same rule as the consent row, for legitimate interest, using the legitimate
                // interest vendor count and the PurposeLI type.
                if (isSelectedLegIntNotEssential) {
                    getLegitimateInterestPartnersLabel(purpose)?.let { partnersCount ->
                        contentItems.add(
                            ContentItem2.VendorsCount(
                                accessibility = Accessibility(
                                    label = "",
                                    actionDescription = languagesHelper.getTranslatedText(
                                        key = "view_partners_for_purpose_li",
                                        contextualMacros = targetNameMap
                                    )
                                ),
                                title = languagesHelper.getTranslatedText(
                                    key = "legitimate_interest",
                                    transform = TextTransform.UPPER_CASE
                                ),
                                text = partnersCount,
                                type = PurposeType.PurposeLI
                            )
                        )
                    }
                }
                // The Footer is added only inside the selected purpose branch.
                contentItems.add(ContentItem2.Footer())
            }
            return contentItems
        }
}
