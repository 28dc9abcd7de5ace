package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.view.mobile.HeaderView
import javax.inject.Inject

/**
 * Bottom sheet that pages through the model's device storage disclosures, one
 * DisclosureContentFragment at a time.
 */
internal class DeviceStorageDisclosureFragment : DidomiBottomSheetDialogFragment() {

    @Inject
    internal lateinit var model: DeviceStorageViewModel

    @Inject
    override lateinit var themeProvider: ThemeProvider

    @Inject
    internal lateinit var uiProvider: ConsentSheetState

    private val dismissHelper = FragmentDismissHelper()

    private var binding: DisclosureFragmentBinding? = null

    private fun onCloseClicked(view: View) {
        // Just dismiss the fragment here
        dismiss()
    }

    private fun onPreviousClicked(view: View) {
        model.moveToPreviousDisclosure()

        // The model moves first, then the page renders, so showDisclosure reads the new position.
        // Passing true picks the enter-from-left animation.
        showDisclosure(true)
    }

    private fun onNextClicked(view: View) {
        model.moveToNextDisclosure()

        showDisclosure(false)
    }

    private fun updateNavigationButtons() {
        // binding is null outside the view's lifetime, so calls made then do nothing.
        binding?.run {
            if (model.hasPreviousDisclosure) {
                disclosurePrevious.let { ViewUtils.show(it) }
            } else {
                disclosurePrevious.let { ViewUtils.hide(it) }
            }

            if (model.hasNextDisclosure) {
                disclosureNext.let { ViewUtils.show(it) }
            } else {
                disclosureNext.let { ViewUtils.hide(it) }
            }
        }
    }

    private fun showDisclosure(shouldTransitToPrevious: Boolean) {
        // With no current disclosure there is nothing to show, so the sheet closes.
        if (!model.hasCurrentDisclosure) {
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
            // Reusing the same tag swaps the single content child instead of stacking another one.
            replace(
                R.id.selected_disclosure_container,
                DisclosureContentFragment.newInstance(true),
                "io.didomi.dialog.DISCLOSURE_CONTENT"
            )
        }.commit()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields, themeProvider included,
        // are set before base-class code can read them. When no component is found, nothing is
        // injected.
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

        // Pairs with the registration at the end of onViewCreated. Observers tied to the view
        // owner are dropped before the binding is released.
        dismissHelper.unregister()
        model.logoProvider.removeObservers(viewLifecycleOwner)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            // Header
            binding.disclosureHeader.bind(
                model.logoProvider,
                viewLifecycleOwner,
                model.storageInfo
            )

            // Close button
            binding.closeButton.apply {
                applyAccessibilityState(this, model.partnerNavigationButtons)

                ImageViewTintUtils.setTint(this, themeProvider.dimmedColor)

                setOnClickListener { view -> onCloseClicked(view) }
            }

            // Divider
            ViewUtils.applyDividerColor(binding.viewDisclosuresBottomDivider, themeProvider)

            // Previous button
            binding.disclosurePrevious.apply {
                applyAccessibilityState(this, model.previousButton)

                applyOutlinedButtonStyle(this, themeProvider.shapeHelper.buttonShape)

                setOnClickListener { view -> onPreviousClicked(view) }

                text = model.previousStorageLabel
            }

            // Next button
            binding.disclosureNext.apply {
                applyAccessibilityState(this, model.nextButton)

                applyOutlinedButtonStyle(this, themeProvider.shapeHelper.buttonShape)

                setOnClickListener { view -> onNextClicked(view) }

                text = model.nextStorageLabel
            }
        }

        updateNavigationButtons()

        childFragmentManager.beginTransaction().apply {
            // The first disclosure is added without a custom animation; later pages go through
            // showDisclosure.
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
            // The tag check stops a second sheet from being shown while one is already in this
            // manager.
            if (fragmentManager.findFragmentByTag("DeviceStorageDisclosureFragment") == null) {
                DeviceStorageDisclosureFragment().show(fragmentManager, "DeviceStorageDisclosureFragment")
            } else {
                Log.w("Fragment with tag 'DeviceStorageDisclosureFragment' is already present")
            }
        }
    }
}
