/*
 * Bottom sheet that steps through device storage disclosures one at a time, with previous and next
 * buttons driving an injected DisclosureContentModel. Each step moves the model's cursor first,
 * then showDisclosure swaps a new DisclosureContentFragment into the container with a left or
 * right slide, or dismisses the sheet when the model has no current disclosure. The view binding
 * exists only between onCreateView and onDestroyView, so binding-based updates do nothing outside
 * that window. Injection happens in onAttach, and a dismiss helper links the sheet's lifetime to
 * the injected preferences state.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.view.mobile.HeaderView
import javax.inject.Inject

internal class DeviceStorageDisclosureFragment : DidomiBottomSheetDialogFragment() {

    @Inject
    internal lateinit var model: DisclosureContentModel

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    internal lateinit var uiProvider: ConsentSheetState

    private val dismissHelper = FragmentDismissHelper()

    override fun getThemeConfig(): ThemeProvider = themeProvider

    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment holds no views
     * after they are destroyed.
     */
    private var binding: DisclosureFragmentBinding? = null

    private fun onCloseClicked(view: View) {
        // Just dismiss the fragment here
        dismiss()
    }

    private fun onPreviousClicked(view: View) {
        // The cursor must move before showDisclosure, because its current-disclosure check and the
        // button visibility both read the model's updated position.
        model.moveToPreviousDisclosure()

        // true selects the enter-from-left animation, so the content appears to slide back.
        showDisclosure(true)
    }

    private fun onNextClicked(view: View) {
        model.moveToNextDisclosure()

        showDisclosure(false)
    }

    private fun updateNavigationButtons() {
        binding?.run {
            if (model.hasPreviousDisclosure()) {
                disclosurePrevious.show()
            } else {
                disclosurePrevious.hide()
            }

            if (model.hasNextDisclosure()) {
                disclosureNext.show()
            } else {
                disclosureNext.hide()
            }
        }
    }

    private fun showDisclosure(shouldTransitToPrevious: Boolean) {
        // When the model reports no current disclosure, the sheet closes instead of swapping in
        // new content.
        if (!model.hasCurrentDisclosure()) {
            dismiss()
            return
        }

        updateNavigationButtons()

        childFragmentManager.beginTransaction().apply {
            if (shouldTransitToPrevious) {
                setCustomAnimations(
                    R.anim.didomi_enter_from_left,
                    R.anim.didomi_exit_to_right
                )
            } else {
                setCustomAnimations(
                    R.anim.didomi_enter_from_right,
                    R.anim.didomi_exit_to_left
                )
            }
            // replace, unlike the add in onViewCreated, removes the content fragment shown before
            // under the same tag.
            replace(
                R.id.selected_disclosure_container,
                DisclosureContentFragment.newInstance(true),
                "io.didomi.dialog.DISCLOSURE_CONTENT"
            )
        }.commit()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set early; when no
        // component is returned, injection is skipped.
        getComponentOrDismiss(this)?.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = DisclosureFragmentBinding.inflate(inflater, container, false)
        binding = fragmentBinding

        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the registration made at the end of onViewCreated, so a recreated view registers
        // only once.
        dismissHelper.unregister()
        // The header bind in onViewCreated attached logo observers to this view lifecycle owner.
        model.getLogoProvider().removeObservers(viewLifecycleOwner)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            // Header
            binding.disclosureHeader.bind(
                model.getLogoProvider(),
                viewLifecycleOwner,
                model.getStorageInfo()
            )

            // Close button
            binding.closeButton.apply {
                applyAccessibilityState(model.getPartnerNavigationButtons())

                ImageViewTintUtils.setTint(this, themeProvider.dimmedColor)

                setOnClickListener { view -> onCloseClicked(view) }
            }

            // Divider
            ViewUtils.applyTheme(binding.viewDisclosuresBottomDivider, themeProvider)

            // Previous button
            binding.disclosurePrevious.apply {
                applyAccessibilityState(model.getPreviousButton())

                applyOutlinedButtonStyle(themeProvider.shapeHelper.titleStyle)

                setOnClickListener { view -> onPreviousClicked(view) }

                text = model.getPreviousStorageLabel()
            }

            // Next button
            binding.disclosureNext.apply {
                applyAccessibilityState(model.getNextButton())

                applyOutlinedButtonStyle(themeProvider.shapeHelper.titleStyle)

                setOnClickListener { view -> onNextClicked(view) }

                text = model.getNextStorageLabel()
            }
        }

        // Sets the starting visibility of the buttons for the model's initial position.
        updateNavigationButtons()

        childFragmentManager.beginTransaction().apply {
            // The first content is added without custom animations, unlike later steps.
            add(
                R.id.selected_disclosure_container,
                DisclosureContentFragment.newInstance(),
                "io.didomi.dialog.DISCLOSURE_CONTENT"
            )
        }.commit()

        dismissHelper.registerForPreferencesState(this, uiProvider)
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The tag check stops repeated calls from stacking a second sheet; a duplicate request
            // is only logged.
            if (fragmentManager.findFragmentByTag("DeviceStorageDisclosureFragment") == null) {
                DeviceStorageDisclosureFragment().show(fragmentManager, "DeviceStorageDisclosureFragment")
            } else {
                Log.w("Fragment with tag 'DeviceStorageDisclosureFragment' is already present")
            }
        }
    }
}
