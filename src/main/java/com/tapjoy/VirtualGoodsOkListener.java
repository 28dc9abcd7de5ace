/*
 * Turns a dialog button press into another load of the owning TJCVirtualGoods screen's lists.
 */
package com.tapjoy;

import android.content.DialogInterface;

/**
 * OK button that retries by calling loadVGListsFromServer.
 */
final class VirtualGoodsOkListener implements DialogInterface.OnClickListener {
    final TJCVirtualGoods goods;
    VirtualGoodsOkListener(TJCVirtualGoods goods) {
        this.goods = goods;
    }
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Unlike the cancel listener, this calls no dialog.cancel().
		goods.loadVGListsFromServer();
	}
}
