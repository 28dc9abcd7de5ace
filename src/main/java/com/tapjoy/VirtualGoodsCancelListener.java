/*
 * Dialog click handler that cancels its dialog whichever button is pressed, keeping a reference to
 * the owning TJCVirtualGoods.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class VirtualGoodsCancelListener implements DialogInterface.OnClickListener {
    final TJCVirtualGoods goods;
    VirtualGoodsCancelListener(TJCVirtualGoods goods) {
        this.goods = goods;
    }
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
