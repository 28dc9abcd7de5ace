/*
 * Shows one purpose's details as a scrolling list. A caller builds the fragment with create, which
 * stores the purpose and the list type's ordinal in its arguments. onViewCreated reads them back,
 * passes them to the injected model, and fills a RecyclerView with the model's items, a sticky
 * title decoration and D-pad scrolling. onDestroyView detaches the adapter, layout manager and key
 * listener and drops the binding, so the views are not held after they are destroyed.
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

internal class PurposeListFragment : Fragment() {
    lateinit var model: VendorDetailsItemsProvider
    private var binding: PurposeListBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. If the component is null, model stays
        // uninitialized and onViewCreated returns early.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        PurposeListBinding.inflate(inflater, container, false).apply { binding = this }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recyclerView?.apply {
            adapter = null
            layoutManager = null
            setOnKeyListener(null)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without injection the list stays empty instead of throwing on the lateinit access.
        if (!this::model.isInitialized) return
        val purpose: InternalPurpose? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    "purpose",
                    InternalPurpose::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable("purpose")
            }
        // The stored ordinal maps back to a PurposeType, and an out-of-range value becomes null;
        // with three entries, for example, an ordinal of 3 is rejected. A missing key reads as 0
        // from a Bundle, so only a null arguments bundle or a bad ordinal yields null here.
        val type =
            arguments?.getInt("info_type")
                ?.let {
                    if (it < PurposeType.entries.size) {
                        PurposeType.entries[it]
                    } else null
                }
        // Throws IllegalArgumentException when either argument could not be recovered.
        require(purpose != null && type != null) { "Missing purpose or info_type parameter" }
        model.selectPurpose(purpose, type)
        binding?.recyclerView?.run {
            val items = model.buildItems(this.context)
            adapter = ItemsAdapter(items)
            // Disable blink animation when updating an item
            itemAnimator = null
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(
                StickyHeaderDecoration(
                    this,
                    false,
                    TitleItemPredicate(this)
                )
            )
            setHasFixedSize(true)
            setOnKeyListener { v, keyCode, event ->
                handleDpadKey(this, v, keyCode, event)
            }
        }
    }

    private fun handleDpadKey(
        recyclerView: RecyclerView,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only key-up events scroll, and each one moves by the fixed dimension. Key-down events
        // return false and are left unconsumed.
        val deltaScroll =
            recyclerView.resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_delta_scroll)
        if (event.action != KeyEvent.ACTION_UP) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                recyclerView.smoothScrollBy(0, -deltaScroll)
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                recyclerView.smoothScrollBy(0, deltaScroll)
                true
            }

            else -> false
        }
    }

    /**
     * Rows whose adapter view type is 1 count as titles for the sticky header decoration; with a
     * null adapter no row matches.
     */
    class TitleItemPredicate(private val recyclerView: RecyclerView) : (Int) -> Boolean {
        override fun invoke(title: Int): Boolean {
            return recyclerView.adapter?.getItemViewType(title) == 1
        }
    }

    companion object {
        fun create(purpose: InternalPurpose, listType: PurposeType): PurposeListFragment {
            return PurposeListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("purpose", purpose)
                    putInt("info_type", listType.ordinal)
                }
            }
        }
    }
}
