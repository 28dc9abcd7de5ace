/*
 * Builds and shows an alert on the TJCVirtualGoods activity saying my items could not be loaded
 * and only downloaded items appear, with an OK button that closes it.
 */
package com.tapjoy;

import android.app.AlertDialog;
import android.view.WindowManager;

final class OfflineDialogRunnable implements Runnable {
    final TJCVirtualGoods goods;

   OfflineDialogRunnable(TJCVirtualGoods g){
    goods = g;
   }

    @Override
	public final void run() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(goods);
        alertDialog.setTitle("Can't load my items");

        alertDialog.setPositiveButton("OK", new OfflineDialogOkListener(this));
        alertDialog.setMessage("Service is unreachable.\n" + "Only showing downloaded items.");
        AlertDialog theAlertDialog = alertDialog.create();
        try{
        	theAlertDialog.show();
        }catch(WindowManager.BadTokenException e){}
    }
}
