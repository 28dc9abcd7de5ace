/*
 * Shows one vendor's detail screen on TV and leaves the labels, buttons and listeners to
 * subclasses. onCreateView inflates the layout and keeps its binding. onViewCreated then fills the
 * title, the IAB tag, the read-more button and the subclass parts in a fixed order, and
 * onDestroyView drops all three bindings. The model must be assigned before the view is created,
 * or nothing is filled in. Subclasses pick the legal type the read-more button opens and can call
 * adjustConsentWidth to match their consent view to that button.
 */
package io.didomi.sdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.didomi.sdk.vendors.ctv.model.TVDataProcessingLegalType

internal abstract class CtvVendorBaseFragment : Fragment(), BackHandlingFragment {

    protected var binding: CtvVendorBinding? = null
        private set

    /**
     * Must be set before the view is created: onViewCreated checks isInitialized and skips all
     * setup when it is not.
     */
    lateinit var model: TvVendorDetailsViewModel

    protected var consentSwitchBinding: ConsentSwitchBinding? = null
    protected var legIntSwitchBinding: ConsentSwitchBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CtvVendorBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view lifecycle ends before the fragment's, so the view and switch bindings are
        // dropped here to stop views being held after destroy.
        binding = null
        consentSwitchBinding = null
        legIntSwitchBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!::model.isInitialized) return

        // The private steps read the model directly. setupReadMoreButton decides the button
        // visibility that adjustConsentWidth later tests.
        setupTitle()
        updateDetailsVisibility()
        setupLabels()
        setupButtons()
        setupReadMoreButton()
        setupListeners()
    }

    private fun updateDetailsVisibility() {
        // The IAB tag shows only for vendors with a legitimate-interest claim, and setupTitle uses
        // the same test to add the tag text to the spoken title.
        binding?.viewCtvVendorDataIabTag?.visibility = when {
            model.hasLegIntClaim() -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun setupReadMoreButton() {
        binding?.buttonCtvVendorDataReadMore?.let { button ->
            if (model.isBulkActionEnabled) {
                button.visibility = View.GONE
                return@let
            }

            button.text = model.readMoreLabel
            button.visibility = View.VISIBLE

            button.setOnClickListener {
                showVendorInfoFragment()
            }
        }
    }

    private fun setupTitle() {
        binding?.textCtvVendorDataTitle?.let { textView ->
            textView.text = model.vendorName
            // For a vendor named Acme with a claim, screen readers hear "Acme, " followed by the
            // IAB tag string.
            textView.contentDescription = when {
                model.hasLegIntClaim() -> "${model.vendorName}, ${getString(R.string.didomi_iab_tag)}"
                else -> model.vendorName
            }
        }
    }

    abstract fun setupListeners()
    abstract fun setupButtons()
    abstract fun setupLabels()

    private fun showVendorInfoFragment() {
        // The animations are given in enter, exit, pop-enter and pop-exit order, and the
        // back-stack entry lets back navigation return here with the pop pair.
        requireActivity().supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.didomi_enter_from_right,
            R.anim.didomi_fade_out,
            R.anim.didomi_fade_in,
            R.anim.didomi_exit_to_right_alpha
        ).replace(
            R.id.container_ctv_preferences_secondary,
            VendorLegalTypeFragment.newInstance(getVendorLegalType())
        ).addToBackStack(
            "io.didomi.dialog.TV_VENDOR_ADDITIONAL_INFO_FRAGMENT"
        ).commit()
    }

    fun clearAccessibility() {
        binding?.textCtvVendorDataTitle?.let { AccessibilityHelper.clearCollectionInfo(it) }
    }

    abstract fun getVendorLegalType(): TVDataProcessingLegalType

    /**
     * Does nothing when there is no view or when the read-more button is gone.
     */
    protected fun adjustConsentWidth(consentView: View) {
        binding?.let { binding ->

            if (binding.buttonCtvVendorDataReadMore.visibility == View.GONE) {
                return
            }

            // The consent view and the read more button share the same width
            binding.root.post {
                val consentViewParams = consentView.layoutParams
                // Half of the header's measured width
                consentViewParams.width = binding.viewCtvVendorDataHeader.measuredWidth / 2
                consentView.layoutParams = consentViewParams
                val readMoreParams = binding.buttonCtvVendorDataReadMore.layoutParams
                readMoreParams.width = consentViewParams.width
                binding.buttonCtvVendorDataReadMore.layoutParams = readMoreParams
            }
        }
    }
}
