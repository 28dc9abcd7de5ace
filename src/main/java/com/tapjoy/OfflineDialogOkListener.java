/*
 * OK-button handler for the dialog built by OfflineDialogRunnable; pressing it cancels the dialog.
 */
package com.tapjoy;

import android.content.DialogInterface;

final class OfflineDialogOkListener implements DialogInterface.OnClickListener {
    final OfflineDialogRunnable owner;
    OfflineDialogOkListener(OfflineDialogRunnable owner){
    	this.owner = owner;
    }
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
