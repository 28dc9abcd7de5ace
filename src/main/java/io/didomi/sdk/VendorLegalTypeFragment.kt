/*
 * TV fragment that lists a vendor's additional info for one data processing legal type.
 * newInstance stores the type's enum name in the arguments. onViewCreated reads that name back and
 * asks the injected TvVendorDetailsViewModel for items. It then sets up the list with an
 * AdditionalInfoAdapter, a centered vertical layout manager, sticky section headers and D-pad
 * scrolling. The binding is held only between onCreateView and onDestroyView.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.vendors.ctv.model.TVDataProcessingLegalType
import io.didomi.sdk.view.ctv.CenterLayoutManager

internal class VendorLegalTypeFragment : Fragment() {

    private var binding: TvVendorAdditionalInfoBinding? = null

    lateinit var model: TvVendorDetailsViewModel

    /**
     * Missing arguments or a missing type fall back to CONSENT; a name that matches no enum
     * constant makes valueOf throw.
     */
    private fun parseLegalType(): TVDataProcessingLegalType {
        return arguments?.getString("DATA_PROCESSING_TYPE")?.let {
            TVDataProcessingLegalType.valueOf(it)
        } ?: TVDataProcessingLegalType.CONSENT
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. If the component is null, the model stays
        // uninitialized and onViewCreated skips the whole list setup.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TvVendorAdditionalInfoBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter, layout manager and key listener drops the list's references to
        // objects created in onViewCreated before the binding is released.
        binding?.list?.apply {
            setAdapter(null)
            setLayoutManager(null)
            setOnKeyListener(null)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is set up when the binding has no list or the model was never injected.
        binding?.list?.also { list ->
            if (this::model.isInitialized) {
                val items = model.getVendorListItems(parseLegalType())

                // Adapter
                val adapter = AdditionalInfoAdapter(items)
                list.adapter = adapter

                // Layout
                list.itemAnimator = null
                val layoutManager = CenterLayoutManager(list.context, RecyclerView.VERTICAL, false)
                list.layoutManager = layoutManager

                // Sections decoration
                val decoration = StickyHeaderDecoration(list) { it ->
                    list.adapter?.getItemViewType(it) == 1
                }
                // Rows whose adapter view type is 1 are treated as section headers by the
                // decoration.
                list.addItemDecoration(decoration)

                list.setHasFixedSize(true)

                // Scroll the list on D-pad up/down key release
                list.setOnKeyListener { _, keyCode, keyEvent ->
                    val deltaScroll = view.resources.getDimensionPixelSize(
                        R.dimen.didomi_tv_preferences_delta_scroll
                    )
                    // Only key releases scroll; other actions return false, so the event is not
                    // consumed here.
                    if (keyEvent.action != KeyEvent.ACTION_UP) {
                        return@setOnKeyListener false
                    }
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            // Each release scrolls by the didomi_tv_preferences_delta_scroll
                            // dimension, using its negative to go up; all other keys fall through
                            // unconsumed.
                            list.smoothScrollBy(0, -deltaScroll)
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            list.smoothScrollBy(0, deltaScroll)
                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The type is stored by its enum name, which parseLegalType turns back into the constant
         * with valueOf.
         */
        fun newInstance(vendorLegalType: TVDataProcessingLegalType): VendorLegalTypeFragment {
            val fragment = VendorLegalTypeFragment()
            val args = Bundle()
            args.putString("DATA_PROCESSING_TYPE", vendorLegalType.toString())
            fragment.arguments = args
            return fragment
        }
    }
}
