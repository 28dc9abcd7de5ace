/*
 * Supplies the footer variant of the notice with its texts, flags and actions, and reuses the
 * shared notice logic of NoticeViewModel. Most flags are computed once, at construction, from the
 * parent's partner counter and partners button settings. showManagePartners is computed only on
 * first access. The privacy policy URL is read from the app configuration and feeds both the
 * external link description and the QR code bitmap.
 */
package io.didomi.sdk

import android.graphics.Bitmap
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent

internal class NoticeFooterViewModel(
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    eventsRepository: EventDispatcher,
    vendorRepository: VendorRepository,
    resourcesHelper: LocaleResources,
    languagesHelper: LanguageTextManager,
    logoProvider: LogoProvider,
    navigationManager: ConsentUiController,
    private val uiStateRepository: UiStateRepository,
    organizationUserRepository: UserState,
) : NoticeViewModel(
    configurationRepository,
    consentRepository,
    eventsRepository,
    vendorRepository,
    resourcesHelper,
    languagesHelper,
    logoProvider,
    navigationManager,
    organizationUserRepository,
) {
    /**
     * With a partner counter, the footer is neither in default state nor manageable, and it hides
     * the privacy policy link. Custom choices are on whenever there is a counter or the button
     * mode is not NONE.
     */
    private val isVendorSectionHidden = !isPartnersButtonEnabled
    private val isDefaultState = !hasPartnerCounter
    private val hasCustomChoices = hasPartnerCounter || buttonMode != AppConfiguration.Theme.ButtonType.NONE
    private val isManageable = !hasPartnerCounter
    private val showManagePartners by lazy {
        !hasPartnerCounter && isPartnersButtonEnabled
    }
    private val privacyPolicyUrl = configurationRepository.appConfiguration.app.privacyPolicyURL
    private val hasPrivacyPolicyUrl = !hasPartnerCounter && privacyPolicyUrl.isNotBlank()

    fun getExternalLinkDescription(): String {
        return languagesHelper.getText("external_link_description", macros = mapOf("{url}" to privacyPolicyUrl))
    }

    fun getPrivacyPolicyLabel(): String {
        return languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.appConfiguration.notice.content.privacyPolicyLabel,
            "our_privacy_policy",
            TextTransform.UPPER_CASE
        )
    }

    fun getPrivacyPolicyButton(): Accessibility {
        return Accessibility(
            label = getPrivacyPolicyLabel(),
            actionDescription = languagesHelper.getText("link_privacy_policy")
        )
    }

    fun getSelectColon(): String {
        return languagesHelper.getText("select_colon")
    }

    fun isDefaultStateEnabled() = isDefaultState

    fun hasCustomChoicesEnabled() = hasCustomChoices

    fun isManageableEnabled() = isManageable

    fun isShowManagePartners() = showManagePartners

    fun hasPrivacyPolicyUrlEnabled() = hasPrivacyPolicyUrl

    fun isVendorSectionHidden() = isVendorSectionHidden

    fun expandUi() {
        // Records in the shared UI state that the notice was hidden.
        uiStateRepository.noticeWasHidden = true
    }

    fun onPrivacyPolicyClicked() {
        trackEvent(NoticeClickPrivacyPolicyEvent())
    }

    fun getLogoBitmap(size: Int): Bitmap? {
        // Encodes the privacy policy URL as a QR code of the given pixel size; the result may be
        // null.
        return QrCodeGenerator.generateBitmap(
            configurationRepository.appConfiguration.app.privacyPolicyURL, size
        )
    }

    override fun getNoticeAndPartnersProperties(): NoticeAndPartnersProperties {
        // The counter variant shows the title text in place of the notice text.
        val text: String = if (hasPartnerCounter) {
            getTitleText()
        } else {
            getNoticeText()
        }

        // Select button text
        val buttonText: String? =
            if (!isPartnersButtonEnabled) {
                null
            } else if (!showPartnersInText || hasPartnerCountPlaceholder()) {
                // Example: with the button enabled, partners shown in text and no count
                // placeholder, the third branch is taken and uses manage_our_partners_with_counts.
                // A count placeholder keeps the manage partners text instead.
                getManagePartnersText()
            } else {
                languagesHelper.getText("manage_our_partners_with_counts")
            }

        return NoticeAndPartnersProperties(text, false, buttonText)
    }
}
