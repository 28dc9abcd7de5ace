/*
 * Binds a title row whose key listener turns D-pad presses into calls on a PurposeListViewModel
 * and an optional ItemSelectionListener. bind sets the title through the base holder and installs
 * the key listener. onArrowKey then calls changeOpenedWithKeys and, on right, opens the item's
 * details page when the model asks for it.
 */
package io.didomi.sdk

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.purpose.ItemSelectionListener
import io.didomi.sdk.purpose.PurposeListViewModel
import io.didomi.sdk.ui.spacer.ItemTitleViewHolder

/**
 * View Holder that displays a title with an arrow
 */
internal class TitleArrowViewHolder(private val rootView: View, focusListener: FocusListener) :
    ItemTitleViewHolder(
        rootView,
        focusListener
    ) {

    fun getRootView() = rootView

    fun bind(title: String, model: PurposeListViewModel,
             dataProcessing: ConsentItem,listener: ItemSelectionListener<ConsentItem>?) {
        bindTitle(title)

        // The key listener is replaced on each bind, so a reused holder acts on its latest item,
        // model and listener.
        rootView.setOnKeyListener { view, keyCode, event ->
            onArrowKey(model, listener, dataProcessing, view, keyCode, event)
        }
    }

    private fun onArrowKey(model: PurposeListViewModel, listener: ItemSelectionListener<ConsentItem>?,
                           dataProcessing: ConsentItem, view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Up and down act only on key release and return false, so default focus movement still
        // happens.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_UP)
                || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_UP))
            model.changeOpenedWithKeys(true)

        // Unlike the other keys, left is not filtered by action, so it runs on both key-down and
        // key-up and never consumes the event.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            model.changeOpenedWithKeys(false)
            listener?.let {
                it.closeItemHolder()
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
            // If isHighlightOpenDetails is true, the details page for dataProcessing is shown and
            // the key is consumed; otherwise changeOpenedWithKeys(true) is called and the key
            // falls through.
            if (model.isHighlightOpenDetails()){
                listener?.let {
                    it.showDetailsPage(dataProcessing)
                }
                return true
            }else{
                model.changeOpenedWithKeys(true)
            }
        }
        // Only the details path above consumes the key; every other key is left to default
        // handling.
        return false
    }

    companion object Factory {
        fun create(parent: ViewGroup, focusListener: FocusListener): TitleArrowViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_title_arrow, parent, false)
            return TitleArrowViewHolder(view, focusListener)
        }
    }
}
