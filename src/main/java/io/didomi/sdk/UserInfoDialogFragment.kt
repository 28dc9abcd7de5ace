/*
 * Shows a bottom-sheet dialog listing user info rows from ConsentViewModel and lets the user copy
 * model.content to the clipboard. Dependencies are injected in onAttach before super is called.
 * onViewCreated then binds the header, close button, rows and copy section from the model and
 * themeProvider. Tapping the copy icon swaps it for a caption and starts a Timer that swaps them
 * back on the UI thread after 2 seconds. onDestroyView cancels the timer and clears the binding,
 * so a late callback finds a null binding and does nothing.
 */
package io.didomi.sdk

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentManager

import io.didomi.sdk.common.extension.fadeIn
import io.didomi.sdk.common.extension.fadeOut
import java.util.Timer
import java.util.TimerTask

internal class UserInfoDialogFragment : DidomiBottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: UserInfoLayoutBinding? = null
    /**
     * Holds at most one pending reset, which is replaced on each copy.
     */
    private var resetTimer: Timer? = null
    /**
     * Both lateinit fields are filled by injection in onAttach; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ConsentViewModel
    lateinit var themeProvider: ThemeProvider

    override fun getThemeConfig(): ThemeProvider = themeProvider

    companion object Launcher {
        private const val TAG = "UserInfoFragment"

        /**
         * The tag check keeps a second dialog from being added while one is present.
         */
        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val fragment = UserInfoDialogFragment()
                fragment.show(fragmentManager, TAG)
            } else {
                Log.w("Fragment with tag '$TAG' is already present")
            }
        }
    }

    override fun onAttach(context: Context) {
        // If the component call yields null, injection is skipped and the lateinit fields stay
        // unset.
        this.getComponentOrDismiss()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = UserInfoLayoutBinding.inflate(inflater, container, false)
        // The !! holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        model.logoProvider.removeObservers(viewLifecycleOwner)
        binding = null
        // Cancelling here stops a pending reset from firing after the view is gone.
        resetTimer?.cancel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            userInfoHeader.bind(
                model.logoProvider,
                viewLifecycleOwner,
                model.headerTitle,
            )
            close.applyAccessibilityState(model.closeButtonAccessibility)
            close.setTint(themeProvider.dimmedColor)
            close.setOnClickListener {
                dismiss()
            }
            title.applyTheme(themeProvider.shapeHelper.titleStyle)
            title.text = model.title
            // Adds one InfoRowView per item, in model order.
            model.items.forEach { userInfoItem ->
                infoList.addView(
                    InfoRowView(context = infoList.context).also { infoRowView ->
                        infoRowView.bind(userInfoItem, themeProvider.shapeHelper.textTheme)
                    },
                )
            }
            copySection.setRoundedBorder(themeProvider.dividerColor)
            userInfoCopiedImage.applyAccessibilityState(model.copyButtonAccessibility)
            userInfoCopiedImage.setTint(themeProvider.dimmedColor)
            userInfoCopiedImage.setOnClickListener {
                copyToClipboard()
            }
            userInfoCopiedText.applyTheme(themeProvider.shapeHelper.captionStyle)
            userInfoCopiedText.text = model.copiedMessage
            // INVISIBLE rather than GONE keeps the caption's space, so the layout doesn't shift
            // when it fades in.
            userInfoCopiedText.isInvisible = true
        }
    }

    /**
     * Focus is requested in a post so it runs after the fade starts, moving accessibility focus to
     * the caption.
     */
    private fun copyToClipboard() {
        binding?.apply {
            userInfoCopiedImage.run {
                fadeOut(50L, View.INVISIBLE)
            }
            userInfoCopiedText.run {
                fadeIn(50L)
                post {
                    requestFocus()
                }
            }
        }
        val clipboard = ContextCompat.getSystemService(
            requireContext(),
            ClipboardManager::class.java,
        )
        // The clip is labelled with the title. If the service lookup returns null, nothing is
        // copied but the feedback is still shown.
        clipboard?.setPrimaryClip(ClipData.newPlainText(model.title, model.content))
        // Cancelling the previous timer makes repeated taps restart the 2-second window.
        resetTimer?.cancel()
        // Show the copy button again after 2 seconds
        resetTimer =
            Timer().also {
                it.schedule(
                    object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's background thread, not the UI thread.
                            refreshCopiedFeedback()
                        }
                    },
                    2000L,
                )
            }
    }

    private fun refreshCopiedFeedback() {
        binding?.run {
            // View changes must happen on the main thread. requireActivity throws if the fragment
            // is no longer attached.
            requireActivity().runOnUiThread {
                userInfoCopiedText.run {
                    fadeOut(50L, View.INVISIBLE)
                }
                userInfoCopiedImage.run {
                    fadeIn(50L)
                    post {
                        requestFocus()
                    }
                }
            }
        }
    }
}
