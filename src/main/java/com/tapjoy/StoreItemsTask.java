/*
 * Fetches one page of store items off the UI thread and appends it to goods.storeItems. It asks
 * the server for up to PAGE_SIZE items starting at goods.storeItemsStart and parses the reply.
 * Unlike the purchased list, a failed fetch leaves the list untouched; the empty-list message
 * appears only if nothing is loaded, and goods.onStoreItemsFetchFailed is called.
 */
package com.tapjoy;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

final class StoreItemsTask extends AsyncTask {

    final TJCVirtualGoods goods;
    private StoreItemsTask(TJCVirtualGoods g){
       super();
       goods = g;
    }

    StoreItemsTask(TJCVirtualGoods g, byte b){
       this(g);
    }

    @Override
    protected final Object doInBackground(Object[] p1) {
        return fetchStoreItems();
    }
    private ArrayList<VGStoreItem> fetchStoreItems(){
        TapjoyLog.i("Virtual Goods", "Fetching All Store Items");
		// Stays null, so reaching the final return means an empty reply or a caught exception.
		ArrayList<VGStoreItem> allStoreItems = null;
		try {
			String responseStr = TJCVirtualGoods.virtualGoodsConnection.getAllStoreItemsFromServer(goods.storeItemsStart, VGStoreItem.PAGE_SIZE);
			if((responseStr!=null)&&(responseStr.length()>0)){
				return TJCVirtualGoodsData.parseVGItemListResponse(responseStr, VGStoreItem.STORE_TYPE, goods);
			}	
		} catch(Exception e){
	        TapjoyLog.e("Virtual Goods", "exception: "+ e.toString()); 
		}	
		return allStoreItems;
	}

	@Override
	protected final void onCancelled(){
		// Frees each loaded icon's bitmap on cancel; the cast assumes every icon is a
		// BitmapDrawable.
		int count = goods.storeItems.size();
		VGStoreItem tmpItem = null;
		for (int ii = 0; ii < count; ii++) {
        	tmpItem = (VGStoreItem) goods.storeItems.get(ii);
            if (tmpItem.getIcon() != null) {
	    		((BitmapDrawable)(tmpItem.getIcon())).getBitmap().recycle();
            }
	    }
	}
	
    @Override
    protected final void onPostExecute(Object response) {
    	showItems((ArrayList<VGStoreItem>) response);
    }
    @Override
    protected final void onPreExecute() {
    	goods.storeItemsProgress.bringToFront();
    	goods.storeItemsProgress.setVisibility(View.VISIBLE);
    	TJCVirtualGoods.noStoreItemsView.setVisibility(View.GONE);
    }
    private void showItems(ArrayList<VGStoreItem> response) {
    	goods.storeItemsProgress.setVisibility(View.GONE);
    	goods.storeItemsButton.setEnabled(true);
		ArrayList<VGStoreItem> tmpList = response;
		ArrayList<VGStoreItem> oldList = goods.storeItems;
		if(tmpList== null){
		    // A successful but empty page leaves the message hidden, as onPreExecute set it,
		    // because this check runs only on failure.
		    if(oldList.size()<=0){
		    	TJCVirtualGoods.noStoreItemsView.setVisibility(View.VISIBLE);
		    }
		    goods.onStoreItemsFetchFailed();
		}else{
			// New rows start at the old size; with 50 items held and 25 more arriving, indices 50
			// to 74 are drawn.
			int offset = oldList.size();
			oldList.addAll(tmpList);
			goods.showStoreItems(offset, TJCVirtualGoods.context);
		}
    }
}
