/*
 * Shows a vertically scrolling read-more list for a purpose on a TV screen and lets the D-pad
 * scroll it in fixed steps. The view model is injected in onCreate and then handed to a
 * TVReadMoreAdapter in onCreateView, so injection has to happen first. The adapter rebuilds its
 * items on every resume. The key listener that onCreateView sets on the list is removed again in
 * onDestroyView.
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
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.adapters.HeaderItemDecoration
import io.didomi.sdk.adapters.TVReadMoreRecyclerItem
import io.didomi.sdk.core.injection.DidomiComponentProvider
import io.didomi.sdk.purpose.PurposeListViewModel
import io.didomi.sdk.purpose.TVReadMoreAdapter
import javax.inject.Inject

internal class TVPurposeAdditionalInfoFragment : Fragment() {

    @Inject
    lateinit var model: PurposeListViewModel
    private lateinit var readMoreRecyclerView : RecyclerView
    private lateinit var adapter : TVReadMoreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which reads the lateinit model; without it that read
        // throws UninitializedPropertyAccessException.
        DidomiComponentProvider.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_tv_purpose_additional_info, container, false)
        adapter = TVReadMoreAdapter(model)
        readMoreRecyclerView = root.findViewById(R.id.recycler_read_more)
        readMoreRecyclerView.setHasFixedSize(true)
        val context : Context = root.context
        val layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
        readMoreRecyclerView.layoutManager = layoutManager
        readMoreRecyclerView.adapter = adapter
        // The decoration treats a position as a header when the adapter's view type there equals
        // the bulk item type.
        readMoreRecyclerView.addItemDecoration(
            HeaderItemDecoration(
                recyclerView = readMoreRecyclerView,
                isHeader = { position -> adapter.getItemViewType(position) == TVReadMoreRecyclerItem.viewTypes.bulkItemType })
        )
        readMoreRecyclerView.itemAnimator = null

        // Key events on the list go to onKeyScroll together with the root view, which supplies the
        // scroll step, and this fragment, whose list gets scrolled.
        readMoreRecyclerView.setOnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            this::onKeyScroll.invoke(root, this, view, i, keyEvent)
        }

        return root
    }

    private fun onKeyScroll(root: View, view: TVPurposeAdditionalInfoFragment, v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val delta = root.resources.getDimensionPixelSize(R.dimen.didomi_tv_delta_scroll)
        var keyHandled = false
        // Only key releases scroll; presses and all other keys return false, so they are not
        // consumed here. Example: with a step of 100 px, releasing D-pad down scrolls the list 100
        // px down and returns true.
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                view.readMoreRecyclerView.smoothScrollBy(0, -delta)
                keyHandled = true
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                view.readMoreRecyclerView.smoothScrollBy(0, delta)
                keyHandled = true
            }
        }
        return keyHandled
    }

    override fun onDestroyView() {
        readMoreRecyclerView.setOnKeyListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first time, so the read-more items
        // are rebuilt each time.
        adapter.buildItems()
    }
}
