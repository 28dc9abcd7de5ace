/*
 * Bottom sheet that lists the vendors tied to one purpose or category, driven by an injected
 * VendorListViewModel. show() stores the purpose and its info type in the arguments. onViewCreated
 * reads them back and selects the category or purpose in the model; only then does it fill the
 * close button, header, breadcrumb title, the two partner count buttons and the vendor list from
 * that model. Dependencies must be injected in onAttach before any of this runs. The binding
 * exists only between onCreateView and onDestroyView, which also unregisters the preferences state
 * listener added at the end of onViewCreated.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.HeaderView
import javax.inject.Inject

internal class PurposeVendorsFragment : DidomiBottomSheetDialogFragment() {

    companion object {

        private const val TAG = "PurposeVendorsFragment"
        private const val PURPOSE_ARGUMENT_NAME = "purpose"
        private const val INFO_TYPE_ARGUMENT_NAME = "info_type"
        private const val CATEGORY_ARGUMENT_NAME = "category"

        /**
         * Adds nothing when a fragment with this tag is already in the manager, so a second call
         * while the sheet exists only logs a warning.
         */
        fun show(fragmentManager: FragmentManager, purpose: InternalPurpose, infoType: PurposeType) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val vendorsFragment = PurposeVendorsFragment()
                vendorsFragment.arguments = Bundle().also {
                    it.putParcelable(PURPOSE_ARGUMENT_NAME, purpose)
                    // Stored as an ordinal, so PurposeType entry order must stay stable;
                    // onViewCreated maps it back by index.
                    it.putInt(INFO_TYPE_ARGUMENT_NAME, infoType.ordinal)
                }
                vendorsFragment.show(fragmentManager, TAG)
            } else {
                Log.w("Fragment with tag '$TAG' is already present")
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: PurposeVendorsBinding? = null
    private val lifecycleHelper = FragmentDismissHelper()

    @Inject
    internal lateinit var themeProvider: ConsentValueC
    override fun getThemeConfig(): ThemeProvider = themeProvider

    @Inject
    internal lateinit var uiProvider: ConsentSheetState

    @Inject
    internal lateinit var model: VendorListViewModel

    override fun onAttach(context: Context) {
        // Runs before super.onAttach and before any lateinit field is read; when no component
        // comes back, injection is skipped.
        getComponentOrDismiss(this)?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PurposeVendorsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the registration made at the end of onViewCreated before the binding is dropped.
        lifecycleHelper.unregister()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typed getParcelable overload exists only from API 33; older versions need the
        // deprecated one.
        val category =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(CATEGORY_ARGUMENT_NAME, PurposeCategory::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<PurposeCategory>(CATEGORY_ARGUMENT_NAME)
            }

        // A category argument takes precedence; purpose and info type are read only when it is
        // absent.
        if (category != null) {
            model.selectCategory(category)
        } else {
            val purpose =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getParcelable(PURPOSE_ARGUMENT_NAME, InternalPurpose::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments?.getParcelable<InternalPurpose>(PURPOSE_ARGUMENT_NAME)
                }
            // Bundle.getInt yields 0 for a missing key, so that maps to the first entry; an index
            // past the end, such as 4 with four entries, gives null.
            val infoType = arguments?.getInt(INFO_TYPE_ARGUMENT_NAME)?.let {
                if (it < PurposeType.entries.size) {
                    PurposeType.entries[it]
                } else {
                    null
                }
            }

            // Closing here also skips all view binding and the state registration below.
            if (purpose == null || infoType == null) {
                dismiss()
                return
            }

            model.selectPurpose(purpose, infoType)
        }

        binding?.apply {
            closeButton.run {
                AccessibilityHelper.applyAccessibilityState(this, model.getCloseButtonConfig())

                setTint(themeProvider.dimmedColor)
                setOnClickListener(::onCloseClicked)
            }

            val headerView = headerPurposeVendorsList
            val purposeLabel = model.getPurposeLabel()
            val headerLogoProvider = model.logoProvider
            headerView.bind(
                headerLogoProvider,
                viewLifecycleOwner,
                purposeLabel
            )

            title.run {
                TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)

                text = model.getBreadcrumb()
                contentDescription = model.getSelectedSummary()
            }

            buttonPurposeVendorsNonIabCount.run {
                TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)

                text = model.nonIabPartnersCount
                visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            buttonPurposeVendorsIabCount.run {
                TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)

                text = model.iabPartnersCount

                if (text.isNullOrBlank()) {
                    visibility = View.GONE
                } else {
                    // Reads the non-IAB button's visibility, so that button must be bound first.
                    if (buttonPurposeVendorsNonIabCount.visibility == View.VISIBLE) {
                        // If nonIAB button is visible, add a margin on the left to have a space between the two buttons
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            marginStart =
                                resources.getDimensionPixelSize(R.dimen.didomi_notice_padding_horizontal)
                        }
                    }
                    visibility = View.VISIBLE
                }
            }

            vendorsList.run {
                adapter = ItemAdapter(model.getVendorItems(), themeProvider)
                layoutManager = LinearLayoutManager(vendorsList.context, LinearLayoutManager.VERTICAL, false)

                val screenWidth: Int = resources.displayMetrics.widthPixels
                val paddingMin = resources.getDimensionPixelSize(R.dimen.didomi_notice_padding_horizontal)
                val maxWidth = resources.getDimensionPixelSize(R.dimen.didomi_content_max_width)
                // Centers content on wide screens: width 1600, max 1000 and minimum 48 give
                // (1600-1000)/2 = 300 px per side, while width 1040 gives 20, raised to 48. At or
                // below the max width the layout's own padding stays.
                if (screenWidth > maxWidth) {
                    val sidePadding = maxOf(paddingMin, (screenWidth - maxWidth) / 2)
                    setPadding(
                        sidePadding,
                        0,
                        sidePadding,
                        resources.getDimensionPixelSize(R.dimen.didomi_purpose_list_padding_bottom)
                    )
                }
            }
        }

        // Done last, so the early-return path above never registers.
        lifecycleHelper.registerForPreferencesState(this, uiProvider)
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }
}
