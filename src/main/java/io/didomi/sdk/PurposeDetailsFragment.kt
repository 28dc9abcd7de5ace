/*
 * Shows a scrollable detail list for one purpose on TV layouts. newInstance packs the purpose and
 * the list type's ordinal into the arguments. onViewCreated unpacks them, fails fast if either is
 * absent, initializes the injected model and fills the RecyclerView from model.buildItems. D-pad
 * up and down on the list scroll it by a fixed dimension, and onDestroyView detaches the adapter,
 * layout manager and key listener before dropping the binding.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalPurpose

internal class PurposeDetailsFragment : Fragment() {

    /**
     * Set by the injection in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ConsentRequest

    private var binding: TvPurposeVendorsBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the model is set before any later lifecycle step
        // uses it.
        Didomi.getInstance().component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TvPurposeVendorsBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset view adapter/layout/key listener
        binding?.list?.also { list ->
            list.adapter = null
            list.layoutManager = null
            list.setOnKeyListener(null)
        }
        // Stop referencing binding
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 added the class-typed getParcelable; older releases use the deprecated untyped
        // overload.
        val purpose = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(PURPOSE_TAG, InternalPurpose::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<InternalPurpose>(PURPOSE_TAG)
        }

        // The ordinal stored by newInstance is mapped back to the enum, and an index past the
        // enum's size becomes null. If the bundle exists but lacks the key, getInt returns 0 and
        // the first ListType is used.
        val listType = arguments?.getInt(INFO_TYPE_TAG)?.let {
            if (it < ListType.values().size) {
                ListType.values()[it]
            } else {
                null
            }
        }

        // Both values are required by model.initialize, so missing arguments end in an exception
        // rather than an empty screen.
        if (purpose == null || listType == null) {
            throw IllegalArgumentException("Missing $PURPOSE_TAG or $INFO_TYPE_TAG parameter")
        }

        model.initialize(purpose, listType)

        binding?.let {
            it.list?.also { list ->
                list.adapter = DetailAdapter(model.buildItems(list.context))
                list.itemAnimator = null
                list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
                // Draws section dividers at the positions whose adapter view type is 1.
                list.addItemDecoration(
                    SectionDividerDecoration(list) { position ->
                        list.adapter?.getItemViewType(position) == 1
                    }
                )
                list.setHasFixedSize(true)
                list.setOnKeyListener { _, keyCode, event -> list.handleDpadScroll(keyCode, event) }
            }
        }
    }

    companion object {

        private const val PURPOSE_TAG = "purpose"
        private const val INFO_TYPE_TAG = "info_type"

        fun newInstance(purpose: InternalPurpose, listType: ListType): PurposeDetailsFragment {
            val fragment = PurposeDetailsFragment()
            fragment.arguments = Bundle().also { bundle ->
                bundle.putParcelable(PURPOSE_TAG, purpose)
                bundle.putInt(INFO_TYPE_TAG, listType.ordinal)
            }
            return fragment
        }

        private fun RecyclerView.handleDpadScroll(keyCode: Int, event: KeyEvent): Boolean {
            val scrollBy = resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_delta_scroll)
            if (event.action == KeyEvent.ACTION_UP) {
                // Only key-up events scroll, by the didomi_tv_preferences_delta_scroll pixel size,
                // negated for up. Key-down events and other keys return false.
                return when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        smoothScrollBy(0, -scrollBy)
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        smoothScrollBy(0, scrollBy)
                        true
                    }
                    else -> false
                }
            }
            return false
        }
    }
}
