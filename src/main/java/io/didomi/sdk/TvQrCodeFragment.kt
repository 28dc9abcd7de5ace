/*
 * Fills the QR code screen from an injected TvVendorDetailsViewModel: the title, the privacy
 * policy description as subtitle, and a bitmap sized from a dimension resource. The model is
 * injected in onAttach before the base class runs, and isSdkReady reports whether that injection
 * happened.
 */
package io.didomi.sdk

import android.content.Context

/**
 * Fragment displaying a QR code with its title and description
 */
internal class TvQrCodeFragment : BaseQrFragment() {

    override fun isSdkReady() = ::model.isInitialized

    lateinit var model: TvVendorDetailsViewModel

    override fun setupFooter() {
        binding?.qrCodeImage?.let {
            val size = it.resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_qr_code_size)
            it.setImageBitmap(model.getPrivacyPolicyLogo(size))
        }
    }

    override fun setupContent() {
        binding?.subtitle?.text = model.privacyPolicyDescription
    }

    override fun setupViews() {
        binding?.title?.text = model.privacyPolicyScreenTitle
    }

    override fun onAttach(context: Context) {
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }
}
