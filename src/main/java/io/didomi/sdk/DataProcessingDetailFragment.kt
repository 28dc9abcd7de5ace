/*
 * Shows the description of one additional data processing item on a TV screen and lets the user
 * step through all items with D-pad left/right or the arrow buttons. PurposesViewModel owns the
 * list and the selected index. Each step asks it to move the selection, then copies the item at
 * the new index into the AdditionalDataProcessingItem model and refreshes the text switcher, the
 * arrows and the focus. Both models are injected in onAttach. The item shown first arrives as the
 * "data_processing" Parcelable argument set by newInstance.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Fragment that displays the description of a specific data processing
 */
internal class DataProcessingDetailFragment : Fragment(), BackHandlingFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through safe calls.
     */
    private var binding: TvDataProcessingDetailBinding? = null
    /**
     * Injected in onAttach. If injection did not happen, onViewCreated returns before either model
     * is touched.
     */
    lateinit var purposesModel: PurposesViewModel
    lateinit var model: AdditionalDataProcessingItem
    /**
     * A single listener instance is kept so that the one attached in onViewCreated can be detached
     * in onDestroyView.
     */
    private val onKeyListener = View.OnKeyListener { v, keyCode, event ->
        onKey(v, keyCode, event)
    }

    companion object {

        fun newInstance(dataProcessing: DataProcessing): DataProcessingDetailFragment {
            return DataProcessingDetailFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onViewCreated.
                    putParcelable("data_processing", dataProcessing)
                }
            }
        }
    }

    /**
     * Left and right are consumed on both DOWN and UP so the scroll view never handles them, but
     * the selection moves only on UP, giving one step per press. Other keys return false and keep
     * their default handling.
     */
    private fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    goToPreviousPurpose()
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    goToNextPurpose()
                }
                return true
            }
        }

        return false
    }

    private fun goToNextPurpose() {
        // The animations and the refresh happen only when the view model reports that the
        // selection moved.
        if (purposesModel.selectNextCategory()) {
            // Show animated
            binding?.descriptionSwitcher?.apply {
                // Entering from the right and leaving to the left makes the text slide leftwards
                // when advancing; goToPreviousPurpose mirrors this.
                setInAnimation(context, R.anim.didomi_text_enter_from_right_alpha)
                setOutAnimation(context, R.anim.didomi_text_exit_to_left_alpha)
            }

            showNextItem()
        }
    }

    private fun goToPreviousPurpose() {
        if (purposesModel.selectPreviousCategory()) {
            // Show animated
            binding?.descriptionSwitcher?.apply {
                setInAnimation(context, R.anim.didomi_text_enter_from_left_alpha)
                setOutAnimation(context, R.anim.didomi_text_exit_to_right_alpha)
            }

            showNextItem()
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit models are set before the rest of
        // the lifecycle. If component is null, nothing is injected.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This inflates with the fragment's own layoutInflater, not the inflater parameter.
        binding = TvDataProcessingDetailBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The key listener is detached before the binding is dropped, so the scroll view does not
        // keep a reference to this fragment's listener.
        binding?.scrollView?.setOnKeyListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and newer use the typed getParcelable; older versions fall back to the untyped
        // overload.
        val parcelableDataProcessing: DataProcessing? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable(
                "data_processing",
                DataProcessing::class.java
            )
            else
                arguments?.getParcelable(
                    "data_processing"
                )

        // Without injection the view is left unbound instead of failing on a lateinit access.
        if (!::model.isInitialized) {
            return
        }

        // A missing or unreadable argument throws, so the fragment must be created through
        // newInstance.
        parcelableDataProcessing?.let {
            model.selectedItem = it
            binding?.apply {
                scrollView.setOnKeyListener(onKeyListener)

                // Previous button
                buttonCtvDataProcessingDetailLeftArrow.let { button ->
                    button.applyAccessibilityState(model.previousAdditionalDataProcessing())
                    button.setOnClickListener {
                        onLeftArrowClicked(it)
                    }
                }

                // Next button
                buttonCtvDataProcessingDetailRightArrow.let { button ->
                    button.applyAccessibilityState(model.nextAdditionalDataProcessing())
                    button.setOnClickListener {
                        onRightArrowClicked(it)
                    }
                }

                // Configure switcher
                descriptionSwitcher.let {
                    // The factory builds the views the switcher alternates between; it must be set
                    // before updateTitle calls setText.
                    it.setFactory { createTextView() }
                }

                // Update title
                titleText.text = model.additionalDataProcessingLabel
            }
            // The title, arrows and focus are refreshed once here, and again after every
            // successful step.
            refreshViews()
        } ?: throw Throwable("DataProcessing is invalid")
    }

    private fun onRightArrowClicked(v: View) {
        goToNextPurpose()
    }

    private fun onLeftArrowClicked(v: View) {
        goToPreviousPurpose()
    }

    private fun updateArrowVisibility() {
        binding?.let { safeBinding ->
            val purposeItems = purposesModel.allDataProcessing
            val count = purposeItems.size
            // With zero or one item, both arrows are hidden.
            if (count <= 1) {
                safeBinding.buttonCtvDataProcessingDetailLeftArrow.visibility = View.INVISIBLE
                safeBinding.buttonCtvDataProcessingDetailRightArrow.visibility = View.INVISIBLE
            } else {
                // Update left arrow visibility
                safeBinding.buttonCtvDataProcessingDetailLeftArrow.apply {
                    // INVISIBLE keeps the layout space. For example, with 3 items and index 0 only
                    // the right arrow shows; with index 2 only the left one does.
                    visibility = if (purposesModel.getSelectedIndex() > 0)
                        View.VISIBLE else View.INVISIBLE
                }
                // Update right arrow visibility
                safeBinding.buttonCtvDataProcessingDetailRightArrow.apply {
                    visibility = if (purposesModel.getSelectedIndex() < count - 1)
                        View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    private fun refreshViews() {
        updateTitle()
        updateArrowVisibility()
        // Focus is requested last, after the new text and arrow states are in place.
        requestInitialFocus()
    }

    /**
     * Select the item at the current index and refresh the views
     */
    private fun showNextItem() {
        // Update model
        val purposeItems = purposesModel.allDataProcessing
        // The index is read after selectNextCategory or selectPreviousCategory has moved it. An
        // out-of-range index keeps the previous selectedItem, but the views are still refreshed.
        val newIndex = purposesModel.getSelectedIndex()
        if (newIndex >= 0 && newIndex < purposeItems.size) {
            purposeItems[newIndex].let {
                model.selectedItem = it
            }
        }
        refreshViews()
    }

    private fun updateTitle() {
        binding?.descriptionSwitcher?.let {
            it.setText(model.buildDetailsText())
        }
    }

    private fun createTextView(): View {
        return TextView(context).apply {
            setTextAppearance(R.style.DidomiTVTextLarge)
        }
    }

    override fun requestInitialFocus() {
        // The scroll view returns to the top. With touch exploration on, the text is announced
        // instead of taking focus, so the new description is read aloud.
        binding?.scrollView?.let { scrollView ->
            scrollView.scrollTo(0, 0)
            if (scrollView.context.isTouchExplorationEnabled2()) {
                scrollView.announceForAccessibility(model.buildDetailsText())
            } else {
                scrollView.requestFocus()
            }
        }
    }
}
