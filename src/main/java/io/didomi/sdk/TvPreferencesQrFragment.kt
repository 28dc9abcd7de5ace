/*
 * Fills a TV QR screen from an injected TvVendorDetailsViewModel. onAttach injects the model
 * before the base attach runs, and isSdkReady reports whether that injection happened. The setup
 * methods write the title and subtitle and a QR bitmap sized from a dimension resource.
 */
package io.didomi.sdk

import android.content.Context
import javax.inject.Inject

/**
 * Fragment displaying a QR code on TV.
 */
internal class TvPreferencesQrFragment : BaseQrFragment() {

    @Inject
    lateinit var model: TvVendorDetailsViewModel

    /**
     * @return true once the model has been injected
     */
    override fun isSdkReady(): Boolean {
        return this::model.isInitialized
    }

    override fun setupContent() {
        binding?.subtitle?.text = model.externalLinkDescription
    }

    override fun setupViews() {
        binding?.title?.text = model.iabTransparencyButtonTitle
    }

    override fun setupFooter() {
        binding?.qrCodeImage?.let { qrCodeImage ->
            val size = qrCodeImage.resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_qr_code_size)
            qrCodeImage.setImageBitmap(model.getLogoBitmap(size))
        }
    }

    override fun onAttach(context: Context) {
        // When the SDK component is null, injection is skipped and isSdkReady returns false.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    companion object
}
