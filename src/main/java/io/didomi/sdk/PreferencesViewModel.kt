package io.didomi.sdk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * The preferences screens' model (purposes list, purpose categories, purpose detail): the purposes the
 * vendors use, in the order of the configured categories; the state of each toggle, read from the user's
 * unsaved choices (UserChoicesInfoProvider), which start from the stored consent; the save, agree-to-all
 * and disagree-to-all actions through ConsentRepository.
 */
internal open class PreferencesViewModel(
    val apiEventsRepository: ApiEventsRepository,
    val configurationRepository: ConfigurationRepository,
    val consentRepository: ConsentRepository,
    val contextHelper: SdkUrlConfig,
    val eventsRepository: EventDispatcher,
    val languagesHelper: LanguageTextManager,
    val userChoicesInfoProvider: UserChoicesInfoProvider,
    val userStatusRepository: UserStatusRepository,
    val uiProvider: ConsentSheetState,
    val vendorRepository: VendorRepository,
    val logoProvider: LogoProvider
) : ViewModel() {

    val purposeStateData = MutableLiveData<DidomiToggle.State>()
    val legIntStateData = MutableLiveData<DidomiToggle.State>()
    val categoryStateData = MutableLiveData<DidomiToggle.State>()
    val selectedPurposeData = MutableLiveData<InternalPurpose?>()
    val selectedCategoryData = MutableLiveData<PurposeCategory?>()

    private var scrolledToEnd = false

    private val preferences get() = configurationRepository.appConfiguration.preferences

    val purposeCategories: List<PurposeCategory> get() = preferences.purposeCategories

    /**
     * The purposes the vendors use, the configured categories' purposes first in their order
     */
    val orderedPurposes: List<InternalPurpose>
        get() {
            val purposes = vendorRepository.getAllPurposes()
            val categoryOrder = purposeCategories.flatMap { category ->
                listOf(category.purposeId) + category.children.map { it.purposeId }
            }.filter { it.isNotEmpty() }
            return purposes.sortedBy { purpose ->
                categoryOrder.indexOf(purpose.id).let { if (it < 0) Int.MAX_VALUE else it }
            }
        }

    fun findPurposeById(id: String?): InternalPurpose? = id?.let { vendorRepository.getPurpose(it) }

    fun findCategoryById(id: String?): PurposeCategory? = purposeCategories.firstOrNull { it.id == id }

    fun getType(category: PurposeCategory): PurposeCategory.Type = PurposeCategory.Type.fromValue(category.typeAsString)

    /**
     * The purposes a category holds: its own purpose and those of its children
     */
    fun getCategoryPurposes(category: PurposeCategory): List<InternalPurpose> =
        (listOf(category.purposeId) + category.children.map { it.purposeId }).mapNotNull { findPurposeById(it) }

    fun setSelectedPurpose(purpose: InternalPurpose?) {
        selectedPurposeData.value = purpose
        purpose?.let {
            purposeStateData.value = getPurposeState(it)
            legIntStateData.value = getLegIntState(it)
        }
    }

    fun setSelectedCategory(category: PurposeCategory?) {
        selectedCategoryData.value = category
        category?.let { categoryStateData.value = getCategoryToggleState(it) }
    }

    fun isLegIntNotEssential(purpose: InternalPurpose): Boolean = purpose.isLegitimateInterestNotEssential

    fun isConsentNotEssential(purpose: InternalPurpose): Boolean = purpose.isConsentNotEssential

    /**
     * Fills the unsaved choices from the stored consent: each purpose and vendor the user already decided
     */
    fun applyVendorStates() {
        userChoicesInfoProvider.run {
            vendorRepository.getVendors().forEach { vendor ->
                when (consentRepository.consentToken.getVendorStatus(vendor.id)) {
                    ConsentStatus.ENABLE -> enableVendor(vendor)
                    ConsentStatus.DISABLE -> disableVendor(vendor)
                    else -> Unit
                }
                when (consentRepository.consentToken.getLegitimateVendorStatus(vendor.id)) {
                    ConsentStatus.ENABLE -> enableLegitimateVendor(vendor)
                    ConsentStatus.DISABLE -> disableLegitimateVendor(vendor)
                    else -> Unit
                }
            }
            vendorRepository.getAllPurposes().forEach { purpose ->
                when (consentRepository.getPurposeConsentStatus(purpose.id)) {
                    ConsentStatus.ENABLE -> enabledPurposeIds.add(purpose)
                    ConsentStatus.DISABLE -> disabledPurposeIds.add(purpose)
                    else -> Unit
                }
                when (consentRepository.getPurposeLegitimateInterestStatus(purpose.id)) {
                    ConsentStatus.ENABLE -> enabledLegitimatePurposeIds.add(purpose)
                    ConsentStatus.DISABLE -> disabledLegitimatePurposeIds.add(purpose)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Vendors the user has not decided on are on, for consent and for legitimate interest, as the
     * screens show them
     */
    fun applyVendorDefaults() {
        vendorRepository.getVendors().forEach { vendor ->
            if (consentRepository.isVendorStatusUnknown(vendor.id)) {
                userChoicesInfoProvider.enableVendor(vendor)
                userChoicesInfoProvider.enableLegitimateVendor(vendor)
            }
        }
    }

    /**
     * An expired consent is not shown as given: its choices are dropped before the stored ones are read
     */
    fun revokeConsentIfRequested() {
        if (consentRepository.isTokenExpired()) userChoicesInfoProvider.reset()
    }

    fun getPurposeState(purpose: InternalPurpose): DidomiToggle.State = userChoicesInfoProvider.run {
        when {
            purpose.isEssential -> DidomiToggle.State.ENABLED
            !purpose.isConsent && purpose.isLegitimateInterest -> getLegIntState(purpose)
            purpose in enabledPurposeIds -> DidomiToggle.State.ENABLED
            purpose in disabledPurposeIds -> DidomiToggle.State.DISABLED
            else -> DidomiToggle.State.UNKNOWN
        }
    }

    fun getLegIntState(purpose: InternalPurpose): DidomiToggle.State = userChoicesInfoProvider.run {
        if (purpose in disabledLegitimatePurposeIds) DidomiToggle.State.DISABLED else DidomiToggle.State.ENABLED
    }

    /**
     * A purpose's toggle: its consent, or its legitimate interest when it has no consent
     */
    fun applyPurposeStateChange(purpose: InternalPurpose, state: DidomiToggle.State) {
        userChoicesInfoProvider.run {
            if (!purpose.isConsent && purpose.isLegitimateInterest) {
                applyLegIntChoice(purpose, state)
                return@run
            }
            enabledPurposeIds.remove(purpose)
            disabledPurposeIds.remove(purpose)
            when (state) {
                DidomiToggle.State.ENABLED -> enabledPurposeIds.add(purpose)
                DidomiToggle.State.DISABLED -> disabledPurposeIds.add(purpose)
                else -> Unit
            }
        }
        trackEvent(
            if (state == DidomiToggle.State.DISABLED) PreferencesClickPurposeDisagreeEvent(purpose.id)
            else PreferencesClickPurposeAgreeEvent(purpose.id)
        )
        if (purpose == selectedPurposeData.value) purposeStateData.value = state
    }

    fun applyLegIntChoice(purpose: InternalPurpose, state: DidomiToggle.State) {
        userChoicesInfoProvider.run {
            if (state == DidomiToggle.State.DISABLED) {
                enabledLegitimatePurposeIds.remove(purpose)
                disabledLegitimatePurposeIds.add(purpose)
            } else {
                disabledLegitimatePurposeIds.remove(purpose)
                enabledLegitimatePurposeIds.add(purpose)
            }
        }
        if (purpose == selectedPurposeData.value) legIntStateData.value = state
    }

    private val toggledPurposes: List<InternalPurpose>
        get() = orderedPurposes.filter { !it.isEssential && (it.isConsent || it.isLegitimateInterest) }

    /**
     * On when every purpose with a toggle is on, off when every one is off, else in between
     */
    fun getGlobalToggleState(): DidomiToggle.State = statesTogether(toggledPurposes.map { getPurposeState(it) })

    fun getCategoryToggleState(category: PurposeCategory): DidomiToggle.State =
        statesTogether(getCategoryPurposes(category).filter { !it.isEssential }.map { getPurposeState(it) })

    private fun statesTogether(states: List<DidomiToggle.State>): DidomiToggle.State = when {
        states.isEmpty() -> DidomiToggle.State.UNKNOWN
        states.all { it == DidomiToggle.State.ENABLED } -> DidomiToggle.State.ENABLED
        states.all { it == DidomiToggle.State.DISABLED } -> DidomiToggle.State.DISABLED
        else -> DidomiToggle.State.UNKNOWN
    }

    fun onAllPurposesStateChanged(state: DidomiToggle.State) {
        toggledPurposes.forEach { applyPurposeStateChange(it, state) }
    }

    fun applyCategoryChange(category: PurposeCategory, state: DidomiToggle.State) {
        getCategoryPurposes(category).filter { !it.isEssential }.forEach { applyPurposeStateChange(it, state) }
        if (category == selectedCategoryData.value) categoryStateData.value = state
    }

    fun isCategoryAllDisabled(category: PurposeCategory): Boolean = getCategoryPurposes(category).all { it.isEssential }

    val hasPurposesToggle: Boolean get() = toggledPurposes.isNotEmpty()

    fun isPartialConsentState(): Boolean = toggledPurposes.any { getPurposeState(it) == DidomiToggle.State.UNKNOWN }

    fun areAllPurposesEmpty(): Boolean = toggledPurposes.all { getPurposeState(it) == DidomiToggle.State.UNKNOWN }

    fun isStorageConsentGiven(): Boolean = !consentRepository.shouldRequestConsent()

    val noticeRequired: Boolean get() = consentRepository.shouldRequestConsent()

    /**
     * The close button and outside taps: allowed once consent is given or when the configuration lets
     * the preferences close without it
     */
    fun shouldSkipConsent(): Boolean = preferences.canCloseWhenConsentIsMissing || isStorageConsentGiven()

    val vendorsLegIntOnly: Boolean
        get() = vendorRepository.getVendors().let { vendors ->
            vendors.isNotEmpty() && vendors.all { it.purposeIds.isEmpty() && it.legIntPurposeIds.isNotEmpty() }
        }

    fun isVendorListNotEmpty(): Boolean = vendorRepository.getVendors().isNotEmpty()

    val shouldHideSwitches: Boolean get() = !hasPurposesToggle

    fun shouldShowScrollHint(): Boolean = preferences.disableButtonsUntilScroll

    fun setScrolledToEnd(scrolledToEnd: Boolean) {
        this.scrolledToEnd = this.scrolledToEnd || scrolledToEnd
    }

    /**
     * The buttons wait for the end of the list when the configuration asks for it
     */
    fun canSaveChoices(): Boolean = !shouldShowScrollHint() || scrolledToEnd

    fun canSaveWithFlag(flag: Boolean): Boolean = flag && canSaveChoices()

    fun trackEvent(event: Event) = eventsRepository.dispatchEvent(event)

    /**
     * Saves the unsaved choices as the user's consent and closes the preferences
     */
    fun onSaveClicked() {
        syncAndPersistChanges()
        trackEvent(PreferencesClickSaveChoicesEvent())
        close()
    }

    fun syncAndPersistChanges() = syncAndPersist()

    /**
     * Stores the unsaved choices as the user's consent, once the vendors' choices are synced to them
     */
    open fun syncAndPersist() {
        syncVendorSelections()
        userChoicesInfoProvider.run {
            consentRepository.setUserConsentStatus(
                enabledPurposeIds, disabledPurposeIds, enabledLegitimatePurposeIds, disabledLegitimatePurposeIds,
                enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors,
                null, true, "click"
            )
        }
    }

    /**
     * Here the vendors keep the choices they were given (applyVendorDefaults)
     */
    open fun syncVendorSelections() = Unit

    fun onAgreeToAllClicked() {
        consentRepository.applyPurposeVendorToggles(true, true, true, true, "click")
        trackEvent(PreferencesClickAgreeToAllEvent())
        close()
    }

    /**
     * Consents off; legitimate interests stay on unless the configured deny applies to them
     */
    fun onDisagreeToAllClicked() {
        val keepLegitimateInterests = !preferences.denyAppliesToLI
        consentRepository.applyPurposeVendorToggles(false, keepLegitimateInterests, false, keepLegitimateInterests, "click")
        trackEvent(PreferencesClickDisagreeToAllEvent())
        close()
    }

    fun onBackClicked() = close()

    fun onDismissClicked() = close()

    private fun close() {
        userChoicesInfoProvider.reset()
        uiProvider.hideSubScreen()
    }

    /** The close button as accessibility reads it */
    val closePurposeModel: Accessibility
        get() = Accessibility(label = languagesHelper.getTranslatedText("close"), actionDescription = languagesHelper.getTranslatedText("close"))

    /** The save button as accessibility reads it */
    val savePurposeModel: Accessibility
        get() = Accessibility(label = statusText, actionDescription = statusText)

    val agreeAllLabel: String get() = languagesHelper.getTranslatedText("agree_to_all")

    val disagreeAllLabel: String get() = languagesHelper.getTranslatedText("disagree_to_all")

    val acceptLabel: String get() = languagesHelper.getTranslatedText("agree")

    val refuseLabel: String get() = languagesHelper.getTranslatedText("disagree")

    val statusText: String get() = languagesHelper.getTranslatedText("save_11a80ec3")

    val consentManagementTitle: String get() = languagesHelper.getTranslatedText("preferences_title")

    val privacyNoticeText: String get() = languagesHelper.getTranslatedText("preferences_message")

    val disableButtonsLabel: String get() = languagesHelper.getTranslatedText("scroll_to_enable_buttons")

    val disabledSaveDescription: String get() = languagesHelper.getTranslatedText("save_disabled_description")

    fun getPurposeName(purpose: InternalPurpose): String = purpose.name

    fun getPurposeDescription(purpose: InternalPurpose): String = purpose.description

    fun getCategoryName(category: PurposeCategory): String = languagesHelper.getCustomTranslation(category.name)

    fun getCategoryDescription(category: PurposeCategory): String = languagesHelper.getCustomTranslation(category.description)

    fun getPurposeIdsFromCategory(category: PurposeCategory): List<String> =
        (listOf(category.purposeId) + category.children.map { it.purposeId }).filter { it.isNotEmpty() }

    fun getPurposeFromCategory(child: PurposeCategory): InternalPurpose? = findPurposeById(child.purposeId)

    /**
     * The purposes listed on their own: those no category holds
     */
    val displayedPurposes: List<InternalPurpose>
        get() {
            val inCategories = purposeCategories.filter { getType(it) == PurposeCategory.Type.Category }
                .flatMap { getPurposeIdsFromCategory(it) }.toSet()
            return orderedPurposes.filter { it.id !in inCategories }.also {
                onPurposesAndCategoriesChanged(it.toMutableList(), purposeCategories.toMutableList())
            }
        }

    open fun onPurposesAndCategoriesChanged(purposes: MutableList<InternalPurpose>, categories: MutableList<PurposeCategory>) = Unit

    fun isCategoryToggleable(purposes: List<InternalPurpose>): Boolean = purposes.any { !it.isEssential }

    val consentPurposes: Set<InternalPurpose> get() = vendorRepository.getEnabledConsentPurposes()

    val legitimateInterestPurposes: Set<InternalPurpose> get() = vendorRepository.getEnabledLIPurposes()

    val enabledConsentPurposes: Set<InternalPurpose> get() = userChoicesInfoProvider.enabledPurposeIds

    val enabledLegIntPurposes: Set<InternalPurpose> get() = userChoicesInfoProvider.enabledLegitimatePurposeIds

    val allVendors: Set<InternalVendor> get() = vendorRepository.getEnabledConsentVendors()

    val allVendorSet: Set<InternalVendor> get() = vendorRepository.getEnabledLIVendors()

    val hasNonEssentialPurposes: Boolean get() = orderedPurposes.any { !it.isEssential }

    fun isPurposeInLegInt(purpose: InternalPurpose): Boolean = purpose.isLegitimateInterest

    fun isLegitimateInterestEnabled(purpose: InternalPurpose?): Boolean =
        purpose != null && getLegIntState(purpose) == DidomiToggle.State.ENABLED

    fun isAllPurposesEnabled(): Boolean = getGlobalToggleState() == DidomiToggle.State.ENABLED

    fun enableAllPurposes() = consentPurposes.forEach { userChoicesInfoProvider.enablePurpose(it) }

    fun disableAllPurposes() = consentPurposes.forEach { userChoicesInfoProvider.disablePurpose(it) }

    fun enableAllLegitimateInterests() = legitimateInterestPurposes.forEach { enableLegIntPurpose(it) }

    fun disableAllLegitimateInterests() = legitimateInterestPurposes.forEach { disableLegIntPurpose(it) }

    fun enableLegIntPurpose(purpose: InternalPurpose) = applyLegIntChoice(purpose, DidomiToggle.State.ENABLED)

    fun disableLegIntPurpose(purpose: InternalPurpose) = applyLegIntChoice(purpose, DidomiToggle.State.DISABLED)

    fun updatePurposeConsentState(state: DidomiToggle.State) {
        purposeStateData.value = state
    }

    fun updatePurposeLegitimateInterestState(state: DidomiToggle.State) {
        legIntStateData.value = state
    }

    /**
     * A vendor has legitimate interest while one of its legitimate interest purposes is not objected to
     */
    fun isLegIntVendorSelected(vendor: InternalVendor): Boolean = vendor.legIntPurposeIds.filterNotNull()
        .any { id -> userChoicesInfoProvider.disabledLegitimatePurposeIds.none { it.id == id } }

    fun hasPurposeConsent(choices: UserChoicesInfoProvider, purposeId: String?): Boolean =
        choices.enabledPurposeIds.any { it.id == purposeId }

    fun hasAnyPurposeConsent(choices: UserChoicesInfoProvider, purposeId: String): Boolean =
        hasPurposeConsent(choices, purposeId) || choices.enabledLegitimatePurposeIds.any { it.id == purposeId }

    /**
     * The partners' counts link to the vendors, so they show when there are vendors
     */
    val hasPartnersLinkEnabled: Boolean get() = isVendorListNotEmpty()

    fun formatPartnersCount(count: Int): String =
        languagesHelper.getTranslatedText("purpose_partners_count", contextualMacros = mapOf("{nb}" to count.toString()))

    val targetNameMap: Map<String, String>
        get() = mapOf("{targetName}" to selectedPurposeData.value?.let { getPurposeName(it) }.orEmpty())

    val isSelectedConsentNotEssential: Boolean get() = selectedPurposeData.value?.isConsentNotEssential == true

    val isSelectedLegIntNotEssential: Boolean get() = selectedPurposeData.value?.isLegitimateInterestNotEssential == true

    val isSelectedPurposeSpecialFeature: Boolean get() = selectedPurposeData.value?.isSpecialFeature == true

    val selectedPurposeLegalDescription: String get() = selectedPurposeData.value?.descriptionLegal.orEmpty()

    val selectedPurposeIllustrations: List<String> get() = selectedPurposeData.value?.illustrations.orEmpty()

    /** The purpose detail's toggles as they stood when it opened or was last committed */
    private var savedPurposeState: DidomiToggle.State? = null
    private var savedLegIntState: DidomiToggle.State? = null

    fun updatePurposeStates(purpose: InternalPurpose) {
        purposeStateData.value = getPurposeState(purpose)
        legIntStateData.value = getLegIntState(purpose)
    }

    fun snapshotSelections() {
        savedPurposeState = purposeStateData.value
        savedLegIntState = legIntStateData.value
    }

    fun onPurposeToggleSaved() = snapshotSelections()

    fun hasPurposeChanged(): Boolean =
        purposeStateData.value != savedPurposeState || legIntStateData.value != savedLegIntState

    fun isSelectedPurposeEssential(): Boolean = selectedPurposeData.value?.isEssential == true

    fun hasLegalDescription(): Boolean = selectedPurposeLegalDescription.isNotBlank()

    val legitimateInterestLabel: String
        get() = languagesHelper.getTranslatedText("legitimate_interest")

    val purposeAccessibilityModel: Accessibility get() = Accessibility(consentOrOptInLabel)

    val legIntAccessibilityModel: Accessibility get() = Accessibility(legitimateInterestLabel)

    /** The partners' count and its accessibility, or null when the partners link is off */
    fun getPartnersConsentModel(purpose: InternalPurpose): Pair<String, Accessibility>? =
        partnersModel(getVendorsForPurpose(vendorRepository, purpose).size)

    fun getPartnersLegIntModel(purpose: InternalPurpose): Pair<String, Accessibility>? =
        partnersModel(getLegIntVendors(vendorRepository, purpose).size)

    private fun partnersModel(count: Int): Pair<String, Accessibility>? =
        if (hasPartnersLinkEnabled) formatPartnersCount(count).let { it to Accessibility(it) } else null

    /**
     * The additional data processing: the configured vendors' features from the IAB vendor list, each once, with the
     * texts in the selected language
     */
    val allDataProcessing: List<DataProcessing>
        get() = vendorRepository.getVendors().flatMapTo(LinkedHashSet<DataProcessing>()) { vendorRepository.getAdditionalDataProcessing(it) }.toList()

    val hasVendorsToShow: Boolean get() = allDataProcessing.isNotEmpty()

    /**
     * The SDK's storage disclosure is shown with the vendors' disclosures
     */
    val shouldShowStorageDisclosure: Boolean get() = vendorRepository.getDisclosedVendors().isNotEmpty()

    fun isDataSharingEnabled(configurationRepository: ConfigurationRepository): Boolean =
        configurationRepository.appConfiguration.notice.enableBulkActionOnPurposes

    val preferencesMessage: String get() = privacyNoticeText

    fun readMoreLabelOrEmpty(): String = languagesHelper.getTranslatedText("read_more")

    val consentOrOptInLabel: String get() = languagesHelper.getTranslatedText("consent")

    open val essentialLabel: String get() = languagesHelper.getTranslatedText("essential_purpose_label")

    open fun getIllustrationExplanation(): String = languagesHelper.getTranslatedText("purpose_illustration_explanation")

    open fun clearSelectedState() {
        selectedPurposeData.value = null
        selectedCategoryData.value = null
    }

    /**
     * The purposes list's rows: the header, the toggle rows (buildItemsWithHeader), the additional data
     * processing, the storage disclosure and the button to the vendors
     */
    fun buildAllItems(): MutableList<PurposeItem> = mutableListOf<PurposeItem>().apply {
        add(PurposeData(privacyNoticeText.fromHtml2(), null, null, null))
        addAll(buildItemsWithHeader(false))
        if (hasVendorsToShow) {
            add(PurposeDisplayAdditionalDataProcessing(
                languagesHelper.getTranslatedText("list_of_additional_data_processing_on_purposes"), readMoreLabelOrEmpty(),
                allDataProcessing.map { PurposeDisplayAdditionalDataProcessing.DataProcessingItem(it.name, it) }
            ))
        }
        if (shouldShowStorageDisclosure) {
            val label = languagesHelper.getTranslatedText("sdk_storage_disclosure_title")
            add(PurposeDisplaySdkStorageDisclosure(label, label))
        }
        if (isVendorListNotEmpty()) {
            add(PurposeDisplayFooterVendor(languagesHelper.getTranslatedText("view_our_partners")))
        }
    }

    /**
     * The rows with a toggle: the bulk action (when data sharing is on and a purpose can be switched),
     * then a row for each category and each purpose listed on its own, in the configured order;
     * announceState when they are rebuilt after a toggle
     */
    fun buildItemsWithHeader(announceState: Boolean): List<PurposeItem> = mutableListOf<PurposeItem>().apply {
        if (hasPurposesToggle && isDataSharingEnabled(configurationRepository)) {
            add(
                PurposeDisplayBulkAction(
                    label = languagesHelper.getCustomTranslationWithDefault(
                        preferences.content.bulkActionLabel, "bulk_action_on_purposes"
                    ),
                    accessibilityLabel = null,
                    state = getGlobalToggleState(),
                    accessibilityStateActionDescription = toggleActionLabels,
                    accessibilityStateDescription = toggleStateLabels,
                    accessibilityAnnounceState = announceState,
                    accessibilityAnnounceStateLabel = null
                )
            )
        }
        val categories = purposeCategories.filter {
            getType(it) == PurposeCategory.Type.Category && getCategoryPurposes(it).isNotEmpty()
        }
        categories.forEach { category ->
            add(toggleRow(size.toLong(), PurposeItem.ItemType.Category, category.id, getCategoryName(category),
                isCategoryAllDisabled(category), false, getCategoryToggleState(category), announceState))
        }
        displayedPurposes.forEach { purpose ->
            add(toggleRow(size.toLong(), PurposeItem.ItemType.Purpose, purpose.id, getPurposeName(purpose),
                purpose.isEssential, !purpose.isConsent, getPurposeState(purpose), announceState))
        }
    }

    /** The category sheet's header names the category where the app has no logo to show */
    val categoryTextHidden: Boolean get() = configurationRepository.appConfiguration.app.logoUrl.isBlank()

    /** The category sheet's rows: its description, then its bulk action and purposes (buildCategoryItems) */
    fun buildCategorySection(category: PurposeCategory): MutableList<PurposeItem> = mutableListOf<PurposeItem>().apply {
        add(PurposeData(getCategoryDescription(category).fromHtml2(), null, null, null))
        addAll(buildCategoryItems(category, false))
    }

    /** The category's rows with a toggle; keepCurrentChoices when rebuilt after a toggle (announced) */
    fun buildCategoryItems(category: PurposeCategory, keepCurrentChoices: Boolean): List<PurposeItem> =
        mutableListOf<PurposeItem>().apply {
            val purposes = getCategoryPurposes(category)
            if (isCategoryToggleable(purposes)) {
                add(
                    PurposeDisplayBulkAction(
                        label = getCategoryName(category),
                        accessibilityLabel = null,
                        state = getCategoryToggleState(category),
                        accessibilityStateActionDescription = toggleActionLabels,
                        accessibilityStateDescription = toggleStateLabels,
                        accessibilityAnnounceState = keepCurrentChoices,
                        accessibilityAnnounceStateLabel = null
                    )
                )
            }
            purposes.forEach { purpose ->
                add(toggleRow(size.toLong(), PurposeItem.ItemType.Purpose, purpose.id, getPurposeName(purpose),
                    purpose.isEssential, !purpose.isConsent, getPurposeState(purpose), keepCurrentChoices))
            }
        }

    /** Whether a purpose of the category is still undecided */
    fun isCategoryIncomplete(category: PurposeCategory): Boolean =
        getCategoryPurposes(category).any { getPurposeState(it) == DidomiToggle.State.UNKNOWN }

    /** Whether the category has no partner behind its purposes (the sheet then hides its divider) */
    fun buildPartnersConsentPair(category: PurposeCategory): Boolean = getVendorsForCategory(vendorRepository, category).isEmpty()

    /** Hands the category's resulting state to the purposes list, which refreshes its row */
    fun setCategoryState(category: PurposeCategory) {
        categoryStateData.value = getCategoryToggleState(category)
    }

    /** The choices made in the category sheet stay in the user's choices; the list is refreshed */
    fun commitPendingChanges() {
        selectedCategoryData.value?.let { setCategoryState(it) }
    }

    private fun toggleRow(
        id: Long, type: PurposeItem.ItemType, dataId: String, label: String, isEssential: Boolean,
        hasTwoStates: Boolean, state: DidomiToggle.State, announceState: Boolean
    ) = PurposeDisplayItem(
        id, type, dataId, 0, label, essentialLabel, isEssential, hasTwoStates, label,
        languagesHelper.getTranslatedText("know_more_about_this_purpose"), state,
        toggleActionLabels, toggleStateLabels, announceState
    )

    /** What a toggle's action and state read out, in the order of DidomiToggle.State: off, on, undecided */
    private val toggleActionLabels: List<String>
        get() = listOf("enable_consent_action", "disable_consent_action", "enable_consent_action")
            .map { languagesHelper.getTranslatedText(it) }

    private val toggleStateLabels: List<String>
        get() = listOf("disabled", "enabled", "unspecified").map { languagesHelper.getTranslatedText(it) }
}


internal fun getVendorsForPurpose(vendorRepository: VendorRepository, purpose: InternalPurpose): Set<InternalVendor> =
    vendorRepository.getVendors().filter { purpose.id in it.purposeIds }.toSet()

internal fun getLegIntVendors(vendorRepository: VendorRepository, purpose: InternalPurpose): Set<InternalVendor> =
    vendorRepository.getVendors().filter { purpose.id in it.legIntPurposeIds }.toSet()

/** The vendors of a purpose, by consent or legitimate interest */
internal fun getAllVendorsForPurpose(vendorRepository: VendorRepository, purpose: InternalPurpose): Set<InternalVendor> =
    getVendorsForPurpose(vendorRepository, purpose) + getLegIntVendors(vendorRepository, purpose)

/** The vendors of a category's purposes: its own and its children's */
internal fun getVendorsForCategory(vendorRepository: VendorRepository, category: PurposeCategory): Set<InternalVendor> =
    (listOf(category.purposeId) + category.children.map { it.purposeId })
        .mapNotNull { id -> id?.let { vendorRepository.getPurpose(it) } }
        .flatMap { getAllVendorsForPurpose(vendorRepository, it) }.toSet()
