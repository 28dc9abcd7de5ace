/*
 * Shows a vendor's device storage disclosures one page at a time on a TV screen, moving with the
 * D-pad or the arrow buttons. The current index lives in the injected
 * DeviceStorageDisclosureFormatter, which also supplies the vendor name, the page text and the
 * button accessibility data. Each move also shifts the focus position kept in
 * TvVendorDetailsViewModel by one, so the two stay in step. Every move sets the switcher's slide
 * direction first and then calls refreshView, which redraws the text, the arrows and the focus.
 * The binding exists only between onCreateView and onDestroyView, and every step that touches
 * views does nothing while it is null.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * Displays the device storage disclosures of a vendor, one at a time.
 */

internal class DeviceStorageDisclosureFragment2 : Fragment(), BackHandlingFragment {
    /**
     * Injected in onAttach, this holds the current disclosure index, so it is the state every
     * navigation method reads and moves.
     */
    @Inject
    lateinit var disclosuresModel: DeviceStorageDisclosureFormatter

    @Inject
    lateinit var model: TvVendorDetailsViewModel

    private var binding: TvDeviceStorageDisclosureDetailBinding? = null

    /**
     * Consumes both key-down and key-up of left and right, so the scroll view never moves focus on
     * its own. It acts only on ACTION_UP, giving one page per press, and other keys fall through
     * as unhandled.
     */
    private val keyListener = View.OnKeyListener { view, keyCode, event ->

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    showPreviousDisclosure()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    showNextDisclosure()
                }
                true
            }

            else -> false
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. If the component is null, nothing is injected,
        // which onViewCreated checks for.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TvDeviceStorageDisclosureDetailBinding.inflate(layoutInflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener and dropping the binding here makes later calls such as
        // requestInitialFocus do nothing instead of touching destroyed views.
        binding?.scrollView?.setOnKeyListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skips all setup when injection did not happen, so the view stays blank rather than
        // reading uninitialized properties.
        if (!this::model.isInitialized) {
            return
        }

        binding?.let {
            it.scrollView.setOnKeyListener(keyListener)
            it.leftArrowButton.let { button ->
                button.applyAccessibilityState(disclosuresModel.getPreviousButton())
                button.setOnClickListener {
                    showPreviousDisclosure()
                }
            }
            it.rightArrowButton.let { button ->
                button.applyAccessibilityState(disclosuresModel.getNextButton())
                button.setOnClickListener {
                    showNextDisclosure()
                }
            }
            // The switcher builds its text views through this factory, so every page uses the
            // large TV text style.
            it.descriptionSwitcher.setFactory {
                TextView(context).apply {
                    setTextAppearance(R.style.DidomiTVTextLarge)
                }
            }
            it.titleText.text = disclosuresModel.getVendorName()
        }

        refreshView()
    }

    private fun showNextDisclosure() {
        val disclosures = disclosuresModel.getDisclosures()
        disclosures?.let {
            it.size.let { disclosuresSize ->
                if (disclosuresModel.getCurrentIndex() < disclosuresSize - 1) {
                    disclosuresModel.moveToNextDisclosure()
                    model.setFocusPosition(model.getFocusPosition() + 1)
                    binding?.let { fragmentBinding ->
                        fragmentBinding.descriptionSwitcher.apply {
                            // Animations are set before refreshView so the new text slides in from
                            // the right and the old one leaves to the left.
                            setInAnimation(context, R.anim.didomi_text_enter_from_right_alpha)
                            setOutAnimation(context, R.anim.didomi_text_exit_to_left_alpha)
                        }
                    }
                    refreshView()
                }
            }
        }
    }

    private fun showPreviousDisclosure() {
        // Bounded only by the index, since index 0 is the first page whatever the list size.
        if (disclosuresModel.getCurrentIndex() > 0) {
            disclosuresModel.moveToPreviousDisclosure()
            model.setFocusPosition(model.getFocusPosition() - 1)

            binding?.let { fragmentBinding ->
                fragmentBinding.descriptionSwitcher.apply {
                    setInAnimation(context, R.anim.didomi_text_enter_from_left_alpha)
                    setOutAnimation(context, R.anim.didomi_text_exit_to_right_alpha)
                }
            }

            refreshView()
        }
    }

    private fun updateArrowVisibility() {
        val fragmentBinding = binding ?: return
        val disclosuresSize = disclosuresModel.getDisclosures()?.size ?: 0
        // INVISIBLE rather than GONE keeps the arrows' space in the layout. With 3 disclosures,
        // index 0 shows only the right arrow, index 1 shows both, and index 2 shows only the left.
        if (disclosuresSize <= 1) {
            fragmentBinding.leftArrowButton.visibility = View.INVISIBLE
            fragmentBinding.rightArrowButton.visibility = View.INVISIBLE
            return
        }
        fragmentBinding.leftArrowButton.visibility = if (disclosuresModel.getCurrentIndex() > 0) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        fragmentBinding.rightArrowButton.visibility = if (disclosuresModel.getCurrentIndex() < disclosuresSize - 1) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    private fun refreshView() {
        updateText()
        updateArrowVisibility()
        requestInitialFocus()
    }

    private fun updateText() {
        binding?.let { fragmentBinding ->
            fragmentBinding.descriptionSwitcher.setText(disclosuresModel.buildDetails())
        }
    }

    override fun requestInitialFocus() {
        binding?.scrollView?.let { scrollView ->
            scrollView.scrollTo(0, 0)
            if (scrollView.context.isTouchExplorationEnabled2()) {
                scrollView.requestFocusWhenEnabled()
            } else {
                scrollView.requestFocus()
            }
        }
    }

    companion object
}
