/*
 * Shows a QR-code screen filled from an injected TvVendorDetailsViewModel: the title and subtitle
 * take its legitimate-interest texts, and the image takes a bitmap sized by a dimension resource.
 * onAttach injects before super.onAttach, so isSdkReady turns true only once injection has set
 * model.
 */
package io.didomi.sdk

import android.content.Context
import javax.inject.Inject

internal class TvQrCodeFragment2 :
    BaseQrFragment() {

    @Inject
    lateinit var model: TvVendorDetailsViewModel

    override fun isSdkReady(): Boolean = ::model.isInitialized

    override fun onAttach(context: Context) {
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun setupViews() {
        binding?.title?.let {
            it.text = model.legIntClaimText
        }
    }

    override fun setupContent() {
        binding?.subtitle?.let {
            it.text = model.legIntLinkDescription
        }
    }

    override fun setupFooter() {
        binding?.qrCodeImage?.let {
            val side = it.resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_qr_code_size)
            it.setImageBitmap(model.getLegIntLogo(side))
        }
    }

    companion object
}
