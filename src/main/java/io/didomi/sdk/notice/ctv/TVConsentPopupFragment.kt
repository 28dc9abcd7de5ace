package io.didomi.sdk.notice.ctv

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment

import io.didomi.sdk.AppConfiguration
import io.didomi.sdk.ConsentSheetState
import io.didomi.sdk.ConsentUiController
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiFragmentTvConsentPopupBinding
import io.didomi.sdk.LogoViews
import io.didomi.sdk.NoticeFooterViewModel
import io.didomi.sdk.R
import io.didomi.sdk.SubScreenType
import io.didomi.sdk.fromHtml2
import io.didomi.sdk.setPaddingDimens
import io.didomi.sdk.utils.TextHelper
import io.didomi.sdk.utils.extension.registerStateFlow

import javax.inject.Inject

import kotlinx.coroutines.Job

/**
 * Full-screen TV consent notice. Any dismiss(), including one triggered by the sub-screen flow,
 * also finishes the host activity and reports the closure to the model.
 */
internal class CtvConsentPopupFragment : DialogFragment() {

    private var binding: DidomiFragmentTvConsentPopupBinding? = null
    private var consentJob: Job? = null

    @Inject
    lateinit var model: NoticeFooterViewModel
    private val agreeClickListener: View.OnClickListener = View.OnClickListener { onAgreeClick() }
    private val disagreeClickListener: View.OnClickListener = View.OnClickListener { onDisagreeClick() }
    private val preferencesClickListener: View.OnClickListener =
        View.OnClickListener { onPreferencesClick() }
    private val vendorsClickListener: View.OnClickListener = View.OnClickListener { onVendorsClick() }
    private val rejectAllClickListener: View.OnClickListener = View.OnClickListener { onRejectAllClick() }

    interface TVConsentPopupListener {
        fun onQrCodeRequested()
        fun onCloseRequested()
    }

    @Inject
    lateinit var navigationManager: ConsentUiController

    @Inject
    lateinit var uiProvider: ConsentSheetState

    override fun onAttach(context: Context) {
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.Didomi_Theme_TVDialog).apply {
            // Back presses and outside touches never close the dialog. It closes only through
            // dismiss().
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return DidomiFragmentTvConsentPopupBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Logo observers tied to the view lifecycle are removed before the binding is dropped.
        model.logoProvider.removeObservers(viewLifecycleOwner)
        binding = null
    }

    /**
     * The collection job only lives between onResume and onPause. A fresh job is started on each
     * resume.
     */
    override fun onPause() {
        super.onPause()
        consentJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        consentJob = registerStateFlow(uiProvider.getActivityFlow()) { isNoticeVisible ->
            // If the notice is hidden, also hide ourselves
            if (!isNoticeVisible) {
                // This calls the overridden dismiss(), so the activity is also asked to finish.
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFocusedButton()
        bindDisagreeButton()
        bindAgreeButton()
        bindPreferencesButton()
        bindRejectAllButton()
        val content = model.getNoticeAndPartnersProperties()
        setDescriptionText(content.noticeText)
        bindVendorsButton(content.partnersButtonText)
        binding?.logoView?.let { logoImageView ->
            LogoViews.bindLogo(logoImageView, viewLifecycleOwner, model.logoProvider)
        }
    }

    private fun bindFocusedButton() {
        binding?.focusedButton?.apply {
            // isFocusedByDefault exists only from API 26. The posted requestFocus covers older
            // versions once the view is laid out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isFocusedByDefault = true
            }
            post { requestFocus() }
            setPaddingDimens(R.dimen.didomi_tv_button_padding, end = R.dimen.didomi_tv_button_padding)
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // The button is disabled the first time it loses focus and is never re-enabled
                    // here, so D-pad navigation cannot return to it.
                    isEnabled = false
                }
            }
            text = model.getSelectColon()
        }
    }

    private fun bindAgreeButton() {
        binding?.agreeButton?.apply {
            setPaddingDimens(R.dimen.didomi_tv_button_padding, end = R.dimen.didomi_tv_button_padding)
            setOnClickListener(agreeClickListener)
            text = model.getAcceptText()
        }
    }

    private fun bindRejectAllButton() {
        binding?.rejectAllButton?.apply {
            setPaddingDimens(R.dimen.didomi_tv_button_padding, end = R.dimen.didomi_tv_button_padding)
            setOnClickListener(rejectAllClickListener)
            text = model.getPrivacyPolicyLabel()
        }
    }

    private fun bindDisagreeButton() {
        val disagreeButton = binding?.disagreeButton ?: return
        // With consent level NONE, the disagree button is hidden and left without a click
        // listener.
        if (model.buttonMode == AppConfiguration.Theme.ButtonType.NONE) {
            disagreeButton.visibility = View.GONE
            return
        }
        disagreeButton.apply {
            visibility = View.VISIBLE
            setOnClickListener(disagreeClickListener)
            val horizontalPadding =
                resources.getDimensionPixelSize(R.dimen.didomi_tv_button_padding)
            // Horizontal padding comes from the dimen, and top and bottom padding are set to 0.
            setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
            text = model.getRefuseButtonText(true)
        }
    }

    private fun bindPreferencesButton() {
        binding?.preferencesButton?.apply {
            setPaddingDimens(R.dimen.didomi_tv_button_padding, end = R.dimen.didomi_tv_button_padding)
            setOnClickListener(preferencesClickListener)
            text = model.getDescriptionFormatted()
        }
    }

    override fun dismiss() {
        super.dismiss()

        // Ask the activity to close
        val listener: TVConsentPopupListener? = when (val parent: Any? = activity) {
            is TVConsentPopupListener -> parent
            else -> null
        }
        listener?.onCloseRequested()

        // Tell the model that our notice has been closed
        model.expandUi()
    }

    private fun setDescriptionText(text: String) {
        val descriptionText = binding?.descriptionText ?: return
        // Caps the text at the screen height minus 300 scaled px. For example, with 1080 px and a
        // scaledDensity of 2.0, this gives 1080 - 600 = 480 px. The cast truncates toward zero.
        descriptionText.maxHeight = descriptionText.resources.displayMetrics.heightPixels -
                descriptionText.resources.displayMetrics.scaledDensity.times(300.0f).toInt()
        descriptionText.text = TextHelper.getHtmlWithoutLinks(TextHelper.noTrailingWhiteLines(text.fromHtml2()).toString())
        // The text shrinks from 14 sp down to 3 sp in 1-sp steps to fit within maxHeight.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            descriptionText,
            3,
            14,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    private fun bindVendorsButton(buttonText: String?) {
        binding?.vendorsButton?.apply {
            // No partners button text: the button is hidden.
            visibility = if (buttonText == null) View.GONE else View.VISIBLE
            setPaddingDimens(R.dimen.didomi_tv_button_padding, end = R.dimen.didomi_tv_button_padding)
            setOnClickListener(vendorsClickListener)
            text = buttonText
        }
    }

    /**
     * Gives the focus back to the agree button once the QR code above the notice is gone.
     */
    fun revertFocus() {
        binding?.agreeButton?.requestFocus()
    }

    private fun onAgreeClick() {
        model.onAgreeClick()
    }

    private fun onDisagreeClick() {
        model.onDisagreeClick()
    }

    private fun onPreferencesClick() {
        model.onMoreInfoClick()
        navigationManager.showPreferences(activity)
    }

    private fun onVendorsClick() {
        model.onViewVendorsClick()
        navigationManager.showPreferences(activity, SubScreenType.Vendors)
    }

    /**
     * Reject-all does not close the notice. After the model records the click, the host activity
     * is asked to show the QR code popup.
     */
    private fun onRejectAllClick() {
        model.onPrivacyPolicyClicked()
        val listener: TVConsentPopupListener? = when (val parent: Any? = activity) {
            is TVConsentPopupListener -> parent
            else -> null
        }
        listener?.onQrCodeRequested()
    }
}
