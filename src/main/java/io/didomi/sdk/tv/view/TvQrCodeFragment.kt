/*
 * Fills the TV QR code screen with the privacy policy title, the external link description and a
 * QR code of the app URL, all taken from a TvConsentNoticeViewModel.
 */
package io.didomi.sdk.tv.view

import android.os.Bundle
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiResourceIds
import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.model.TvConsentNoticeViewModel

internal class TvQrCodeFragment : BaseTvQrCodeFragment() {

    private lateinit var model : TvConsentNoticeViewModel

    override fun updateQrCode() {
        // Converts the dimension resource to pixels before building the bitmap.
        val pixelsSize = qrImage.context.resources.getDimensionPixelSize(DidomiResourceIds.didomi_tv_qr_code_size)
        qrImage.setImageBitmap(model.createQrCodeBitmap(pixelsSize))
    }

    override fun updateSubtitle() {
        qrSubtitle.text = model.externalLinkDescription
    }

    override fun updateTitle() {
        qrTitle.text = model.privacyPolicyText2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is assigned only when an activity is attached; the update hooks read it from
        // onCreateView, which runs after onCreate.
        activity?.let {
            val didomi = Didomi.getInstance()
            val modelFactory = ViewModelsFactory.createTVConsentNoticeViewModelFactory(
                didomi.configurationRepository,
                didomi.eventsRepository,
                didomi.languagesHelper,
                didomi.resourcesHelper,
                didomi.uiStateRepository
            )
            model = modelFactory.getModel(it)
        }
    }

}
