/*
 * A bottom sheet that shows the user's consent information and lets the user copy it.
 * onViewCreated themes the close button, the title, one PurposeItemView per model item and a copy
 * button, using the injected model and theme. Tapping copy puts model.copyText on the clipboard,
 * swaps the copy icon for a "copied" caption and starts a timer. After two seconds the timer swaps
 * them back on the UI thread. onDestroyView removes the header observers, drops the binding and
 * cancels any pending timer.
 */
package io.didomi.sdk

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import java.util.Timer
import java.util.TimerTask

internal class UserInfoFragment : BaseBottomSheetFragment() {

    override lateinit var themeProvider: ThemeProvider
    lateinit var model: ConsentStateHolder

    private var binding: UserInfoBinding? = null

    /**
     * Holds at most one pending reset and is replaced on each copy.
     */
    private var timer: Timer? = null

    override fun onAttach(context: Context) {
        // Injecting fragment dependencies
        ComponentProvider.getComponent(this)?.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return UserInfoBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every observer tied to this view's lifecycle from headerProvider.
        model.headerProvider.removeObservers(viewLifecycleOwner)

        binding = null
        // Stops a pending reset from firing after the view is gone; restoreCopyState also checks
        // the binding, which is already null here.
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.userInfoHeader.bind(
                model.headerProvider,
                viewLifecycleOwner,
                model.headerTitle
            )

            // Set close button
            val closeButton = it.closeButton
            ViewAccessibility.setDescription(closeButton, model.closeButtonDescription)
            ViewColorizer.colorize(closeButton, themeProvider.iconColor)

            closeButton.setOnClickListener { clickedView -> dismissOnClick(clickedView) }
            // Set title
            TextThemer.applyStyle(it.title, themeProvider.textTheme.titleStyle)
            it.title.text = model.title
            // Set list
            model.items.forEach { purposeItemViewModel ->
                val context = it.infoList.context
                val itemView = PurposeItemView(context).also { view ->
                    view.bind(purposeItemViewModel, themeProvider.textTheme.itemStyle)
                }
                it.infoList.addView(itemView)
            }
            // Set container
            ViewBackgroundThemer.applyBackground(it.copyContainer, themeProvider.containerBackground)
            // Set copy button
            val copyButton = it.userInfoCopiedImage
            ViewAccessibility.setDescription(copyButton, model.copyButtonDescription)
            ViewColorizer.colorize(copyButton, themeProvider.iconColor)
            copyButton.setOnClickListener { clickedView -> onCopyClick(clickedView) }
            // Set copied text
            TextThemer.applyStyle(it.userInfoCopiedText, themeProvider.textTheme.captionStyle)
            it.userInfoCopiedText.text = model.copiedMessage
            // Starts hidden. The copy flow fades it in while hiding the icon, and showCopyFeedback
            // reverses that.
            it.userInfoCopiedText.visibility = View.INVISIBLE
        }
    }

    private fun copyUserInfo() {
        binding?.let {
            ViewAnimations.fadeOut(
                it.userInfoCopiedImage,
                50L,
                View.INVISIBLE
            )
            ViewAnimations.fadeIn(it.userInfoCopiedText, 50L)
            // Posting runs the focus request on a later pass of the view's message queue, after
            // the fade-in has started.
            it.userInfoCopiedText.post { it.userInfoCopiedText.focusTextView() }
        }
        val manager: ClipboardManager? =
            ContextCompat.getSystemService<ClipboardManager>(requireContext(), ClipboardManager::class.java)
        // The clip label is the title and the content is model.copyText. If the clipboard service
        // is unavailable, nothing is copied, but the feedback still shows.
        manager?.setPrimaryClip(ClipData.newPlainText(model.title, model.copyText))

        // Cancelling the previous timer means repeated taps restart the 2000 ms window, so only
        // the latest reset runs.
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's background thread, which is why restoreCopyState
                    // switches to the UI thread.
                    restoreCopyState()
                }
            }, RESET_COPY_TIMOUT_MS)
        }
    }

    private fun restoreCopyState() {
        binding?.let {
            // View animations and focus changes must run on the main thread.
            requireActivity().runOnUiThread { it.showCopyFeedback() }
        }
    }

    companion object {
        private const val RESET_COPY_TIMOUT_MS = 2000L

        fun show(fragmentManager: FragmentManager) {
            val fragmentTag = "UserInfoFragment"
            // Looking up the tag prevents a second sheet from stacking when show is called twice.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                UserInfoFragment().show(fragmentManager, fragmentTag)
            } else {
                Log.w("Fragment with tag '$fragmentTag' is already present")
            }
        }

        @VisibleForTesting
        internal fun UserInfoFragment.onCopyClick(view: View) {
            copyUserInfo()
        }

        @VisibleForTesting
        internal fun UserInfoFragment.dismissOnClick(view: View) {
            dismiss()
        }

        @VisibleForTesting
        internal fun TextView.focusTextView() {
            requestFocus()
        }

        @VisibleForTesting
        internal fun AppCompatImageButton.focusButton() {
            requestFocus()
        }

        /**
         * Reverses the copy feedback: the caption fades out to INVISIBLE over 50 ms, and the icon
         * fades back in and takes focus.
         */
        internal fun UserInfoBinding.showCopyFeedback() {
            ViewAnimations.fadeOut(
                userInfoCopiedText,
                50L,
                View.INVISIBLE
            )
            ViewAnimations.fadeIn(userInfoCopiedImage, 50L)
            userInfoCopiedImage.post { userInfoCopiedImage.focusButton() }
        }
    }
}
