/*
 * Shows a vendor's read-more details as a scrolling TV list for one legal type, taken from the
 * "DATA_PROCESSING_TYPE" argument. onCreate gets a VendorListViewModel for the host activity,
 * onCreateView builds a VendorReadMoreAdapter for that model and type, and onResume rebuilds the
 * adapter's items. D-pad up and down on the list scroll it by a fixed pixel step instead of moving
 * focus between rows.
 */
package io.didomi.sdk

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.adapters.HeaderItemDecoration
import io.didomi.sdk.adapters.TVReadMoreRecyclerItem
import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.vendors.VendorLegalType
import io.didomi.sdk.vendors.VendorListViewModel
import io.didomi.sdk.vendors.VendorReadMoreAdapter

class TVVendorAdditionalInfoFragment : Fragment() {
    private lateinit var model: VendorListViewModel
    private lateinit var adapter: VendorReadMoreAdapter
    private lateinit var readMoreRecyclerView: RecyclerView

    /**
     * Falls back to the CONSENT name when there are no arguments or no such key; any other value
     * must match a VendorLegalType constant name, or valueOf in onCreateView throws
     * IllegalArgumentException.
     */
    private val dataProcessingType get() =
        arguments?.getString("DATA_PROCESSING_TYPE", VendorLegalType.CONSENT.toString()) ?: VendorLegalType.CONSENT.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model is created only when an activity is attached; onCreateView reads it without a
        // check.
        val host = activity ?: return
        val didomi = Didomi.getInstance()
        model = ViewModelsFactory.createTVVendorsViewModelFactory(
            didomi.configurationRepository,
            didomi.eventsRepository,
            didomi.vendorRepository,
            didomi.languagesHelper,
            didomi.resourcesHelper,
            didomi.consentRepository,
            didomi.contextHelper
        ).getModel(host)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(LayoutIds.fragment_tv_vendor_additional_info, container, false)

        val dataProcessingType = VendorLegalType.valueOf(dataProcessingType)

        adapter = VendorReadMoreAdapter(model, dataProcessingType)

        readMoreRecyclerView = rootView.findViewById(ViewIds.recycler_read_more)
        readMoreRecyclerView.setHasFixedSize(true)
        readMoreRecyclerView.layoutManager = CenterLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
        readMoreRecyclerView.adapter = adapter

        // Rows of type viewTypeMessageList are treated as header rows by the decoration.
        val decorator = HeaderItemDecoration(
            readMoreRecyclerView
        ) { position ->
            adapter.getItemViewType(position) == TVReadMoreRecyclerItem.viewTypeMessageList
        }
        readMoreRecyclerView.addItemDecoration(decorator)
        readMoreRecyclerView.itemAnimator = null

        // Scroll the list by a fixed step on D-pad up / down
        readMoreRecyclerView.setOnKeyListener { _, keyCode, event ->
            val delta = rootView.resources.getDimensionPixelSize(ResourceIds.didomi_tv_delta_scroll)
            // Only key releases scroll: for example, with a delta of 40 px, releasing D-pad down
            // scrolls by 40 and up scrolls by -40. Presses and other keys return false so default
            // handling still runs.
            if (event.action == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        readMoreRecyclerView.smoothScrollBy(0, -delta)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        readMoreRecyclerView.smoothScrollBy(0, delta)
                        return@setOnKeyListener true
                    }
                }
            }

            false
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Items are rebuilt on every resume, so the list reflects model changes made while this
        // page was hidden.
        adapter.rebuildItems()
    }

    override fun onDestroyView() {
        // Drops the key listener, which refers to this view and its RecyclerView, when the view is
        // destroyed.
        readMoreRecyclerView.setOnKeyListener(null)
        super.onDestroyView()
    }
}
