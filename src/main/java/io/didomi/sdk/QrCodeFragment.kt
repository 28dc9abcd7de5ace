/*
 * Fills a QR code page from an injected NoticeFooterViewModel. The title gets the privacy policy
 * label, the subtitle gets the external link description, and the image gets a logo bitmap sized
 * by a dimension resource.
 */
package io.didomi.sdk

import android.content.Context
import javax.inject.Inject

/**
 * Fragment to display the QR code page reachable from the TV Preferences.
 */
internal class QrCodeFragment : BaseQrFragment() {

    /**
     * Dependencies
     */
    @Inject
    lateinit var model: NoticeFooterViewModel

    /**
     * If the SDK component is null, injection is skipped and this stays false.
     */
    override fun isSdkReady(): Boolean = this::model.isInitialized

    override fun setupViews() {
        binding?.title?.text = model.getPrivacyPolicyLabel()
    }

    override fun setupContent() {
        binding?.subtitle?.text = model.getExternalLinkDescription()
    }

    override fun setupFooter() {
        binding?.qrCodeImage?.run {
            setImageBitmap(
                model.getLogoBitmap(
                    resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_qr_code_size)
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach.
        Didomi.getInstance().component?.inject(this)

        super.onAttach(context)
    }
}
