/*
 * Backs a consent notice screen. It derives flags, labels, texts and accessibility descriptions
 * from the configuration and translation helpers, and turns button clicks into consent updates,
 * dispatched events and hiding the notice. Most values are lazy, so each is computed once from
 * configuration on first read and later configuration changes are not seen. Whether the regulation
 * is CCPA picks the label set passed to the translation lookups and turns off the button mode, the
 * partner link and the disagree option. Subclasses may override showPartnersInText and
 * getNoticeAndPartnersProperties.
 */
package io.didomi.sdk

import androidx.lifecycle.ViewModel
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent

internal open class NoticeViewModel(
    protected val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val eventsRepository: EventDispatcher,
    private val vendorRepository: VendorRepository,
    resourcesHelper: LocaleResources,
    protected val languagesHelper: LanguageTextManager,
    val logoProvider: LogoProvider,
    private val navigationManager: ConsentUiController,
    private val organizationUserRepository: UserState,
) : ViewModel() {

    /**
     * True only when the configured regulation is CCPA; the label set and several visibility flags
     * below depend on it.
     */
    val isConfigEnabled: Boolean by lazy { configurationRepository.regulation == Regulation.CCPA }
    private val contentStyle by lazy {
        // Supplies the keys passed as the second argument of getText for the title, notice, legal
        // and description texts.
        if (isConfigEnabled) ConfigTextLabels else DefaultTextLabels
    }
    /**
     * When this user-state flag is set, the refuse label comes from textConfig, its action
     * description becomes the acknowledge one, and the legal text is empty.
     */
    val hasPartnerCounter by lazy { organizationUserRepository.isFlagSet() }
    private val themeConfig by lazy { configurationRepository.appConfiguration.notice }
    private val textConfig by lazy { configurationRepository.appConfiguration.underageNotice }

    val isPartnersButtonEnabled by lazy {
        configurationRepository.appConfiguration.isConsentRequired()
    }
    val buttonMode by lazy {
        // CCPA forces ButtonType.NONE; otherwise the notice configuration decides the mode.
        if (isConfigEnabled) AppConfiguration.Theme.ButtonType.NONE else themeConfig.getConsentStatus()
    }
    val showPartnersLink by lazy {
        !isConfigEnabled && themeConfig.isEnabled()
    }
    val showDisagreeOption by lazy {
        !isConfigEnabled && themeConfig.isOptedIn()
    }
    protected open val showPartnersInText by lazy {
        configurationRepository.appConfiguration.isTcfV22OrAbove()
    }
    val isLargeScreen by lazy {
        resourcesHelper.isTabletLayout
    }

    fun onAgreeClick() {
        // All four toggles are set to true with the "click" source before the event is sent and
        // the notice is hidden.
        consentRepository.applyPurposeVendorToggles(
            true,
            true,
            true,
            true,
            "click"
        )
        trackEvent(NoticeClickAgreeEvent())
        navigationManager.hideNotice()
    }

    fun onDisagreeClick() {
        // Legitimate interests stay enabled unless the deny applies to them
        val allowedAllVendorConsent = themeConfig.denyAppliesToLI == false
        // Purpose and vendor consents are off; purpose and vendor legitimate interests follow
        // denyAppliesToLI.
        consentRepository.applyPurposeVendorToggles(
            false,
            allowedAllVendorConsent,
            false,
            allowedAllVendorConsent,
            "click"
        )
        trackEvent(NoticeClickDisagreeEvent())
        navigationManager.hideNotice()
    }

    fun onMoreInfoClick() {
        trackEvent(NoticeClickMoreInfoEvent())
    }

    fun onViewVendorsClick() {
        trackEvent(NoticeClickViewVendorsEvent())
    }

    fun buildCloseAccessibility() = Accessibility(
        label = languagesHelper.getTranslatedText("close"),
        actionDescription = languagesHelper.getTranslatedText("close_consent_notice")
    )

    fun buildAcceptAccessibility() = Accessibility(
        label = getAcceptText(),
        actionDescription = languagesHelper.getTranslation("accept_our_data_processing_and_close_notice")
    )

    fun getAcceptText(): String = languagesHelper.getText(themeConfig.content.agreeButtonLabel, contentStyle.title)

    private fun getRefuseLabel(forTV: Boolean): String {
        // With the partner counter flag, the configured disagree text from textConfig is used;
        // otherwise the notice's disagree label, with a key that differs between TV and other
        // layouts.
        return if (hasPartnerCounter) {
            languagesHelper.getCustomTranslation(textConfig.content.disagree)
        } else {
            languagesHelper.getText(themeConfig.content.disagreeButtonLabel, if (forTV) "continue_without_agreeing" else "decline_7eeb5ff4")
        }
    }

    /**
     * The accessibility label always matches the visible refuse label; only the action description
     * changes with the partner counter flag.
     */
    fun buildRefuseAccessibility(forTV: Boolean) = getRefuseLabel(forTV).let { label ->
        if (hasPartnerCounter) {
            Accessibility(
                label = label,
                actionDescription = languagesHelper.getTranslation("acknowledge_and_close_notice")
            )
        } else {
            Accessibility(
                label = label,
                actionDescription = languagesHelper.getTranslation("refuse_our_data_processing_and_close_notice")
            )
        }
    }

    fun getRefuseButtonText(forTV: Boolean): CharSequence {
        return if (forTV) {
            // On TV the label is uppercased in the text locale, passed through toArrowSpannable,
            // flattened to a String and then given an arrow span.
            val label = getRefuseLabel(true).uppercase(languagesHelper.locale)
            return label.toArrowSpannable().toString().withArrowSpan()
        } else {
            getRefuseLabel(false)
        }
    }

    fun containsPreferencesShow(contentText: String): Boolean {
        val preferencesUrl = "javascript:Didomi.preferences.show(vendors)"
        // Quotes and backticks are ignored when looking for the URL
        val cleanedText = contentText.replace("[`'\"]".toRegex(), "")
        return cleanedText.contains(preferencesUrl)
    }

    fun getManagePartnersText(): String {
        return languagesHelper.getTranslatedText("manage_our_partners")
    }

    fun getNoticeText(): String {
        return languagesHelper.getText(themeConfig.content.noticeText, contentStyle.agreeLabel)
    }

    fun getLegalText(): String {
        return if (hasPartnerCounter) ""
        else languagesHelper.getText(themeConfig.content.title, contentStyle.disagreeLabel)
    }

    fun getDescriptionFormatted(): CharSequence {
        return getDescriptionText().withArrowSpan()
    }

    private fun getDescriptionText(): String {
        return languagesHelper.getText(themeConfig.content.learnMoreButtonLabel, contentStyle.description)
    }

    fun getPrivacyPolicyText(): String {
        return languagesHelper.getText(themeConfig.content.privacyPolicyLabel, "our_privacy_policy")
    }

    open fun getNoticeAndPartnersProperties(): NoticeAndPartnersProperties {
        // The link check runs on the text after markSpecialLinks, which is the same text returned
        // to the caller.
        val noticeText = getNoticeText().markSpecialLinks()
        val partnersLinkInText = containsPreferencesShow(noticeText)
        val partnersButtonText = when {
            // A separate partners button text is produced only when the button is enabled and the
            // in-text link cannot replace it: partners are not shown in text, the notice has no
            // preferences link, or the raw notice text lacks a partner-count placeholder. Example:
            // button enabled, partners shown in text, link and placeholder both present gives
            // null.
            this.isPartnersButtonEnabled && (!showPartnersInText || !partnersLinkInText || !hasPartnerCountPlaceholder()) -> {
                if (showPartnersInText) {
                    languagesHelper.getTranslation("manage_our_partners_with_counts")
                } else {
                    // Without in-text partners, the plain label is used only outside CCPA and when
                    // the notice has no preferences link; otherwise there is no button text.
                    if (!isConfigEnabled && !partnersLinkInText) getManagePartnersText() else null
                }
            }
            else -> null
        }

        return NoticeAndPartnersProperties(
            noticeText,
            partnersLinkInText,
            partnersButtonText
        )
    }

    protected fun hasPartnerCountPlaceholder(): Boolean {
        // Reads the untransformed translation from the map, so placeholders are checked before any
        // replacement, and accepts either token.
        val noticeText = languagesHelper.getTranslationFromMap(themeConfig.content.noticeText, contentStyle.agreeLabel)
        return noticeText.contains("{numberOfPartners}") || noticeText.contains("{numberOfIABPartners}")
    }

    fun getTitleText(): String {
        return languagesHelper.getCustomTranslation(textConfig.content.description)
    }

    fun buildPurposesAccessibility(): Accessibility {
        // Uses the same description text that getDescriptionFormatted shows, passed through
        // stripArrow.
        return Accessibility(
            label = getDescriptionText().stripArrow(),
            actionDescription = languagesHelper.getTranslation("go_to_purpose_configuration_view")
        )
    }

    /**
     * All four click handlers send their events through this method.
     */
    fun trackEvent(event: Event) {
        eventsRepository.dispatchEvent(event)
    }

    /**
     * partnersButtonText is null when no separate partners button text applies.
     */
    data class NoticeAndPartnersProperties(val noticeText: String, val partnersLinkInText: Boolean, val partnersButtonText: String?)
}
