/*
 * Fetches one page of the user's purchased items off the UI thread and merges it into the shared
 * TJCVirtualGoods state. onPreExecute shows the progress view, and doInBackground asks the server
 * for up to PAGE_SIZE items starting at goods.purchasedItemsStart and parses the reply. showItems
 * then appends the page on the UI thread and draws the new rows. A null result, from an empty
 * reply or any exception, makes the list fall back to the locally stored purchased items.
 */
package com.tapjoy;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

final class PurchasedItemsTask extends AsyncTask {
    final TJCVirtualGoods goods;
    private PurchasedItemsTask(TJCVirtualGoods g){
       super();goods = g;
    }

    PurchasedItemsTask(TJCVirtualGoods g, byte b){
       this(g);
    }

    @Override
    protected final Object doInBackground(Object[] p1) {
        return fetchPurchased();
    }

    private ArrayList<VGStoreItem> fetchPurchased() {
        TapjoyLog.i("Virtual Goods", "Fetching All Purchased Items");
		try {
			String responseStr = TJCVirtualGoods.virtualGoodsConnection.getAllPurchasedItemsFromServer(goods.purchasedItemsStart, VGStoreItem.PAGE_SIZE);
			if((responseStr!=null)&&(responseStr.length()>0)){
				return TJCVirtualGoodsData.parseVGItemListResponse(responseStr, VGStoreItem.PURCHASED_TYPE, goods);
			}
		} catch(Exception e){
	        TapjoyLog.e("Virtual Goods", e.toString());  
		}
		return null;
	}

	@Override
	protected final void onCancelled(){
		// Recycles the bitmap of every loaded icon so a cancelled fetch frees image memory; each
		// icon must be a BitmapDrawable or the cast throws.
		int count = goods.purchasedItems.size();
		VGStoreItem tmpItem = null;
		for (int ii = 0; ii < count; ii++) {
        	tmpItem = (VGStoreItem) goods.purchasedItems.get(ii);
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
    	goods.purchasedItemsProgress.bringToFront();
    	goods.purchasedItemsProgress.setVisibility(View.VISIBLE);
    	TJCVirtualGoods.noPurchasedItemsView.setVisibility(View.GONE);
    }

    private void showItems(ArrayList<VGStoreItem> response) {
    	goods.purchasedItemsProgress.setVisibility(View.GONE);
    	goods.purchasedItemsButton.setEnabled(true);
		ArrayList<VGStoreItem> tmpList = response;
		ArrayList<VGStoreItem> oldList = goods.purchasedItems;
		// A null page means the fetch failed. The view and list are rebuilt from
		// TJCVirtualGoodsData.getPurchasedItems, the cache and the shared offset are reset, and
		// every item is redrawn from index 0.
		if(tmpList== null) {
			goods.purchasedItemsLayout.removeAllViews();
			oldList.clear();
			ArrayList<VGStoreItem> data=TJCVirtualGoodsData.getPurchasedItems(TJCVirtualGoods.context);
			oldList.addAll(data);			
			goods.purchasedItemsCache.entries.clear();
			VGStoreItem.offset=0;
			goods.onPurchasedItemsFetchFailed();
			goods.showPurchasedItems(0, TJCVirtualGoods.context);
		} else {
			// The old size is the first new index, so only new rows are drawn; with 25 items held
			// and a page of 10, indices 25 to 34 are shown.
			int offset = oldList.size();
			oldList.addAll(tmpList);
			goods.showPurchasedItems(offset, TJCVirtualGoods.context);
			if(tmpList.size() > 0){
				goods.purchasedItemsLoaded = true;
				goods.refreshPurchasedItems(VGStoreItem.offset, TJCVirtualGoods.context);
			}
		    // Reached only when the list already held nothing and the new page was empty as well.
		    if(oldList.size()<=0){
		    	TJCVirtualGoods.noPurchasedItemsView.setVisibility(View.VISIBLE);
		    }
		}
    }
}
