/*
 * Shows a single purpose on TV: an injected PurposesViewModel supplies the rows, and a
 * TVPurposeDetailAdapter displays them in a centred vertical list with sticky headers. The purpose
 * travels in the fragment arguments and is pushed into the model when the view is created. Adapter
 * callbacks write consent and legitimate-interest choices back to the model and redraw the status
 * row. The "more info" action opens TvPreferencesFragment in the secondary container. A D-pad key
 * interceptor and scrollToFirstItem control focus and scrolling near the top of the list.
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
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.view.ctv.CenterLayoutManager

internal class TvPurposeDetailFragment : Fragment(), BackHandlingFragment {

    companion object {
        /**
         * Wait before refreshing the consent row in scrollToFirstItem when the accessibility path
         * is not taken.
         */
        private const val DELAY_IN_MILLIS = 100L
        /**
         * Stores the purpose as a Parcelable under the "purpose" key, which is the key getPurpose
         * reads back.
         */
        fun newInstance(purpose: InternalPurpose): TvPurposeDetailFragment {
            val fragment = TvPurposeDetailFragment()
            val args = Bundle()
            args.putParcelable("purpose", purpose)
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: TvPurposeDetailBinding? = null
    lateinit var model: PurposesViewModel
    private lateinit var purposeDetailsAdapter: TVPurposeDetailAdapter

    /**
     * Null until onCreate, which sets it from touch exploration. After the first scrollToFirstItem
     * call takes the accessibility path, it is set to false, so that path runs at most once.
     */
    private var isTvDevice: Boolean? = null

    private val adapterListener = object : TVPurposeDetailAdapter.Callback {
        override fun onItemClicked(position: Int) {
            // Remembers the clicked row so that refreshItems can later target the same position.
            model.setConsentPosition(position = position)
            activity?.runOnUiThread { binding?.recyclerView?.smoothScrollToPosition(position) }
        }

        override fun onStatusChanged(isChecked: Boolean) {
            model.setConsentForPurpose(isChecked)
            // Rebuilds the consent toggle row from the updated model so the row shows the new
            // state.
            purposeDetailsAdapter.updateStatusItem(model.getConsentToggleItem(true))
        }

        override fun onSwitchChanged(isChecked: Boolean) {
            model.setLegitimateInterestForPurpose(isChecked)
            purposeDetailsAdapter.updateStatusItem(model.getLegitimateInterestToggleItem(true))
        }

        override fun onActionClicked() {
            showAdditionalInfo()
        }
    }

    private fun showAdditionalInfo() {
        // Added to the back stack, so Back pops the additional-info screen and returns to this
        // detail view.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.didomi_enter_from_right,
                R.anim.didomi_fade_out,
                R.anim.didomi_fade_in,
                R.anim.didomi_exit_to_right_alpha
            )
            .replace(R.id.container_ctv_preferences_secondary, TvPreferencesFragment())
            .addToBackStack("io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT")
            .commit()
    }

    override fun onAttach(context: Context) {
        // The model is a lateinit field filled by this injection, so it runs before
        // super.onAttach. If the component is null, the model stays uninitialised and
        // onViewCreated exits early.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTvDevice == null) {
            isTvDevice = context?.isTouchExplorationEnabled2() == true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TvPurposeDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and layout manager before dropping the binding releases the list's
        // references to them while the fragment may still be kept alive.
        binding?.recyclerView?.let {
            it.adapter = null
            it.layoutManager = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guards against a failed injection; without this check, the first access to the model
        // would throw.
        if (!this::model.isInitialized) {
            return
        }
        model.apply {
            setSelectedPurpose(getPurpose())
            updatePurposeStates(getPurpose())
        }

        // Only D-pad up on position 0 or 1 is consumed: the list scrolls to that row and the event
        // stops there. From position 2 onward, or for other keys or when nothing is focused, the
        // event goes through normally. Example: focus on row 1 plus up gives
        // smoothScrollToPosition(1) and true.
        binding?.root?.onKeyInterceptListener = {
            var handled = false
            binding?.recyclerView?.apply {
                val recyclerViewAdapter = adapter
                val focusedChild = focusedChild
                if (recyclerViewAdapter != null && focusedChild != null) {
                    val position = getChildAdapterPosition(focusedChild)
                    if (it.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        handled = if (position > 1) {
                            false
                        } else {
                            smoothScrollToPosition(position)
                            true
                        }
                    }
                }
            }
            handled
        }

        purposeDetailsAdapter =
            TVPurposeDetailAdapter(
                adapterListener,
                model.getPurposeDetailScreenItems()
            )

        binding?.recyclerView?.apply {
            adapter = purposeDetailsAdapter
            // Item animations are turned off, so updates from updateStatusItem show at once
            // instead of animating.
            itemAnimator = null
            layoutManager = CenterLayoutManager(context, VERTICAL, false)

            // Rows the adapter marks with view type 2 stay pinned at the top as they scroll past.
            addItemDecoration(
                StickyHeaderDecoration(
                    this,
                    isHeader = ItemViewTypePredicate(this)
                )
            )

            RecyclerViewAccessibility.setupListAccessibility(this)

            // Declares that item changes do not change the list's own size.
            setHasFixedSize(true)
        }
    }

    private fun getPurpose(): InternalPurpose {
        // From API 33, the typed getParcelable overload is used; older versions use the deprecated
        // untyped one. Either way, the trailing !! throws if the arguments lack a purpose.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("purpose", InternalPurpose::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<InternalPurpose>("purpose")
        }!!
    }

    override fun scrollToFirstItem() {
        binding?.recyclerView?.let {
            // The first call on a touch-exploration device moves to the first header row. Every
            // later call, or any call on other devices, refreshes the clicked consent row after a
            // short delay.
            if (isTvDevice == true) {
                isTvDevice = false
                RecyclerViewAccessibility.scrollToMatchingItem(
                    recyclerView = it,
                    filter = NullSafeItemViewTypePredicate(it)
                )
            } else {
                it.postDelayed({ refreshItems(it) }, DELAY_IN_MILLIS)
            }
        }
    }

    private fun refreshItems(recyclerView: RecyclerView) {
        (recyclerView.adapter as? TVPurposeDetailAdapter)?.refreshItem(
            model.getConsentPosition()
        )
    }
}
