/*
 * Shows the detail screen for one purpose on a TV layout: its name, its description, an optional
 * read-more button, switches for consent and legitimate interest, and a settings heading below
 * them. The purpose comes from the fragment arguments written by newInstance. The injected
 * PurposesViewModel supplies every label and receives each switch change. onViewCreated first
 * hands the purpose to the model, then runs the update methods in a fixed order, because the
 * footer reads the visibility the two switch sections were given. View bindings exist only between
 * onCreateView and onDestroyView.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle

internal class ConsentPurposeFragment : Fragment() {
    /**
     * Non-null only from onCreateView to onDestroyView; the update methods use _binding with safe
     * calls, while binding throws outside that window.
     */
    private var _binding: TvPurposeDetailBinding? = null
    private val binding: TvPurposeDetailBinding
        get() = _binding!!

    /**
     * Bound to the included consent section's root so its title, state text and switch can be
     * reached; it is cleared along with the main binding.
     */
    private var _consentBinding: IncludeBinding? = null

    private var _legitimateInterestBinding: IncludeBinding? = null

    lateinit var model: PurposesViewModel

    /**
     * Read from the arguments on each access, using the typed getParcelable overload on API 33 and
     * above. The !! throws if the fragment was created without newInstance, so the argument must
     * always be present.
     */
    private val purpose: InternalPurpose
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(PURPOSE_ARG_KEY, InternalPurpose::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<InternalPurpose>(PURPOSE_ARG_KEY)
            }!!
        }

    override fun onAttach(context: Context) {
        // Injection sets model; if it does not run, the lateinit model throws on first use in
        // onViewCreated.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TvPurposeDetailBinding.inflate(inflater, container, false)
        _legitimateInterestBinding = IncludeBinding.bind(binding.legitimateInterestSection.root)
        _consentBinding = IncludeBinding.bind(binding.consentSection.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _consentBinding = null
        _legitimateInterestBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model must know the selected purpose and its states before the update methods below
        // read purposeStateData and the labels.
        model.setSelectedPurpose(purpose)
        model.updatePurposeStates(purpose)

        updateSubtitle()
        updateTitle()
        updateButton()
        updateConsentSwitch()
        // Both section updates must run before updateFooter, which decides its own visibility from
        // theirs.
        updateLegitimateInterest()
        updateFooter()
    }

    private fun updateSubtitle() {
        _binding?.title?.let {
            val supportDetails = model.getPurposeName(purpose)
            if (supportDetails.isBlank()) {
                it.visibility = View.GONE
            } else {
                it.text = supportDetails
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun updateTitle() {
        _binding?.description?.let {
            val description = model.getPurposeDescription(purpose)
            if (description.isBlank()) {
                it.visibility = View.GONE
            } else {
                it.text = description
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun updateButton() {
        // With no legal description or illustrations there is nothing to open, so the button is
        // hidden and gets no listeners.
        if (!model.hasLegalDescriptionOrIllustrations()) {
            _binding?.readMoreButton?.visibility = View.GONE
        } else {
            _binding?.readMoreButton?.let {
                it.text = model.readMoreLabel
                it.visibility = View.VISIBLE
                it.setOnClickListener { showAdditionalInfo() }
                // Pressing right on the D-pad opens the same additional info as a click. It fires
                // on key-up only, so one press opens it once, and other keys return false to keep
                // the default handling.
                it.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                        showAdditionalInfo()
                        true
                    } else {
                        false
                    }
                }
            }

            _binding?.divider?.visibility = View.VISIBLE
        }
    }

    private fun updateFooter() {
        _binding?.settingsTitle?.let {
            // A section counts as shown unless it is GONE; for example, a purpose with essential
            // consent and hidden legitimate interest leaves both GONE, so the heading is hidden.
            val liBindingVisible = _legitimateInterestBinding?.root?.visibility != View.GONE
            val consentBindingVisible = _consentBinding?.root?.visibility != View.GONE

            val hasItemToSet = liBindingVisible || consentBindingVisible

            if (hasItemToSet) {
                it.text = model.settingsLabel
            }

            it.visibility = if (hasItemToSet) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun updateConsentSwitch() {
        if (purpose.isConsentNotEssential) {
            _consentBinding?.let { binding ->
                val consentEnabled =
                    model.purposeStateData.value == DidomiToggle.State.ENABLED

                binding.title.text = model.consentOrOptInLabel
                binding.stateText.text = model.getPurposesStateLabel(consentEnabled)

                binding.switch.apply {
                    // Detaching the callback first means any change raised while isChecked is set
                    // from the model reaches no listener, so it is not written back as a user
                    // choice.
                    setCallback(null)
                    isChecked = consentEnabled
                    setCallback(object : DidomiTVSwitch.Callback {
                        override fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
                            model.updateConsentForPurpose(isChecked)
                            binding.stateText.text =
                                model.getPurposesStateLabel(isChecked)
                        }
                    })
                    // Clicks on the whole row are forwarded to the switch's click handling.
                    _binding?.consentSection?.root?.setOnClickListener {
                        callOnClick()
                    }
                }
            }
        } else {
            _binding?.consentSection?.root?.visibility = View.GONE
        }
    }

    private fun updateLegitimateInterest() {
        // The section is hidden when the model asks to hide legitimate interest or when the
        // purpose's legitimate interest is essential.
        if (model.shouldHideLegitimateInterest() || !purpose.isLegitimateInterestNotEssential) {
            _binding?.legitimateInterestSection?.root?.visibility = View.GONE
        } else {
            _legitimateInterestBinding?.let { binding ->
                binding.switch.isChecked = model.isLegitimateInterestEnabled(purpose)
                binding.title.text = model.legitimateInterestLabel
                binding.stateText.text = model.getPurposesStateLabel(binding.switch.isChecked)

                // This click handler flips the state itself: unchecked becomes checked, the model
                // gets true, and the state text is refreshed from the new value.
                binding.switch.setOnClickListener {
                    binding.switch.isChecked = !binding.switch.isChecked
                    model.setLegitimateInterestForPurpose(binding.switch.isChecked)
                    binding.stateText.text = model.getPurposesStateLabel(binding.switch.isChecked)
                }
                // Clicking the row runs the switch's click handler above, so both toggle the same
                // way.
                _binding?.legitimateInterestSection?.root?.setOnClickListener {
                    binding.switch.callOnClick()
                }
            }
        }
    }

    private fun showAdditionalInfo() {
        // Replaces the secondary preferences container with the additional info screen and adds it
        // to the back stack, so Back returns to this detail.
        parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.didomi_enter_from_right,
            R.anim.didomi_fade_out,
            R.anim.didomi_fade_in,
            R.anim.didomi_exit_to_right_alpha
        ).replace(
            R.id.container_ctv_preferences_secondary,
            TvPreferencesFragment()
        ).addToBackStack("io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT")
            .commit()
    }

    companion object {
        private const val PURPOSE_ARG_KEY = "purpose"

        /**
         * Stores the purpose under PURPOSE_ARG_KEY, where the purpose getter reads it back.
         */
        fun newInstance(purpose: InternalPurpose): ConsentPurposeFragment {
            return ConsentPurposeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PURPOSE_ARG_KEY, purpose)
                }
            }
        }
    }
}
