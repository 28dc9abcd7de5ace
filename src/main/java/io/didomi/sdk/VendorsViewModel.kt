/*
 * Backs the partner preferences screen: it reads vendors, purposes and texts from the
 * repositories, turns them into translated labels, spans and ListItem6 rows, and writes the user's
 * consent and legitimate-interest choices into userChoicesInfoProvider. Lazy properties read
 * configuration and the sorted vendor list once, while most labels are translated again on every
 * read. The selected vendor and its consent and legitimate-interest states live in LiveData, set
 * by updateSelectedVendor and refreshSelectedVendorStates and read back by the accessibility
 * getters. Each vendor's state is derived by isVendorOn and isVendorDisabled from four sets in
 * userChoicesInfoProvider. Most setters change those sets and then dispatch a preferences event.
 */
package io.didomi.sdk

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.models.SpecialPurpose
import io.didomi.sdk.view.mobile.DidomiToggle.State
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no choice state of its own apart from the LiveData fields; the consent and
 * legitimate-interest sets belong to userChoicesInfoProvider, so other users of that provider see
 * every change made here.
 */
internal open class VendorsViewModel(
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val eventsRepository: EventDispatcher,
    private val languagesHelper: LanguageTextManager,
    private val themeProvider: ThemeProvider,
    private val userChoicesInfoProvider: UserChoicesInfoProvider,
    private val vendorRepository: VendorRepository,
    val logoProvider: LogoProvider,
    private val coroutineDispatcher: CoroutineDispatcher
) :
    ViewModel() {

    /**
     * Set to true only for the duration of refreshSelectedVendorStates, so code reacting to the
     * selected-vendor LiveData while it is being set can tell that change apart from a user
     * action.
     */
    var isUpdating = false

    /**
     * Gates every IAB-specific branch here (name suffix, disclaimer key); being lazy, it is read
     * from the configuration once and not again.
     */
    private val isIabEnabled: Boolean by lazy {
        configurationRepository.appConfiguration.isGdprApplicable()
    }

    /**
     * Snapshot taken on first access; vendors added to the repository later do not appear, and all
     * derived flags below reuse this same list.
     */
    val vendors: List<InternalVendor> by lazy {
        vendorRepository.getVendors()
            .toList()
            .sortedByName()
    }

    /**
     * Needs at least two vendors and at least one with consent or legitimate-interest purposes; a
     * single vendor or a list of vendors without purposes gets no bulk row.
     */
    val isBulkActionsAvailable: Boolean by lazy {
        vendors.any { hasAnyPurposeIds(it) } && vendors.size > 1
    }

    private val isBulkConsentEnabled: Boolean by lazy {
        configurationRepository.isNonMixed
    }

    /**
     * False for an empty list, which keeps the all-legitimate-interest shortcut in isVendorOn and
     * the default-enabled rows from applying when there are no vendors.
     */
    private val areAllLegIntEnabled: Boolean by lazy {
        vendors.isNotEmpty() && vendors.all { it.hasOnlyLegIntPurposes }
    }

    private val textConfig by lazy {
        configurationRepository.appConfiguration.preferences.content
    }

    val isLegIntAllowed: Boolean by lazy {
        configurationRepository.appConfiguration.isConsentRequired()
    }

    val isCookieNoticeVisible: Boolean by lazy {
        configurationRepository.appConfiguration.app.isCookieNoticeVisible
    }

    val selectedVendor = MutableLiveData<InternalVendor>()
    val selectedVendorConsentState = MutableLiveData<State>()
    val selectedVendorLegIntState = MutableLiveData<State>()
    private val deviceStorageComplete = MutableLiveData<Boolean>()

    /**
     * Parsed as ((consented or no consent purposes) and LI not disabled) or (areAllLegIntEnabled
     * and LI not disabled). Example: a vendor with consent purposes, not in enabledVendors, LI not
     * disabled gives false, but gives true once areAllLegIntEnabled is true, since then consent is
     * not required.
     */
    private fun isVendorOn(vendor: InternalVendor): Boolean {
        val hasPurposes = hasPurposeIds(vendor)
        val hasLegIntPurposes = hasLegIntPurposeIds(vendor)
        val isVendorEnabled = userChoicesInfoProvider.enabledVendors.contains(vendor)
        val isVendorLegIntEnabled =
            !userChoicesInfoProvider.disabledLegitimateVendors.contains(vendor) || !hasLegIntPurposes

        return (
                isVendorEnabled || !hasPurposes) &&
                isVendorLegIntEnabled ||
                areAllLegIntEnabled &&
                isVendorLegIntEnabled
    }

    /**
     * Indexed by State.ordinal in vendorRowItem, so the order of these three entries must follow
     * the declaration order of State.
     */
    private val consentActionLabels: List<String>
        get() = listOf(
            languagesHelper.translate(
                "reset_consent_action",
                replacements = targetNameParams
            ),
            languagesHelper.translate(
                "disable_consent_action",
                replacements = targetNameParams
            ),
            languagesHelper.translate(
                "enable_consent_action",
                replacements = targetNameParams
            )
        )

    /**
     * Also indexed by State.ordinal, through the ordinal chosen in vendorDetailsItem.
     */
    private val legIntActionLabels: List<String>
        get() = listOf(
            languagesHelper.translate(
                "enable_li_action",
                replacements = targetNameParams
            ),
            languagesHelper.translate(
                "disable_li_action",
                replacements = targetNameParams
            ),
            languagesHelper.translate(
                "enable_li_action",
                replacements = targetNameParams
            )
        )

    private val openPartnerDetailsLabel: String
        get() = languagesHelper.translate("open_partner_details")

    private val allPartnersActionLabels: List<String>
        get() = listOf(
            languagesHelper.translate("reset_all_partners"),
            languagesHelper.translate("disable_all_partners"),
            languagesHelper.translate("enable_all_partners")
        )

    private val thisPartnerActionLabels: List<String>
        get() = listOf(
            languagesHelper.translate("reset_this_partner"),
            languagesHelper.translate("disable_this_partner"),
            languagesHelper.translate("enable_this_partner")
        )

    /**
     * Shared by the vendor row, the detail toggle, the bulk row and every vendor item as state
     * descriptions indexed by State.ordinal.
     */
    private val stateLabels: List<String>
        get() = listOf(
            languagesHelper.translate("disabled"),
            languagesHelper.translate("enabled"),
            languagesHelper.translate("unspecified")
        )

    private val iabTransparencyButtonTitle: String
        get() = languagesHelper.translate("vendor_iab_transparency_button_title")

    // Device Storage Disclosures
    val deviceStorageLabel: String
        get() {
            return languagesHelper.translate("device_storage")
        }

    private val deviceStorageLinkLabel: String
        get() {
            return languagesHelper.translate("device_storage_link")
        }

    fun getDeviceStorageDisclosureText(vendor: InternalVendor): Spanned {
        // When the vendor has no disclosure URL the same label is still turned into a link, only
        // without the vendor's URL.
        return vendor.deviceStorageDisclosureUrl?.let { deviceStorageLinkLabel.toLinkHtml(it) }
            ?: deviceStorageLinkLabel.toLinkHtml("")
    }

    /**
     * Exposes the private LiveData so the background loader and observers share one instance.
     */
    val deviceStorageCompleteState: MutableLiveData<Boolean>
        get() = deviceStorageComplete

    /**
     * A LiveData that was never set reads as null, which counts as incomplete here.
     */
    val isDeviceStorageComplete: Boolean
        get() = deviceStorageComplete.value == true

    open val vendorRowItem: Accessibility
        get() {
            // With no consent state yet the row is described as UNKNOWN, and that ordinal picks
            // both the action and the state label.
            val index = selectedVendorConsentState.value?.ordinal ?: State.UNKNOWN.ordinal

            return Accessibility(
                consentLabel + ", " + (selectedVendor.value?.name ?: ""),
                consentActionLabels[index],
                stateLabels[index]
            )
        }

    open val vendorDetailsItem: Accessibility
        get() {
            // Legitimate interest defaults to ENABLED when nothing has been set, matching
            // refreshSelectedVendorStates.
            val index = selectedVendorLegIntState.value ?: State.ENABLED
            // The action label only uses the ENABLED or UNKNOWN entry, so a DISABLED toggle is
            // given the UNKNOWN action text, while the state label still uses the real state.
            val safeIndex = if (index == State.ENABLED) index else State.UNKNOWN

            return Accessibility(
                legitimateInterestDataLabel + ", " + (selectedVendor.value?.name ?: ""),
                legIntActionLabels[safeIndex.ordinal],
                stateLabels[index.ordinal]
            )
        }

    val iabTcfLinkLabel: String
        get() = languagesHelper.translate("link_iab_tcf_website")

    val userInformationButton: Accessibility
        get() {
            return Accessibility(
                userInformationTitle,
                languagesHelper.translate("access_user_information")
            )
        }

    open val userInformationTitle: String
        get() {
            return languagesHelper.translate("user_information_title")
        }

    /**
     * Returns null whenever bulk actions are unavailable; vendorItems relies on this same
     * condition for its cast.
     */
    val bulkVendorItem: ListItem6.BulkItem?
        get() {
            if (!isBulkActionsAvailable) {
                return null
            }

            val allPartnersTitle = allPartnersTitle
            // From Android R the title is given as accessibility text, before it is given as fallback text
            val hasAccessibilityTitle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

            // The title is passed in exactly one of the accessibility-title slot and the fallback
            // slot, depending on the Android version; the bulk toggle offers a middle state only
            // when not every vendor is legitimate-interest only.
            return ListItem6.BulkItem(
                allPartnersTitle,
                if (hasAccessibilityTitle) allPartnersTitle else null,
                allPartnersActionLabels,
                stateLabels,
                if (hasAccessibilityTitle) null else allPartnersTitle,
                !areAllLegIntEnabled,
                bulkState
            )
        }

    /**
     * Built fresh on every read: a header, then the bulk row when available, then the
     * letter-indexed vendor rows.
     */
    val vendorItems: List<ListItem6>
        get() {
            val result = mutableListOf<ListItem6>()

            result.add(
                ListItem6.HeaderItem(
                    selectPartnersLabel,
                    specialFeaturesText,
                    userInformationButton,
                    userInformationTitle
                )
            )

            if (isBulkActionsAvailable) {
                // The cast holds because bulkVendorItem only returns null when
                // isBulkActionsAvailable is false, the same flag tested just above.
                result.add(bulkVendorItem as ListItem6.BulkItem)
            }

            result.addAll(buildSortedVendorItems())

            return result
        }

    val bulkState: State
        get() {
            // Check state of each vendor (both consent and LI)
            return when {
                areAllVendorsConsented -> State.ENABLED
                areAllVendorsDisabled -> State.DISABLED
                else -> State.UNKNOWN
            }
        }

    val purposesBackButton: Accessibility
        get() = Accessibility(
            languagesHelper.translate("close"),
            languagesHelper.translate("go_back_to_purposes_list")
        )

    val partnersBackButton: Accessibility
        get() = Accessibility(
            languagesHelper.translate("close"),
            languagesHelper.translate("go_back_to_partners_list")
        )

    val consentLabel: String
        get() = languagesHelper.translate("data_processing_based_consent")

    val legitimateInterestDataLabel: String
        get() {
            return languagesHelper.translate("data_processing_based_legitimate_interest")
        }

    val tcfPolicyLink: String
        get() = NoticeTextResolver.resolveNoticeText(configurationRepository, languagesHelper)

    val requiredDataProcessingLabel: String
        get() = languagesHelper.translate("required_data_processing")

    val additionalDataProcessingLabel: String
        get() = languagesHelper.translate("additional_data_processing")

    val selectPartnersLabel: String
        get() = languagesHelper.translate("select_partners")

    val specialFeaturesText: Spanned?
        get() {
            // Null when the configuration has no vendor text, so the header then shows no
            // special-features text.
            return textConfig.textVendors?.let { languagesHelper.getTextWithMacros(it).toSpanned() }
        }

    /**
     * Uses setValue, so it must run on the main thread; the completion flag is reset from the
     * vendor each time a vendor is selected.
     */
    open fun updateSelectedVendor(vendor: InternalVendor) {
        selectedVendor.value = vendor
        deviceStorageComplete.value = vendor.isDeviceStorageDisclosureComplete
    }

    fun hasValidDeviceStorageUrl(vendor: InternalVendor): Boolean {
        val url = vendor.deviceStorageDisclosureUrl
        // Requires both checks: a web URL that is not a JSON URL.
        return isWebUrl(url) && !isJsonUrl(url)
    }

    fun hasDeviceStorageDisclosures(vendor: InternalVendor): Boolean {
        // Null disclosures or a null list count as no disclosures, the same as an empty list.
        return vendor.deviceStorageDisclosures?.disclosuresList?.isNotEmpty() == true
    }

    val areAllVendorsConsented: Boolean
        get() = vendors.all { isVendorOn(it) }

    val areAllVendorsDisabled: Boolean
        get() = vendors.all { isVendorDisabled(it) }

    /**
     * A blank privacy URL falls back to the language-specific URLs, tried for the current locale,
     * then the default language, then English; null if none matches.
     */
    fun getPrivacyPolicyUrl(vendor: InternalVendor): String? {
        return if (vendor.privacyPolicyUrl.isNullOrBlank()) {
            vendor.findUrlForLanguages(
                languagesHelper.currentLocaleTag,
                languagesHelper.defaultLanguageCode,
                "en"
            )?.privacy
        } else {
            vendor.privacyPolicyUrl
        }
    }

    fun getLegIntClaimUrl(vendor: InternalVendor): String? {
        return vendor.findUrlForLanguages(
            languagesHelper.currentLocaleTag,
            languagesHelper.defaultLanguageCode,
            "en"
        )?.legIntClaim
    }

    fun getPurposesByVendor(vendor: InternalVendor): Pair<String, List<DataProcessingDisplay>>? {
        // The return inside ifEmpty exits the whole function, so a vendor without resolvable
        // consent purposes gets no section instead of an empty one; the three methods below follow
        // the same pattern.
        val vendorPurposes = getPurposes(vendor).ifEmpty { return null }

        return Pair(
            consentLabel,
            vendorPurposes.buildRetentionItems(vendor.dataRetention)
        )
    }

    fun getLegIntPurposesInfo(vendor: InternalVendor): Pair<String, List<DataProcessingDisplay>>? {
        val items = getLegIntPurposes(vendor).ifEmpty { return null }

        return Pair(
            legitimateInterestDataLabel,
            items.buildRetentionItems(vendor.dataRetention)
        )
    }

    fun getSpecialPurposesInfo(vendor: InternalVendor): Pair<String, List<DataProcessingDisplay>>? {
        val items = vendorRepository.getSpecialPurposes(vendor).ifEmpty { return null }

        return Pair(
            requiredDataProcessingLabel,
            items.buildRetentionItems(vendor.dataRetention)
        )
    }

    fun getAdditionalDataInfo(vendor: InternalVendor): Pair<String, List<DataProcessingDisplay>>? {
        val additionalDataUsed = vendorRepository.getAdditionalDataProcessing(vendor).ifEmpty { return null }

        return Pair(
            additionalDataProcessingLabel,
            additionalDataUsed.buildRetentionItems(vendor.dataRetention)
        )
    }

    fun getDataCategoriesInfo(vendor: InternalVendor): Pair<String, List<DataCategoryDisplay>>? {
        val dataCategories = vendorRepository.getDataCategories(vendor).ifEmpty { return null }

        return Pair(
            dataCategoriesLabel,
            dataCategories.map { DataCategoryDisplay(it.name, it.description.trim()) }
        )
    }

    protected val targetNameParams: Map<String, String>
        get() {
            // Feeds the {targetName} placeholder of the action labels; with no selected vendor the
            // name becomes empty.
            return mapOf("{targetName}" to (selectedVendor.value?.name ?: ""))
        }

    fun getVendorNameText(vendor: InternalVendor): CharSequence {
        return if (isIabVendor(vendor)) {
            // Appends the IAB TCF tag after a tab gap; the no-break space keeps the tag on one
            // line.
            val text = String.format("%s \t\t %s", vendor.name.unescapeAmpersands(), "IAB\u00A0TCF")
            val spannableString = SpannableString(text)
            // The suffix is 7 characters (three letters, the no-break space, three letters), so
            // the spans below cover exactly the tag.
            val iabStart = text.length - 7

            spannableString.setSpan(ForegroundColorSpan(themeProvider.disabledTextColor), iabStart, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), iabStart, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString
        } else {
            vendor.name.unescapeAmpersands()
        }
    }

    /**
     * Same tag as getVendorNameText but comma-separated and without spans, for use as an
     * accessibility title.
     */
    private fun getVendorNameWithTcf(vendor: InternalVendor): String {
        return if (isIabVendor(vendor)) {
            String.format("%s, %s", vendor.name.unescapeAmpersands(), "IAB\u00A0TCF")
        } else {
            vendor.name.unescapeAmpersands()
        }
    }

    /**
     * Example: cookieMaxAgeSeconds 0 with non-cookie access gives the browsing-session text, a
     * space, then the other-storage text; a null duration returns only the other-storage text, or
     * null for a cookie-only vendor.
     */
    fun getStorageDurationText(vendor: InternalVendor): String? {
        val replacements = mutableMapOf("{vendorName}" to vendor.name)
        val duration = vendor.cookieMaxAgeSeconds
        val otherStorage = if (vendor.usesNonCookieAccess) {
            languagesHelper.translate("other_means_of_storage")
        } else {
            null
        }

        if (duration == null) {
            return otherStorage
        }

        // Positive durations get a humanized duration plus a trailing period; zero and negative
        // values use the browsing-session text instead.
        val storageDurationText = if (duration > 0) {
            replacements["{humanizedStorageDuration}"] = DateHelper.formatTimeAgo(languagesHelper, duration)

            languagesHelper.getText(
                "vendor_storage_duration",
                TextTransform.NONE,
                replacements
            ) + "."
        } else {
            languagesHelper.getText(
                "browsing_session_storage_duration",
                TextTransform.NONE,
                replacements
            )
        }

        return otherStorage?.let {
            String.format("%s %s", storageDurationText, otherStorage)
        }
            ?: storageDurationText
    }

    fun getPrivacyPolicyTextUnderlined(vendor: InternalVendor): SpannableString {
        // The marker is appended before the span is set, so the underline covers it as well; the
        // two methods below build their text the same way.
        val string = getPrivacyPolicyButtonTitle(vendor) + "[§]"
        val content = SpannableString(string)
        content.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return content
    }

    fun getIabTransparencyLinkUnderlined(): SpannableString {
        val string = iabTransparencyButtonTitle + "[§]"
        val content = SpannableString(string)
        content.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return content
    }

    fun getLegitimateInterestLinkUnderlined(): SpannableString {
        val string = legitimateInterestLabel + "[§]"
        val content = SpannableString(string)
        content.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return content
    }

    fun hasPurposeIds(vendor: InternalVendor): Boolean = vendor.purposeIds.any()

    fun hasLegIntPurposeIds(vendor: InternalVendor): Boolean = vendor.legIntPurposeIds.any()

    /**
     * True when the vendor has at least one consent or one legitimate-interest purpose id;
     * buildVendorState gives vendors without either no toggle state.
     */
    fun hasAnyPurposeIds(vendor: InternalVendor): Boolean = hasPurposeIds(vendor) || hasLegIntPurposeIds(vendor)

    fun hasOnlyLegIntPurposeIds(vendor: InternalVendor): Boolean =
        hasLegIntPurposeIds(vendor) && !hasPurposeIds(vendor)

    fun getPrivacyPolicyButtonTitle(vendor: InternalVendor): String {
        return languagesHelper.translate(
            "vendor_privacy_policy_button_title",
            replacements = mapOf("{vendorName}" to vendor.name)
        )
    }

    fun getVendorDisclaimer(vendor: InternalVendor): String {
        val replacements = mapOf(
            "{name}" to vendor.name
        )

        // The legitimate-interest key wins over the plain IAB key, and both need IAB to be
        // enabled, so in that case every vendor gets the non-IAB disclaimer.
        val translateKey = getDisclaimerKey(vendor)

        val disclaimerText = languagesHelper.translate(
            translateKey,
            replacements = replacements
        )

        // Anchor tags are removed from the translated text before it is returned.
        return disclaimerText.stripAnchorTags()
    }

    private fun getDisclaimerKey(vendor: InternalVendor): String {
        return when {
            hasLegIntClaim(vendor) -> "iab_vendor_disclaimer_li"
            isIabVendor(vendor) -> "iab_vendor_disclaimer"
            else -> "non_iab_vendor_disclaimer"
        }
    }

    private fun hasLegIntClaim(vendor: InternalVendor): Boolean {
        return isIabEnabled && vendor.isIabVendor && vendor.hasLegIntClaim
    }

    fun isIabVendor(vendor: InternalVendor): Boolean {
        return isIabEnabled && vendor.isIabVendor
    }

    val privacyPolicyLinkLabel: String
        get() = languagesHelper.translate("link_privacy_policy")

    val purposesDescription: Spanned?
        get() {
            return textConfig.subTextVendors?.let { languagesHelper.getTextWithMacros(it).fromHtml2() }
        }

    protected val dataCategoriesLabel: String
        get() = languagesHelper.translate("categories_of_data")

    /**
     * The count is the size of the lazy vendor snapshot, for example "(12)" after the translated
     * label for twelve vendors.
     */
    val allPartnersTitle: String
        get() = languagesHelper.translate("all_partners") + " (${vendors.size})"

    val saveLabel: String
        get() = languagesHelper.getText(
            textConfig.save,
            "save_11a80ec3"
        )

    val saveAndBackButton: Accessibility
        get() = Accessibility(
            saveLabel,
            languagesHelper.translate("save_vendor_and_back_to_purpose")
        )

    /**
     * Label lists are read once here rather than once per vendor, since each getter translates
     * again on every access.
     */
    private fun buildSortedVendorItems(): List<ListItem6> {
        val thisPartnerActions = thisPartnerActionLabels
        val initialStates = stateLabels

        val sectionLabel = if (isBulkConsentEnabled) openPartnerDetailsLabel else null
        val vendors = vendors

        val items: MutableList<ListItem6> = vendors.map { vendor ->
            ListItem6.VendorItem(
                vendor = vendor,
                accessibilityActionDescription = sectionLabel,
                accessibilityStateActionDescription = thisPartnerActions,
                accessibilityStateDescription = initialStates,
                hasBulkAction = isBulkActionsAvailable,
                shouldBeEnabledByDefault = areAllLegIntEnabled,
                canShowDetails = isBulkConsentEnabled
            )
        }.toMutableList()

        // Names starting with anything other than A–Z after uppercasing, or empty names, are
        // grouped under '#'; groupBy keeps groups in the order their first member appears in the
        // sorted list.
        val groupedByFirstLetter = items.groupBy {
            (it as ListItem6.VendorItem).vendor.name
                .firstOrNull()
                ?.uppercaseChar()
                ?.takeIf { c -> c in 'A'..'Z' } ?: '#'
        }

        val indexedItems = mutableListOf<ListItem6>()

        // Example: Acme, Beta, Bravo gives IndexItem A, Acme, IndexItem B, Beta, Bravo.
        for ((letter, list) in groupedByFirstLetter) {
            indexedItems.add(ListItem6.IndexItem(letter))
            indexedItems.addAll(list)
        }

        // Positions are the final list indices (0 to 4 in the example above); each item here must
        // be a ListItem6.IndexedItem or the cast throws.
        indexedItems.forEachIndexed { index, item ->
            (item as ListItem6.IndexedItem).position = index
        }

        return indexedItems
    }

    /**
     * Same settings as the rows in buildSortedVendorItems, plus the detailed info that those rows
     * do not get.
     */
    fun buildVendorItem(vendor: InternalVendor): ListItem6.VendorItem {
        val sectionLabel = if (isBulkConsentEnabled) openPartnerDetailsLabel else null
        val thisPartnerActions = thisPartnerActionLabels

        return ListItem6.VendorItem(
            vendor,
            accessibilityActionDescription = sectionLabel,
            accessibilityStateActionDescription = thisPartnerActions,
            accessibilityStateDescription = stateLabels,
            hasBulkAction = isBulkActionsAvailable,
            shouldBeEnabledByDefault = areAllLegIntEnabled,
            canShowDetails = isBulkConsentEnabled,
            detailedInfo = buildVendorState(vendor)
        )
    }

    /**
     * A vendor with no purposes of either kind gets a null state; the middle state is offered only
     * when the vendor is not legitimate-interest only and not every vendor is.
     */
    fun buildVendorState(vendor: InternalVendor): ListItem6.VendorItem.DetailedInfo {
        return ListItem6.VendorItem.DetailedInfo(
            title = getVendorNameText(vendor),
            accessibilityTitle = getVendorNameWithTcf(vendor),
            state = if (hasAnyPurposeIds(vendor)) getVendorState(vendor) else null,
            hasMiddleState = !vendor.hasOnlyLegIntPurposes && !areAllLegIntEnabled
        )
    }

    val legitimateInterestLabel: String
        get() = languagesHelper.translate("legitimate_interest")

    private fun getPurpose(purposeId: String?): InternalPurpose? {
        // A null id gives null without asking the repository, so getPurposes and getLegIntPurposes
        // drop it.
        return purposeId?.let { vendorRepository.getPurpose(it) }
    }

    /**
     * ENABLED takes precedence when both checks could hold.
     */
    fun getVendorState(vendor: InternalVendor): State {
        return if (isVendorOn(vendor)) {
            State.ENABLED
        } else if (isVendorDisabled(vendor)) {
            State.DISABLED
        } else {
            State.UNKNOWN
        }
    }

    /**
     * Like isVendorOn but with the disabled sets, and with no all-legitimate-interest shortcut: a
     * vendor without LI purposes counts as LI-disabled, so only its consent decides.
     */
    private fun isVendorDisabled(vendor: InternalVendor): Boolean {
        val hasPurposes = hasPurposeIds(vendor)
        val hasLegIntPurposes = hasLegIntPurposeIds(vendor)
        val isVendorDisabled = userChoicesInfoProvider.disabledVendors.contains(vendor)
        val isVendorLegIntDisabled =
            userChoicesInfoProvider.disabledLegitimateVendors.contains(vendor) || !hasLegIntPurposes

        return (
                isVendorDisabled || !hasPurposes) &&
                isVendorLegIntDisabled
    }

    private fun unsetVendorConsent(vendor: InternalVendor) {
        userChoicesInfoProvider.removeVendor(vendor)
    }

    /**
     * Changes only the consent choice; UNKNOWN removes it and dispatches no event.
     */
    fun setVendorConsentStatus(vendor: InternalVendor, state: State) {
        when (state) {
            State.DISABLED -> {
                disableVendorConsent(vendor)
                dispatchEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            State.ENABLED -> {
                enableVendorConsent(vendor)
                dispatchEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            State.UNKNOWN -> unsetVendorConsent(vendor)
        }
    }

    private fun disableVendorConsent(vendor: InternalVendor) {
        userChoicesInfoProvider.disableVendor(vendor)
    }

    private fun enableVendorConsent(vendor: InternalVendor) {
        userChoicesInfoProvider.enableVendor(vendor)
    }

    private fun enableVendorLegInt(vendor: InternalVendor) {
        userChoicesInfoProvider.enableLegitimateVendor(vendor)
    }

    private fun disableVendorLegInt(vendor: InternalVendor) {
        userChoicesInfoProvider.disableLegitimateVendor(vendor)
    }

    val iabPolicyUrl: String
        get() = "https://iabeurope.eu/iab-europe-transparency-consent-framework-policies/"

    fun loadVendorDeviceStorageDisclosures(vendor: InternalVendor) {
        // A new scope is created on each call and is not tied to this ViewModel's lifecycle.
        val scope = CoroutineScope(coroutineDispatcher)

        scope.launch {
            configurationRepository.loadDeviceStorageDisclosures(vendor)
            // postValue is used because this may run off the main thread; the value reaches
            // observers later on the main thread.
            deviceStorageCompleteState.postValue(true)
        }
    }

    /**
     * Unlike setVendorConsentStatus, this sets consent and legitimate interest together, touching
     * only the kinds of purposes the vendor has.
     */
    fun setVendorConsentState(vendor: InternalVendor, finalState: State) {
        when (finalState) {
            State.DISABLED -> {
                if (hasPurposeIds(vendor)) {
                    disableVendorConsent(vendor)
                }
                if (hasLegIntPurposeIds(vendor)) {
                    disableVendorLegInt(vendor)
                }
                dispatchEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            State.ENABLED -> {
                if (hasPurposeIds(vendor)) {
                    enableVendorConsent(vendor)
                }
                if (hasLegIntPurposeIds(vendor)) {
                    enableVendorLegInt(vendor)
                }
                dispatchEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            // The middle state clears consent but keeps legitimate interest enabled; the agree
            // event is sent only for a legitimate-interest-only vendor, for which UNKNOWN means
            // the same as on.
            State.UNKNOWN -> {
                val hasPurpose = hasPurposeIds(vendor)
                if (hasPurpose) {
                    unsetVendorConsent(vendor)
                }
                if (hasLegIntPurposeIds(vendor)) {
                    enableVendorLegInt(vendor)
                    if (!hasPurpose) {
                        dispatchEvent(PreferencesClickVendorAgreeEvent(vendor.id))
                    }
                }
            }
        }
    }

    /**
     * Reads the choice sets and pushes them into the two LiveData fields, legitimate interest
     * first, then consent.
     */
    fun refreshSelectedVendorStates(selectedVendor: InternalVendor) {
        isUpdating = true
        setSelectedVendorLegIntState(
            if (userChoicesInfoProvider.disabledLegitimateVendors.contains(selectedVendor)) {
                State.DISABLED
            } else {
                // LI is always enabled by default
                State.ENABLED
            }
        )

        setSelectedVendorConsentState(
            when {
                // The disabled set is checked before the enabled set, so a vendor found in both
                // shows as DISABLED.
                userChoicesInfoProvider.disabledVendors.contains(selectedVendor) -> State.DISABLED
                userChoicesInfoProvider.enabledVendors.contains(selectedVendor) -> State.ENABLED
                else -> State.UNKNOWN
            }
        )

        isUpdating = false
    }

    /**
     * UNKNOWN leaves the legitimate-interest choice unchanged and sends no event.
     */
    fun setVendorLegIntState(vendor: InternalVendor, legIntState: State) {
        when (legIntState) {
            State.DISABLED -> {
                disableVendorLegInt(vendor)
                dispatchEvent(PreferencesClickVendorDisagreeEvent(vendor.id))
            }
            State.ENABLED -> {
                enableVendorLegInt(vendor)
                dispatchEvent(PreferencesClickVendorAgreeEvent(vendor.id))
            }
            else -> {}
        }
    }

    /**
     * Changes no stored choice; setEnabledVendors does that. UNKNOWN sends no click event but
     * still tracks the change.
     */
    fun setAllVendorsState(finalState: State) {
        when (finalState) {
            State.ENABLED -> dispatchEvent(PreferencesClickAgreeToAllVendorsEvent())
            State.DISABLED -> dispatchEvent(PreferencesClickDisagreeToAllVendorsEvent())
            else -> {}
        }
        notifyPreferencesChanged()
    }

    fun getPurposes(vendor: InternalVendor): List<InternalPurpose> {
        return vendor.purposeIds
            .mapNotNull { purposeId ->
                getPurpose(purposeId)
            }
    }

    fun getLegIntPurposes(vendor: InternalVendor): List<InternalPurpose> {
        return vendor.legIntPurposeIds.mapNotNull { purposeId ->
            getPurpose(purposeId)
        }
    }

    /**
     * Rebuilds all four sets from scratch, so any vendor outside the vendors snapshot loses its
     * choices here.
     */
    fun setEnabledVendors(finalState: State) {
        userChoicesInfoProvider.run {
            enabledVendors.clear()
            disabledVendors.clear()
            enabledLegitimateVendors.clear()
            disabledLegitimateVendors.clear()

            // Example with UNKNOWN: no vendor enters the consent sets, but every vendor with LI
            // purposes goes into enabledLegitimateVendors, because only DISABLED takes the other
            // branch.
            vendors.forEach { vendor ->
                if (hasPurposeIds(vendor)) {
                    if (finalState == State.DISABLED) {
                        disabledVendors.add(vendor)
                    } else if (finalState == State.ENABLED) {
                        enabledVendors.add(vendor)
                    }
                }

                if (hasLegIntPurposeIds(vendor)) {
                    if (finalState == State.DISABLED) {
                        disabledLegitimateVendors.add(vendor)
                    } else {
                        enabledLegitimateVendors.add(vendor)
                    }
                }
            }
        }
    }

    /**
     * Items are sorted by name; without retention data each item carries only its trimmed name.
     */
    private fun Collection<DataProcessing>.buildRetentionItems(
        dataRetention: InternalVendor.DataRetention?
    ): List<DataProcessingDisplay> {
        return sortedWith(compareBy { it.name })
            .map { item ->
                val data =
                    if (dataRetention == null) {
                        DataProcessingDisplay(item.name.trim())
                    } else {
                        val duration = when (item) {
                            is InternalPurpose -> {
                                // Lookup order: the item's own id, then its IAB id, then the
                                // standard retention; other DataProcessing types get no duration
                                // at all.
                                dataRetention.purposes?.get(item.id)
                                    ?: dataRetention.purposes?.get(item.iabId)
                                    ?: dataRetention.stdRetention
                            }
                            is SpecialPurpose -> {
                                dataRetention.specialPurposes?.get(item.id)
                                    ?: dataRetention.specialPurposes?.get(item.iabId)
                                    ?: dataRetention.stdRetention
                            }
                            else -> null
                        }

                        val retentionText = when {
                            duration == null -> null
                            // Only exactly 1 uses the singular text; 0 and every other value use
                            // the plural.
                            duration == 1 -> languagesHelper.translate(
                                "day_singular",
                                replacements = mapOf("{nb}" to duration.toString())
                            )
                            else -> languagesHelper.translate(
                                "day_plural",
                                replacements = mapOf("{nb}" to duration.toString())
                            )
                        }

                        // The retention heading is set only when there is a retention text, so an
                        // item without a duration shows neither.
                        val retentionTitle = if (retentionText != null) {
                            languagesHelper.translate("retention_time")
                        } else null

                        DataProcessingDisplay(item.name.trim(), retentionText, retentionTitle)
                    }

                data
            }
    }

    /**
     * Uses setValue, so call it on the main thread; refreshSelectedVendorStates sets it while
     * isUpdating is true.
     */
    fun setSelectedVendorConsentState(state: State) {
        selectedVendorConsentState.value = state
    }

    fun setSelectedVendorLegIntState(state: State) {
        selectedVendorLegIntState.value = state
    }

    /**
     * Tracks a change for the API event repository only; it dispatches no preferences event and
     * changes no choice.
     */
    fun notifyPreferencesChanged() {
        apiEventsRepository.trackVendorChanged()
    }

    fun notifyPreferencesClosed() {
        apiEventsRepository.trackShownVendors()
    }

    /**
     * Sends the event to eventsRepository; the setters above call it after each choice change that
     * has a matching click event.
     */
    fun dispatchEvent(event: Event) {
        eventsRepository.dispatchEvent(event)
    }
}
