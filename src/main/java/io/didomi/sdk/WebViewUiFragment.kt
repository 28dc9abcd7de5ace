/*
 * Shows the consent UI in a full-screen bottom sheet that cannot be cancelled and holds a WebView.
 * Its fields arrive by injection in onAttach. onCreateView and onViewCreated check that injection
 * happened, and otherwise return no view or dismiss. onViewCreated hands the model to the host
 * controller and creates a WebNoticeController, which sets the web view up with the JavaScript
 * bridge and an optional deeplink index. onDestroyView releases the controller, clears the notice
 * and unregisters the back callback that onCreateDialog installed.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager

/**
 * WebViewUiFragment
 * Internal UI fragment of the SDK. This fragment is used to show the SDK UI in a web view.
 */
internal class WebViewUiFragment() : DidomiBottomSheetDialogFragment() {
    lateinit var uiProvider: ConsentSheetState
    private var webViewController: WebNoticeController? = null
    private val fragmentDismissHelper = FragmentDismissHelper()

    lateinit var model: ConsentModel

    /**
     * Lazy so that the lateinit model is read only on first use, which is in onViewCreated after
     * the injection check.
     */
    private val jsBridge by lazy { WebViewBridge(model) }

    /**
     * Enabled from creation. It sends every back press on the dialog to the model; onDestroyView
     * removes it.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            model.onBackPressed()
        }
    }

    lateinit var themeProvider: ThemeProvider

    override fun getThemeConfig(): ThemeProvider = themeProvider

    override val isFullscreen: Boolean = true

    init {
        // Back and outside touches cannot dismiss the sheet this way; back handling is left to
        // backPressCallback.
        isCancelable = false
    }

    override fun getTheme(): Int = R.style.Didomi_Theme_BottomSheetDialog_WebViewUI

    override fun onAttach(context: android.content.Context) {
        // Injection runs before super.onAttach. When no component is returned, nothing is injected
        // and the lateinit fields stay unset for the later isInitialized checks.
        val didomiComponent = getComponentOrDismiss()
        didomiComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a ComponentDialog has a back-press dispatcher. The dialog is passed as the
        // lifecycle owner, so the callback is tied to that dialog's lifecycle.
        if (dialog is ComponentDialog) {
            dialog.onBackPressedDispatcher.addCallback(dialog, backPressCallback)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without injection onAttach has dismissed the fragment already: it gets no view.
        if (!this::uiProvider.isInitialized) return null
        val rootView = inflater.inflate(R.layout.didomi_fragment_webview_ui, container, false)
        // show stores this key only for a non-null deeplink, and its presence selects the
        // preferences state instead of the notice state.
        if (arguments?.containsKey(DEEPLINK_KEY) == true) {
            fragmentDismissHelper.registerForPreferencesState(this, uiProvider)
        } else {
            fragmentDismissHelper.registerForNoticeState(this, uiProvider)
        }
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return rootView
    }

    override fun onDestroyView() {
        // Without injection (see onCreateView) there is neither a model nor a web view.
        if (this::model.isInitialized && model.isWebViewRequired()) {
            webViewController?.destroy()
        } else if (activity != null) {
            webViewController?.loadNotice()
        }
        super.onDestroyView()

        // Cleared after super so that a recreated view does not reuse the old controller.
        webViewController = null
        if (this::uiProvider.isInitialized) (uiProvider as? ConsentUiController2)?.setNotice(null)

        backPressCallback.remove()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!this::uiProvider.isInitialized) {
            Log.e("UI provider was not initialized when creating the WebViewUIFragment, closing the Didomi notice")
            dismiss()
            return
        }
        (uiProvider as? ConsentUiController2)?.setNotice(model)

        view.findViewById<WebView>(R.id.didomi_webview)?.run {
            setBackgroundColor(Color.TRANSPARENT)
            webViewController = WebNoticeController(this, model)
        }

        // When the fragment was shown without a deeplink, arguments is null and so is the index.
        // After show(fm, 2) the controller receives 2. If no WebView was found, the controller is
        // null and this call is skipped.
        webViewController?.setupWebView(jsBridge, arguments?.getInt(DEEPLINK_KEY))
    }

    companion object {
        private const val DEEPLINK_KEY = "deeplink"

        fun show(fragmentManager: FragmentManager, deeplink: Int? = null) {
            val viewTag = "WebViewUIFragment"
            // The tag check keeps one instance per FragmentManager; a repeated call only logs a
            // warning.
            if (fragmentManager.findFragmentByTag(viewTag) == null) {
                WebViewUiFragment().apply {
                    deeplink?.let { deepLinkIndex ->
                        arguments =
                            Bundle().apply { putInt(DEEPLINK_KEY, deepLinkIndex) }
                    }
                }.show(fragmentManager, viewTag)
            } else {
                Log.w("Fragment with tag '$viewTag' is already present")
            }
        }
    }
}
