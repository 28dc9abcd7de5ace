/*
 * Prepares what the TV consent screens show for partner vendors, adding TV list building to the
 * selected-vendor and toggle state it inherits from VendorsViewModel. The items getter builds the
 * partner list rows, vendorDetailItems builds the details screen for the vendor held in
 * selectedVendor, and getVendorListItems builds the purpose list for each legal type. Each list is
 * rebuilt from current state every time it is read. Text comes from languagesHelper and link
 * bitmaps from QrCodeGenerator; toggle changes go through inherited setters, followed by
 * notifyPreferencesChanged. focusPosition and scrollPosition record where the TV screens place
 * focus and scroll, and changing the selected vendor resets focus.
 */
package io.didomi.sdk

import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.models.DataCategory
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.vendors.ctv.model.TVDataProcessingLegalType
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Constructor parameters are all passed on to VendorsViewModel; only those declared private val
 * are also kept here for this class's own getters.
 */
internal class TvVendorDetailsViewModel(
    apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    eventsRepository: EventDispatcher,
    private val languagesHelper: LanguageTextManager,
    themeProvider: ThemeProvider,
    private val userChoicesInfoProvider: UserChoicesInfoProvider,
    private val vendorRepository: VendorRepository,
    logoProvider: LogoProvider,
    private val resourcesHelper: LocaleResources,
    private val coroutineDispatcher: CoroutineDispatcher
) : VendorsViewModel(
    apiEventsRepository,
    configurationRepository,
    eventsRepository,
    languagesHelper,
    themeProvider,
    userChoicesInfoProvider,
    vendorRepository,
    logoProvider,
    coroutineDispatcher
) {

    /**
     * Evaluated once, on the first read of isBulkActionEnabled, and the TCF version check is not
     * repeated, so the value stays fixed for this view model's life.
     */
    private val bulkActionEnabledLazy = lazy {
        configurationRepository.appConfiguration.isTcfV22OrAbove()
    }

    /**
     * Set only by setSelectedCategory; while null, categoryName and categoryDescription return
     * empty strings.
     */
    private var selectedCategory: DataCategory? = null
    /**
     * Index into vendorDetailItems of the row to focus. A value of 0 or less means none is chosen
     * yet, so the next details build claims its first link or toggle row. Reset to 0 whenever the
     * selected vendor changes or is cleared.
     */
    private var focusPosition = 0
    /**
     * Index in items to scroll to. The items getter sets it to the user-information row only while
     * it is still 0; after that only setScrollPosition changes it.
     */
    private var scrollPosition = 0

    val isBulkActionEnabled: Boolean
        get() = bulkActionEnabledLazy.value

    val locale: Locale
        get() = languagesHelper.locale

    /**
     * The spoken label joins the partners subtitle and the tab menu hint with a comma.
     */
    val partnersInfo: Accessibility
        get() = Accessibility(label = "$ourPartnersSubtitle, $tabMenuDescription", actionDescription = languagesHelper.translate("manage_our_partners"))

    /**
     * Rebuilt on every read, so the vendor toggles and statuses follow the current user choices.
     */
    val items: List<ListItem5>
        get() = mutableListOf<ListItem5>().apply {
            add(ListItem5.Header())
            add(ListItem5.Title(ourPartnersSubtitle))

            // A null special-features text becomes an empty string, and the description row is
            // added only when the text has non-whitespace content.
            specialFeaturesText?.toString().orEmpty().let {
                if (it.isNotBlank()) {
                    add(ListItem5.Description(it))
                }
            }

            add(ListItem5.Section(userInformationTitle))
            add(
                ListItem5.UserInformation(
                    Accessibility(
                        label = viewUserInformationLabel,
                        actionDescription = languagesHelper.translate("access_user_information")
                    ), viewUserInformationLabel
                )
            )

            // This local shadows the focusPosition field and holds the index of the
            // user-information row just added. For example, Header 0, Title 1, Description 2,
            // Section 3 and UserInformation 4 give 4; without a description the result is 3.
            val focusPosition = this.size - 1

            // The bulk section sits between user information and the vendor rows, so every vendor
            // row index moves down by two when bulk action is on.
            if (isBulkActionEnabled) {
                val bulkMessage = bulkActionSectionTitle
                add(ListItem5.Section(bulkMessage))
                add(bulkActionItem)
            }

            add(ListItem5.Section(ourPartnersTitle))
            addAll(tvVendorItems)

            add(ListItem5.Footer())

            // Only the first build sets the scroll target; once the UI has stored a nonzero
            // position through setScrollPosition, later builds keep it.
            if (scrollPosition == 0 && focusPosition >= 0) {
                scrollPosition = focusPosition
            }
        }

    /**
     * Null when no vendor is selected, when the lookup returns null, or when the second value of
     * its result is null; otherwise the list is rendered as bullet lines by buildSpannedPurposes.
     * specialPurposesDescription below has the same shape.
     */
    val requiredPurposesDescription: SpannedString?
        get() {
            val selectedVendor = selectedVendor.value ?: return null
            return getSpecialPurposesInfo(selectedVendor)?.second?.let { buildSpannedPurposes(it) }
        }

    val specialPurposesDescription: SpannedString?
        get() {
            val selectedVendor = selectedVendor.value ?: return null
            return getLegIntPurposesInfo(selectedVendor)?.second?.let { buildSpannedPurposes(it) }
        }

    /**
     * Empty when no vendor is selected, because return@apply leaves the builder before the header
     * is added.
     */
    val vendorDetailItems: List<ListItem2>
        get() = mutableListOf<ListItem2>().apply {
            val vendor = selectedVendor.value ?: return@apply

            add(ListItem2.Header())
            add(ListItem2.Title(vendor.name, isIabVendor(vendor)))
            // The disclaimer HTML is parsed and then flattened to plain text, so any styling from
            // the markup is dropped.
            add(ListItem2.Disclaimer(label = getVendorDisclaimer(vendor).fromHtml2().toString()))

            val privacyPolicyLink = getPrivacyPolicyUrl(vendor)
            if (!privacyPolicyLink.isNullOrBlank()) {
                add(
                    ListItem2.ArrowLink(
                        accessibility = Accessibility(actionDescription = privacyPolicyLinkLabel),
                        text = getPrivacyPolicyButtonTitle(vendor),
                        actionType = ListItem2.ArrowLink.ActionType.PrivacyPolicy
                    )
                )
                // Focus goes to the first link or toggle present, and size - 1 is the index of the
                // row just added. With Header 0, Title 1, Disclaimer 2 and then a privacy link,
                // focusPosition becomes 3. Later rows leave it alone because it is then above 0.
                if (focusPosition <= 0) focusPosition = size - 1
            }

            val legIntClaimLink = getLegIntClaimUrl(vendor)
            if (!legIntClaimLink.isNullOrBlank()) {
                add(
                    ListItem2.ArrowLink(
                        accessibility = Accessibility(actionDescription = privacyPolicyLinkLabel),
                        text = legIntClaimText,
                        actionType = ListItem2.ArrowLink.ActionType.LegIntClaim
                    )
                )
                if (focusPosition <= 0) focusPosition = size - 1
            }

            if (isIabVendor(vendor)) {
                add(
                    ListItem2.ArrowLink(
                        accessibility = Accessibility(actionDescription = iabTcfLinkLabel),
                        text = iabTransparencyButtonTitle,
                        actionType = ListItem2.ArrowLink.ActionType.Iab
                    )
                )
                if (focusPosition <= 0) focusPosition = size - 1
            }

            // One settings header covers both toggles and is added when either kind of purpose is
            // present.
            if (hasPurposeIds(vendor) || hasLegIntPurposeIds(vendor)) {
                add(ListItem2.SectionTitle(text = settingsTitle))
            }

            if (hasPurposeIds(vendor)) {
                // Consent counts as checked only when the state is exactly ENABLED; any other
                // value, null included, shows it off.
                val isChecked = selectedVendorConsentState.value == DidomiToggle.State.ENABLED
                add(
                    ListItem2.Consent(
                        accessibility = readMoreInfo,
                        isChecked = isChecked,
                        text = consentLabel,
                        status = getPurposesStatusText(isChecked)
                    )
                )
                if (focusPosition <= 0) focusPosition = size - 1
            }

            if (hasLegIntPurposeIds(vendor)) {
                // Legitimate interest follows the opposite rule: it shows on unless the state is
                // exactly DISABLED, so a null state shows on.
                val isChecked = selectedVendorLegIntState.value != DidomiToggle.State.DISABLED
                add(
                    ListItem2.LegitimateInterest(
                        accessibility = legIntInfo,
                        isChecked = isChecked,
                        text = legitimateInterestDataLabel,
                        status = getPurposesStatusText(isChecked)
                    )
                )
                if (focusPosition <= 0) focusPosition = size - 1
            }

            // Adds one DataCategory row per category, in repository order, keyed by the category
            // id that setSelectedCategory later looks up.
            val dataCategories = vendorRepository.getDataCategories(vendor)
            if (dataCategories.isNotEmpty()) {
                add(ListItem2.SectionTitle(text = dataCategoriesLabel))
                dataCategories.forEach { category ->
                    add(
                        ListItem2.DataCategory(
                            accessibility = Accessibility(actionDescription = category.name),
                            text = category.name,
                            elementId = category.id
                        )
                    )
                }
            }

            // This link depends on additional data processing, not on the data categories listed
            // above, so either can appear without the other.
            if (hasDataCategories(vendor)) {
                add(
                    ListItem2.ArrowLink(
                        accessibility = Accessibility(actionDescription = additionalDataProcessingLabel),
                        text = additionalDataProcessingLabel,
                        actionType = ListItem2.ArrowLink.ActionType.AdditionalDataProcessing
                    )
                )
            }

            if (hasEssentialPurposes(vendor)) {
                add(
                    ListItem2.ArrowLink(
                        accessibility = Accessibility(actionDescription = requiredDataProcessingLabel),
                        text = requiredDataProcessingLabel,
                        actionType = ListItem2.ArrowLink.ActionType.EssentialPurpose
                    )
                )
            }

            // The storage row falls back to an empty string when no duration text is available.
            if (vendor.usesStorage()) {
                add(ListItem2.Cookie(text = getStorageDurationText(vendor).orEmpty()))
            }

            add(ListItem2.Footer())
        }


    val vendorName: String?
        get() = selectedVendor.value?.name

    /**
     * The switch state and its spoken action both come from areAllVendorsConsented: when all
     * vendors are consented the action offered is to disable all partners, and otherwise to enable
     * them.
     */
    internal val bulkActionItem: ListItem5.Bulk
        get() {
            val consentEnabled = areAllVendorsConsented
            val status = getPurposesStatusText(consentEnabled)
            return ListItem5.Bulk(
                accessibility = Accessibility(
                    actionDescription = if (consentEnabled) languagesHelper.translate("disable_all_partners") else languagesHelper.translate("enable_all_partners"),
                    stateDescription = if (consentEnabled) languagesHelper.translate("enabled") else languagesHelper.translate("disabled")
                ),
                title = bulkActionDescription,
                status = status,
                consentEnabled
            )
        }

    fun hasDataCategories(vendor: InternalVendor) =
        vendorRepository.getAdditionalDataProcessing(vendor).isNotEmpty()

    fun hasEssentialPurposes(vendor: InternalVendor) =
        vendor.essentialPurposeIds.isNotEmpty()

    /**
     * Legitimate interest counts as enabled unless the vendor is in the disabled set, so a vendor
     * with no recorded choice counts as enabled.
     */
    private fun isLegIntVendorEnabled(vendor: InternalVendor): Boolean {
        return userChoicesInfoProvider.disabledLegitimateVendors
            .contains(vendor).not()
    }

    /**
     * Because && binds tighter than ||, a vendor is enabled when it is in enabledVendors, or when
     * it has only legitimate-interest purposes and is not disabled for them. A vendor with consent
     * purposes but no consent is off even if its legitimate interest is on.
     */
    fun isVendorEnabled(vendor: InternalVendor): Boolean {
        return userChoicesInfoProvider.run {
            vendor in enabledVendors || hasOnlyLegIntPurposeIds(vendor) && isLegIntVendorEnabled(vendor)
        }
    }

    private val bulkActionDescription: String
        get() = languagesHelper.getText(configurationRepository.appConfiguration.preferences.content.bulkActionOnVendorsLabel, "bulk_action_on_vendors")

    private val tabMenuDescription: String
        get() = languagesHelper.translate("tab_menu_description")

    val bulkActionSectionTitle: String
        get() = languagesHelper.getText("bulk_action_section_title", TextTransform.UPPER_CASE)

    val settingsTitle: String
        get() = languagesHelper.getText("settings", TextTransform.UPPER_CASE)

    /**
     * Null when no vendor is selected; otherwise whatever getLegIntClaimUrl returns. getLegIntLogo
     * reads this value.
     */
    private val legIntClaimUrl: String?
        get() = selectedVendor.value?.let { iabVendor ->
            getLegIntClaimUrl(iabVendor)
        }

    /**
     * Each of these partner lists is empty when no vendor is selected; otherwise it is sorted by
     * name through toPartnerItems.
     */
    private val additionalPartnerItems: List<ListItem4.Description>
        get() = selectedVendor.value?.let { vendor ->
            vendorRepository.getAdditionalDataProcessing(vendor).toPartnerItems()
        } ?: listOf()

    private val consentPartnerItems: List<ListItem4.Description>
        get() = selectedVendor.value?.let { vendor ->
            getPurposes(vendor).toPartnerItems()
        } ?: listOf()

    private val legIntPartnerItems: List<ListItem4.Description>
        get() = selectedVendor.value?.let { vendor ->
            getLegIntPurposes(vendor).toPartnerItems()
        } ?: listOf()

    private val requiredPartnerItems: List<ListItem4.Description>
        get() = selectedVendor.value?.let { vendor ->
            vendorRepository.getRequiredDataProcessing(vendor).toPartnerItems()
        } ?: listOf()

    /**
     * Sorting by name happens before mapping, so rows appear in name order whatever order the
     * repository returns. Each row shows the processing's legal description.
     */
    private fun Collection<DataProcessing>.toPartnerItems() =
        sortedWith(NameComparator()).map {
            ListItem4.Description(title = it.name, description = it.descriptionLegal)
        }

    /**
     * The toggle state is written first and notifyPreferencesChanged is called after it.
     */
    fun setAllConsent(consentEnabled: Boolean) {
        setSelectedVendorConsentState(
            if (consentEnabled)
                DidomiToggle.State.ENABLED
            else
                DidomiToggle.State.DISABLED
        )

        notifyPreferencesChanged()
    }

    /**
     * Follows the same order as setAllConsent, for the legitimate-interest toggle.
     */
    internal fun setAllLegInt(legIntEnabled: Boolean) {
        setSelectedVendorLegIntState(
            if (legIntEnabled)
                DidomiToggle.State.ENABLED
            else
                DidomiToggle.State.DISABLED
        )

        notifyPreferencesChanged()
    }

    /**
     * Elements must be DataProcessing, because any other type fails the cast with
     * ClassCastException. compareValues uses natural String order, which is case-sensitive, so
     * uppercase initials sort before lowercase ones.
     */
    internal class NameComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues((a as DataProcessing).name, (b as DataProcessing).name)
    }

    /**
     * Subtitle for the purpose list screen, upper-cased with the text locale so that casing
     * follows the chosen language.
     */
    fun getConsentActionText(legalType: TVDataProcessingLegalType) = when (legalType) {
        TVDataProcessingLegalType.CONSENT -> consentLabel.uppercase(languagesHelper.locale)
        TVDataProcessingLegalType.LEGINT -> legitimateInterestDataLabel.uppercase(languagesHelper.locale)
        TVDataProcessingLegalType.ADDITIONAL -> additionalDataProcessingLabel.uppercase(languagesHelper.locale)
        TVDataProcessingLegalType.REQUIRED -> requiredDataProcessingLabel.uppercase(languagesHelper.locale)
    }

    fun getPurposesStatusText(consentEnabled: Boolean): String {
        return if (consentEnabled) languagesHelper.getText("purposes_on") else languagesHelper.getText(
            "purposes_off"
        )
    }

    /**
     * Null when no vendor is selected or it has no claim URL; otherwise a bitmap of the requested
     * size from QrCodeGenerator.
     */
    fun getLegIntLogo(size: Int): Bitmap? {
        val legIntClaimUrl = legIntClaimUrl ?: return null
        return QrCodeGenerator.generateBitmap(legIntClaimUrl, size)
    }

    /**
     * Null when no vendor is selected, when the lookup returns null, or when its purpose list is
     * null; the inner returns leave the getter directly. legIntDescription below works the same
     * way.
     */
    val consentDescription: SpannedString?
        get() {
            return selectedVendor.value?.let { selectedVendor ->
                val (_, purposes) = getAdditionalDataInfo(selectedVendor) ?: return null
                return buildSpannedPurposes(purposes ?: return null)
            }
        }

    val legIntDescription: SpannedString?
        get() {
            return selectedVendor.value?.let { selectedVendor ->
                val (_, purposes) = getPurposesByVendor(selectedVendor) ?: return null
                return buildSpannedPurposes(purposes ?: return null)
            }
        }

    /**
     * Each entry becomes one bullet line, and lines are joined with a newline. When a retention
     * label exists, it follows four spaces. Both spans run from those spaces to the end of the
     * line, shrinking that tail to 80% size and tinting it with the TV alpha text color. For
     * example, in "• Ads    Kept 30 days" the spans cover "    Kept 30 days".
     */
    private fun buildSpannedPurposes(collection: Collection<DataProcessingDisplay>): SpannedString {
        return collection.joinToSpannedString(separator = "\n") { purpose ->
            if (purpose.retentionTimeLabel == null) {
                SpannableString("• ${purpose.label}")
            } else {
                val sp =
                    SpannableString("• ${purpose.label}    ${purpose.retentionTimePrefix} ${purpose.retentionTimeLabel}")
                // indexOf finds the first run of four spaces in the built line, and both spans
                // start there.
                val colorStart = sp.indexOf("    ")
                sp.setSpan(
                    RelativeSizeSpan(0.8f),
                    colorStart,
                    sp.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sp.setSpan(
                    ForegroundColorSpan(resourcesHelper.getColor(R.color.didomi_tv_common_text_with_alpha)),
                    colorStart,
                    sp.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sp
            }
        }
    }

    /**
     * Replaces the held category with the repository's result for id; categoryName and
     * categoryDescription read it afterwards.
     */
    fun setSelectedCategory(id: String) {
        selectedCategory = vendorRepository.getDataCategory(id)
    }

    /**
     * The list holds a header, a title naming the vendor with the upper-cased legal-type subtitle,
     * the sorted partner rows for that legal type, and a footer. toList returns a read-only copy.
     */
    fun getVendorListItems(legalType: TVDataProcessingLegalType): List<ListItem4> {
        return mutableListOf<ListItem4>().apply {
            add(ListItem4.Header())
            val selectedVendor = selectedVendor.value
            add(
                ListItem4.Title(
                    title = selectedVendor?.name.orEmpty(),
                    isIAB = hasLegIntClaim(),
                    subtitle = getConsentActionText(legalType)
                )
            )
            // Display partner items
            addAll(getLegalTypePartners(legalType))
            add(ListItem4.Footer())
        }.toList()
    }

    /**
     * True only when a vendor is selected and isIabVendor holds for it; the return inside let
     * leaves the function directly.
     */
    fun hasLegIntClaim(): Boolean {
        return selectedVendor.value?.let {
            return isIabVendor(it)
        } ?: false
    }

    internal fun getLegalTypePartners(legalType: TVDataProcessingLegalType): List<ListItem4.Description> {
        return when (legalType) {
            TVDataProcessingLegalType.CONSENT -> consentPartnerItems
            TVDataProcessingLegalType.LEGINT -> legIntPartnerItems
            TVDataProcessingLegalType.ADDITIONAL -> additionalPartnerItems
            TVDataProcessingLegalType.REQUIRED -> requiredPartnerItems
        }
    }

    /**
     * Bitmap for iabPolicyUrl at the requested size; unlike the other logo methods, it does not
     * depend on a selected vendor.
     */
    fun getLogoBitmap(size: Int) =
        QrCodeGenerator.generateBitmap(
            iabPolicyUrl,
            size
        )

    /**
     * Null when no vendor is selected or getPrivacyPolicyUrl returns null.
     */
    fun getPrivacyPolicyLogo(size: Int): Bitmap? {
        return selectedVendor.value?.let { selectedVendor ->
            getPrivacyPolicyUrl(selectedVendor)
                ?.let { url ->
                    QrCodeGenerator.generateBitmap(
                        url,
                        size
                    )
                }
        }
    }

    /**
     * Spoken data for the consent toggle. The action offers the opposite of the current state, and
     * the state counts as on only when it is exactly ENABLED.
     */
    override val vendorRowItem: Accessibility
        get() {
        val consentEnabled = selectedVendorConsentState.value == DidomiToggle.State.ENABLED
        val vendor = selectedVendor.value
        return Accessibility(
            label = "$consentLabel, ${vendor?.name.orEmpty()}",
            actionDescription = if (consentEnabled)
                languagesHelper.translate(
                    "disable_consent_action",
                    replacements = targetNameParams
                ) else
                languagesHelper.translate("enable_consent_action", replacements = targetNameParams),
            stateDescription = if (consentEnabled)
                languagesHelper.translate("enabled") else
                languagesHelper.translate("disabled")
        )
    }

    internal val ourPartnersTitle: String
        get() = languagesHelper.getText("our_partners_title", TextTransform.UPPER_CASE)

    /**
     * The TV menu shows its vendors button only when there are vendors to list.
     */
    fun shouldShowVendors(): Boolean = vendors.isNotEmpty()

    /**
     * Only dispatches PreferencesClickViewVendorsEvent; it does not navigate itself.
     */
    internal fun openVendorsScreen() {
        dispatchEvent(PreferencesClickViewVendorsEvent())
    }

    /**
     * Focus is reset before the vendor changes, so the next vendorDetailItems build picks the new
     * vendor's first link or toggle row.
     */
    override fun updateSelectedVendor(vendor: InternalVendor) {
        focusPosition = 0
        super.updateSelectedVendor(vendor)
    }

    /**
     * Applies the same reset as updateSelectedVendor. With no vendor selected, vendorDetailItems
     * is empty and the description getters return null or empty text.
     */
    fun clearSelectedVendor() {
        focusPosition = 0
        selectedVendor.value = null
    }

    /**
     * One state is applied through both inherited setters, setEnabledVendors first and
     * setAllVendorsState second.
     */
    fun updateConsentToggle(checked: Boolean) {
        val enabled = if (checked) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED
        setEnabledVendors(enabled)
        setAllVendorsState(enabled)
    }

    val ourPartnersSubtitle: String
        get() = languagesHelper.getText(
            configurationRepository.appConfiguration.preferences.content.ourPartnersLabel,
            "our_partners_title"
        )

    override val userInformationTitle: String
        get() = languagesHelper.getText("user_information_title", TextTransform.UPPER_CASE)

    val viewUserInformationLabel: String
        get() = languagesHelper.getText("view_user_information")

    /**
     * These setters let the UI save its place so rebuilt lists keep it. Setting focus to 0 lets
     * the next details build choose the focus row again.
     */
    fun setFocusPosition(position: Int) {
        this.focusPosition = position
    }

    fun getFocusPosition(): Int {
        return this.focusPosition
    }

    fun setScrollPosition(position: Int) {
        this.scrollPosition = position
    }

    fun getScrollPosition(): Int {
        return this.scrollPosition
    }

    val readMoreLabel: String
        get() = languagesHelper.getText("read_more")

    val privacyPolicyScreenTitle: String
        get() = languagesHelper.getText(
            "vendor_privacy_policy_screen_title",
            TextTransform.UPPER_CASE
        )

    val purposeLegalDescriptionTitle: String
        get() = languagesHelper.getText("purpose_legal_description", TextTransform.UPPER_CASE)

    val categoryName: String
        get() = selectedCategory?.name.orEmpty()

    val categoryDescription: String
        get() = selectedCategory?.description.orEmpty()

    /**
     * Empty when no vendor is selected or its privacy policy URL is null or blank; otherwise the
     * translated link text with {url} replaced by the URL.
     */
    val privacyPolicyDescription: String
        get() =
            selectedVendor.value?.let { vendor ->
                getPrivacyPolicyUrl(vendor)
                    .let {
                        if (it.isNullOrBlank()) {
                            ""
                        } else {
                            languagesHelper.translate(
                                "external_link_description",
                                replacements = mapOf("{url}" to it)
                            )
                        }
                    }
            } ?: ""

    /**
     * Each vendor row gets its list index as its accessibility position, which is never negative,
     * so createVendorItem's indexOf fallback is not reached from here.
     */
    val tvVendorItems: List<ListItem5.Vendor>
        get() = vendors.mapIndexed { index, vendor ->  createVendorItem(index, vendor)}

    val consentLabel2: String
        get() = languagesHelper.getText("consent")

    /**
     * Uses the legitimate-interest rule, on unless exactly DISABLED, and the action offers the
     * opposite of the current state.
     */
    override val vendorDetailsItem: Accessibility
        get() {
            val legIntEnabled = selectedVendorLegIntState.value != DidomiToggle.State.DISABLED
            val vendor = selectedVendor.value
            return Accessibility(
                label = legIntInfoLabel(vendor = vendor),
                actionDescription = if (legIntEnabled)
                    languagesHelper.translate(
                        "disable_li_action",
                        replacements = targetNameParams
                    ) else
                    languagesHelper.translate("enable_li_action", replacements = targetNameParams),
                stateDescription = if (legIntEnabled)
                    languagesHelper.translate("enabled") else
                    languagesHelper.translate("disabled")
            )
        }

    /**
     * Same label and state as vendorDetailsItem, but the action is read more instead of toggling.
     */
    val legIntInfo: Accessibility
        get() {
            val legIntEnabled = selectedVendorLegIntState.value != DidomiToggle.State.DISABLED
            val vendor = selectedVendor.value
            return Accessibility(
                label = legIntInfoLabel(vendor = vendor),
                actionDescription = languagesHelper.translate("read_more"),
                stateDescription = if (legIntEnabled)
                    languagesHelper.translate("enabled") else
                    languagesHelper.translate("disabled")
            )
        }

    private fun legIntInfoLabel(vendor: InternalVendor?): String = "$legitimateInterestDataLabel, ${vendor?.name.orEmpty()}"

    /**
     * Consent counterpart of legIntInfo, where the state counts as on only when it is exactly
     * ENABLED.
     */
    val readMoreInfo: Accessibility
        get() {
            val consentEnabled = selectedVendorConsentState.value == DidomiToggle.State.ENABLED
            val vendor = selectedVendor.value
            return Accessibility(
                label = "$consentLabel, ${vendor?.name.orEmpty()}",
                actionDescription = languagesHelper.translate("read_more"),
                stateDescription = if (consentEnabled)
                    languagesHelper.translate("enabled") else
                    languagesHelper.translate("disabled")
            )
        }

    /**
     * A vendor without any purpose ids shows no toggle and is never checked; otherwise
     * isVendorEnabled decides. A negative position falls back to the vendor's index in vendors,
     * which is -1 when the vendor is not there.
     */
    internal fun createVendorItem(position: Int, vendor: InternalVendor): ListItem5.Vendor {
        val hasState = hasAnyPurposeIds(vendor)
        val isChecked = hasState && isVendorEnabled(vendor)
        return ListItem5.Vendor(
            accessibility = Accessibility(
                actionDescription = languagesHelper.translate("open_partner_details"),
                collectionItemPosition = if (position >= 0) position else vendors.indexOf(vendor)
            ),
            vendor = vendor,
            hasState = hasState,
            title = vendor.name,
            status = getVendorStatusText(vendor),
            isChecked = isChecked,
            isIAB = isIabVendor(vendor)
        )
    }

    /**
     * Example: a vendor with both kinds of purposes that is in enabledVendors and also in
     * disabledLegitimateVendors has consent on and legitimate interest off, so mix_status is
     * shown. Both on gives purposes_on and both off gives purposes_off. A vendor with neither kind
     * gets an empty string.
     */
    internal fun getVendorStatusText(vendor: InternalVendor): String {
        val hasPurposesIds = hasPurposeIds(vendor)
        val hasLegitimatePurposes = hasLegIntPurposeIds(vendor)

        return if (hasPurposesIds && hasLegitimatePurposes) {
            val hasAllConsent = vendor in userChoicesInfoProvider.enabledVendors
            val hasAllLegitimate = vendor !in userChoicesInfoProvider.disabledLegitimateVendors

            languagesHelper.getText(
                when {
                    hasAllConsent != hasAllLegitimate -> "mix_status"
                    hasAllConsent -> "purposes_on"
                    else -> "purposes_off"
                }
            )
        } else if (hasPurposesIds) {
            val hasAllConsent = vendor in userChoicesInfoProvider.enabledVendors
            getPurposesStatusText(hasAllConsent)
        } else if (hasLegitimatePurposes) {
            val hasAllLegitimate = vendor !in userChoicesInfoProvider.disabledLegitimateVendors
            getPurposesStatusText(hasAllLegitimate)
        } else {
            ""
        }
    }

    val legIntClaimText: String
        get() = legitimateInterestLabel

    /**
     * Follows the same pattern as privacyPolicyDescription, but uses the legitimate-interest claim
     * URL.
     */
    internal val legIntLinkDescription: String
        get() =
            selectedVendor.value?.let { vendor ->
                getLegIntClaimUrl(vendor)
                    .let {
                        if (it.isNullOrBlank()) {
                            ""
                        } else {
                            languagesHelper.translate(
                                "external_link_description",
                                replacements = mapOf("{url}" to it)
                            )
                        }
                    }
            } ?: ""

    internal val iabTransparencyButtonTitle: String
        get() = languagesHelper.getText("vendor_iab_transparency_button_title")

    /**
     * Built from iabPolicyUrl alone, so it does not depend on the selected vendor.
     */
    internal val externalLinkDescription: String
        get() =
            languagesHelper.translate(
                "external_link_description",
                replacements = mapOf("{url}" to iabPolicyUrl)
            )
}
