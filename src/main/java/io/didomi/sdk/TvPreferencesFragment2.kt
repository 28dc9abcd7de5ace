/*
 * Shows the user information items from the injected view model in a TV list. The model is
 * injected in onAttach, the binding lives from onCreateView to onDestroyView, and onViewCreated
 * sets up the list only when injection succeeded. Remote D-pad up and down presses scroll the list
 * by a fixed dimension.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject

internal class TvPreferencesFragment2 : Fragment() {

    companion object {
        fun newInstance(): TvPreferencesFragment2 {
            return TvPreferencesFragment2()
        }
    }

    @Inject
    lateinit var model: UserInformationViewModel

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentTvVendorUserInformationBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the model is set before the later lifecycle
        // callbacks check it.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTvVendorUserInformationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @Suppress("NestedBlockDepth")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this::model.isInitialized) {
            binding?.list?.apply {
                // The items are built once, when the view is created.
                adapter = UserInfoAdapter(model.buildItems())
                itemAnimator = null
                layoutManager = LinearLayoutManager(context)
                // Rows whose adapter view type is 1 are drawn as sticky headers.
                addItemDecoration(StickyHeaderDecoration(this) { itemPosition: Int ->
                    when (adapter?.getItemViewType(itemPosition)) {
                        1 -> true
                        else -> false
                    }
                })
                setHasFixedSize(true)

                setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent ->
                    // The keyboard events can be distinguished as up/down/left/right arrows, center button or other
                    val deltaScroll =
                        resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_delta_scroll)

                    // Only key releases are handled, so each press scrolls once. Returning true
                    // consumes D-pad up or down; every other key, and every key press, passes
                    // through.
                    when (keyEvent.action) {
                        KeyEvent.ACTION_UP -> {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                // Move up
                                smoothScrollBy(0, -deltaScroll)
                                true
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // Move down
                                smoothScrollBy(0, deltaScroll)
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter, layout manager and key listener, then dropping the binding, lets
        // the old view hierarchy be released while the fragment itself stays alive.
        binding?.also {
            it.list.apply {
                adapter = null
                layoutManager = null

                // Clear binder
                setOnKeyListener(null)
            }
            binding = null
        }
    }
}
