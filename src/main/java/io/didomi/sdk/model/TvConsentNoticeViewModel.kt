/*
 * Extends the notice banner view model with text and actions for the TV consent notice. Each
 * getter re-reads configuration and translations on every access, so the values follow the current
 * language and config. The QR bitmap encodes the same app URL that the external link description
 * substitutes for {url}.
 */
package io.didomi.sdk.model

import android.graphics.Bitmap
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.events.OpenPartnersEvent
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.LocaleResources
import io.didomi.sdk.resources.StringTransformation
import io.didomi.sdk.ui.UIStateRepository
import io.didomi.sdk.utils.QrCodeHelper

internal class TvConsentNoticeViewModel(
    configurationRepository: ConfigurationRepository,
    eventsRepository: EventDispatcher,
    languagesHelper: LanguagesHelper,
    resourcesHelper: LocaleResources,
    private val uiStateRepository: UIStateRepository
) :
    NoticeBannerViewModel(configurationRepository, eventsRepository, languagesHelper, resourcesHelper) {

    val externalLinkDescription: String
        get() = languagesHelper.getTranslatedText("external_link_description", replacements = mapOf("{url}" to configurationRepository.config.app.url))

    val privacyPolicyText2 : String
        get() = languagesHelper.getTransformedTranslation(configurationRepository.config.notice.content.privacyPolicyUrl, "our_privacy_policy", StringTransformation.UPPER_CASE)

    override val partnersTitle : String
        get() = languagesHelper.getCustomTranslationWithDefault(
            configurationRepository.config.notice.content.appCustomTitle,
            "our_partners_title"
        )

    val selectColonText: String
        get() = languagesHelper.getTranslatedText("select_colon")

    /**
     * size is passed through to QrCodeHelper; TvQrCodeFragment supplies it in pixels from a
     * dimension resource.
     */
    fun createQrCodeBitmap(size: Int): Bitmap {
        return QrCodeHelper.generateQrCode(configurationRepository.config.app.url, size)
    }

    /**
     * Only records the hidden state in the shared UI state repository; unlike onPartnersClicked,
     * no event is dispatched.
     */
    fun onContinue() {
        uiStateRepository.noticeWasHidden = true
    }

    fun onPartnersClicked() {
        dispatchEvent(OpenPartnersEvent())
    }
}
