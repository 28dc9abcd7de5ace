/*
 * Shows the TV consent notice as a dialog fragment that the back key and outside touches cannot
 * close. onCreate fetches the view model from the Didomi singleton; if the SDK is not ready, it
 * dismisses, and the later lifecycle hooks skip their work through hasViewModel. onCreateView
 * binds the buttons and the content text. onViewCreated observes the logo and adds a layout
 * listener that fits the content height once the root view reaches screen height. Between onResume
 * and onPause, a collected display state dismisses the notice when it emits false.
 */
package io.didomi.sdk

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat

import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.SdkNotReadyException
import io.didomi.sdk.viewmodels.TVConsentNoticeViewModel
import io.didomi.sdk.utils.TextHelper
import io.didomi.sdk.utils.extension.registerStateFlow

import kotlinx.coroutines.Job

class TVConsentNoticeFragment : AppCompatDialogFragment() {

    /**
     * Assigned only in onCreate when the SDK is ready, so every use after onCreate must be guarded
     * by hasViewModel.
     */
    private lateinit var viewModel: TVConsentNoticeViewModel
    private lateinit var rootView: View
    private lateinit var contentTextView: TextView
    private lateinit var logoImageView: ImageView
    /**
     * Assigned in bindAgreeButton, which runs only when a view model exists; onResume focuses it
     * behind the same guard.
     */
    private lateinit var agreeButton: AppCompatButton

    /**
     * Set by onResume and cancelled by onPause, so the display-state collection runs only while
     * the fragment is resumed.
     */
    private var job: Job? = null

    /**
     * Runs once from the layout listener, after the content view has its real size. Example: if
     * the view is 300 px tall and the text needs 420 px, the height stays 300 and auto-size
     * shrinks the text. If the text needs only 200 px, the view shrinks to 200 px.
     */
    private fun adjustContentHeight() {
        // Calculate required height to fit all text and fix the view size
        val width = contentTextView.width
        val height = contentTextView.height
        val text = contentTextView.text
        val textHeight: Int = measureTextHeight(width, text)
        val layoutParams = contentTextView.layoutParams
        if (textHeight > height) {
            // resize text
            layoutParams.height = height
            applyAutoSizeText(contentTextView)
        } else {
            layoutParams.height = textHeight
        }
        contentTextView.layoutParams = layoutParams
    }

    /**
     * The step is 1 sp, and the 14 sp upper bound equals the start size set in setupContentText
     * and measureTextHeight, so auto-size can only shrink the text.
     */
    private fun applyAutoSizeText(textView: TextView) {
        // Apply auto size text for the TextView, from 3sp up to 14sp
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            3,
            14,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }

    private fun bindLearnMoreButton() {
        val button = rootView.findViewById<AppCompatButton>(R.id.button_learn_more)
        button.setOnClickListener(learnMoreClickListener)
        button.text = viewModel.getLearnMoreButtonLabel(false)
    }

    private fun bindDisagreeButton() {
        val button = rootView.findViewById<AppCompatButton>(R.id.button_disagree)
        // A mode of 0 hides the disagree button; any other value shows it and wires its label and
        // listener.
        if (viewModel.disagreeButtonMode != 0) {
            button.visibility = View.VISIBLE
            button.setOnClickListener(disagreeClickListener)
            button.text = viewModel.getDisagreeButtonLabel(false)
        } else {
            button.visibility = View.GONE
        }
    }

    private fun bindAgreeButton() {
        agreeButton = rootView.findViewById(R.id.button_agree)
        agreeButton.text = viewModel.agreeButtonLabel
        agreeButton.setOnClickListener(agreeClickListener)
    }

    private fun setupContentText() {
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        val text: String

        // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24; older
        // devices use the single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val textWithoutWhiteLines: CharSequence = TextHelper.noTrailingWhiteLines(
                Html.fromHtml(viewModel.popupContentText, Html.FROM_HTML_MODE_LEGACY)
            )
            // toString drops the spans produced by Html.fromHtml, so only plain text reaches
            // getHtmlWithoutLinks.
            text = textWithoutWhiteLines.toString()
        } else {
            val textWithoutWhiteLines: CharSequence = TextHelper.noTrailingWhiteLines(
                Html.fromHtml(viewModel.popupContentText)
            )
            text = textWithoutWhiteLines.toString()
        }

        val newText = TextHelper.getHtmlWithoutLinks(text)
        contentTextView.text = newText
    }

    /**
     * Checks the lateinit field through its property reference, so reading it here never throws
     * UninitializedPropertyAccessException.
     */
    private fun hasViewModel(): Boolean = ::viewModel.isInitialized

    private fun bindPartnersButton() {
        val button = rootView.findViewById<AppCompatButton>(R.id.button_partners)
        button.setOnClickListener(partnersClickListener)
        button.text = viewModel.partnersButtonLabel
    }

    private fun bindPrivacyButton() {
        val button = rootView.findViewById<AppCompatButton>(R.id.button_privacy)
        button.setOnClickListener(privacyClickListener)
        button.text = viewModel.privacyButtonLabel
    }

    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: with a 1080 px screen and a 720 px root, the call returns early and the
                // listener stays registered for a later layout pass.
                if (rootView.height < screenHeight) {
                    // Wait until the view is at least as high as the screen
                    return
                }

                // adapt size of content when everything is laid out
                adjustContentHeight()
                // Removing the listener here keeps the height adjustment to a single run.
                contentTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }

    /**
     * Builds a throwaway TextView with the same style, 14 sp size and no font padding. It is
     * measured with an exact width and an unspecified height, so measuredHeight is the full height
     * the text needs at that width.
     */
    private fun measureTextHeight(width: Int, text: CharSequence): Int {
        val textView = TextView(
            ContextThemeWrapper(
                context,
                R.style.DidomiTVTextLarge
            )
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setIncludeFontPadding(false)
        textView.text = text
        // measure
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        textView.measure(widthMeasureSpec, heightMeasureSpec)

        return textView.measuredHeight
    }

    /**
     * If activity is null, the Point stays at 0, so the layout check passes at once and the
     * adjustment runs on the first layout pass.
     */
    private val screenHeight: Int
        get() {
            val windowManager = activity?.windowManager
            val size = Point()
            windowManager?.defaultDisplay?.getSize(size)
            return size.y
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_tv_consent_notice, container, false)
        contentTextView = rootView.findViewById(R.id.text_view_content)
        logoImageView = rootView.findViewById(R.id.app_logo)
        // Without a view model the bare layout is returned unbound; onCreate has already called
        // dismiss.
        if (!hasViewModel()) return rootView

        // initialize runs before any bind call reads labels or modes from the view model.
        viewModel.initialize()

        bindDisagreeButton()
        bindAgreeButton()
        bindLearnMoreButton()
        setupContentText()
        bindPrivacyButton()
        bindPartnersButton()

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Trigger the creation of the view model here
            val didomi = Didomi.getInstance()
            val tvConsentNoticeViewModelFactory =
                ViewModelsFactory.createTVConsentNoticeViewModelFactory(
                    didomi.configurationRepository,
                    didomi.eventsRepository,
                    didomi.languagesHelper,
                    didomi.uiStateRepository
                )
            viewModel = tvConsentNoticeViewModelFactory.getModel(activity) as TVConsentNoticeViewModel
        } catch (ex: SdkNotReadyException) {
            // On this path viewModel stays uninitialized, and dismiss is requested while the
            // fragment is still being created.
            Log.w("Trying to create fragment when SDK is not ready; abort.")
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasViewModel()) return

        // Both observers are tied to viewLifecycleOwner. A null bitmap hides the logo, and a null
        // resource id is ignored.
        viewModel.logoBitmap.observe(
            viewLifecycleOwner
        ) { bitmap: Bitmap? ->
            setLogoBitmap(
                bitmap
            )
        }

        viewModel.logoResourceId.observe(
            viewLifecycleOwner
        ) { resourceId: Int? ->
            onLogoChanged(
                resourceId
            )
        }

        // The listener is registered on the content view's tree observer, which is also where both
        // removals happen.
        contentTextView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private val agreeClickListener = View.OnClickListener { v -> onAgreeClick(v) }

    private fun onAgreeClick(v: View?) {
        viewModel.onAgreeButtonClicked()
    }

    private fun onLogoChanged(resId: Int?) {
        if (resId != null) {
            setLogoResource(resId)
        }
    }

    private val disagreeClickListener = View.OnClickListener { v -> onDisagreeClick(v) }

    private fun onDisagreeClick(v: View?) {
        viewModel.onDisagreeButtonClicked()
    }

    private val learnMoreClickListener = View.OnClickListener { v -> onLearnMoreClick(v) }

    private fun onLearnMoreClick(v: View?) {
        viewModel.onLearnMoreButtonClicked()
        try {
            // Opening preferences can throw SdkNotReadyException; it is printed and ignored, after
            // the click has already been reported to the view model.
            Didomi.getInstance().showPreferences(activity)
        } catch (e: SdkNotReadyException) {
            e.printStackTrace()
        }
    }

    private val privacyClickListener = View.OnClickListener { v -> onPrivacyClick(v) }

    private fun onPrivacyClick(v: View?) {
        // The safe cast means nothing opens when the activity does not implement
        // TVConsentNoticeHost.
        viewModel.onPrivacyButtonClicked()
        (activity as? TVConsentNoticeHost)?.openPrivacyPolicy()
    }

    private val partnersClickListener = View.OnClickListener { v -> onPartnersClick(v) }

    private fun onPartnersClick(v: View?) {
        viewModel.onPartnersButtonClicked()
        try {
            // Passes the view name "vendors" to showPreferencesView; an SdkNotReadyException is
            // printed and ignored, as for learn more.
            Didomi.getInstance().showPreferencesView(activity, "vendors")
        } catch (e: SdkNotReadyException) {
            e.printStackTrace()
        }
    }

    private fun setLogoResource(resId: Int) {
        logoImageView.setImageResource(resId)
    }

    private fun setLogoBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            logoImageView.visibility = View.GONE
        } else {
            logoImageView.setImageBitmap(bitmap)
            logoImageView.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasViewModel()) return
        // Gives the agree button the initial focus each time the fragment resumes.
        agreeButton.requestFocus()
        // The notice is dismissed whenever the emitted value is false, whatever the parameter name
        // suggests.
        job = registerStateFlow(
            Didomi.getInstance().consentNoticeRepository.displayState
        ) { shouldBeDismissed: Boolean ->
            if (!shouldBeDismissed) dismiss()
        }
    }

    override fun onPause() {
        // The job is cancelled before super.onPause, so no display-state value can dismiss the
        // notice while it is paused.
        job?.cancel()
        super.onPause()
    }

    override fun onDestroyView() {
        // Removes the layout listener here as well, in case the root never reached screen height
        // and the listener never removed itself.
        contentTextView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        if (hasViewModel()) {
            viewModel.logoBitmap.removeObservers(viewLifecycleOwner)
            viewModel.logoResourceId.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    override fun dismiss() {
        (activity as? TVConsentNoticeHost)?.onConsentNoticeDismissed()
        if (hasViewModel()) viewModel.onNoticeDismissed()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_Didomi_TVDialog).apply {
            // With both flags off, the notice closes only through its own dismiss path, not
            // through back or outside touches.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                // The window background is a transparent drawable with zero insets, so only the
                // inflated layout is visible.
                setBackgroundDrawable(
                    InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0)
                )
            }
        }
    }
}
