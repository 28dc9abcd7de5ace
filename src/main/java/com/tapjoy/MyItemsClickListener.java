/*
 * On click, reopens TJCVirtualGoods on its my-items tab with the same URL parameters and finishes
 * this activity so it leaves the back stack.
 */
package com.tapjoy;

import android.content.Intent;
import android.view.View;

final class MyItemsClickListener implements View.OnClickListener {
    final DownloadVirtualGood activity;
    MyItemsClickListener(DownloadVirtualGood activity) {
    	this.activity = activity;
    }
    @Override
	public final void onClick(View v) {
    	Intent i = new Intent(activity, TJCVirtualGoods.class);
    	i.putExtra("URL_PARAMS", activity.urlParams);
    	i.putExtra("my_items_tab", true);
    	activity.startActivity(i);
    	activity.finish();
    }
}
