/*
 * Downloads one store item's icon off the UI thread and shows it. The task is run with an
 * ImageView and a VGStoreItem as its two parameters and reads the item's image URL into a
 * Drawable. Back on the UI thread it tells the owner's task pool it has finished, stores the
 * Drawable on the item and sets it on the view.
 */
package com.tapjoy;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class FetchItemIconTask extends AsyncTask {
	final TJCVirtualGoods goods;
	private ImageView imageView = null;
	private VGStoreItem item = null;

    private FetchItemIconTask(TJCVirtualGoods g){
	super();
	goods = g;
    }

    /**
     * The byte argument is ignored and only gives callers a non-private constructor.
     */
    FetchItemIconTask(TJCVirtualGoods g, byte b){
	this(g);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchIcon(params);
    }
    private Drawable fetchIcon(Object[] objs){
        Drawable d = null;
        // Kept in fields because onPostExecute receives only the Drawable.
        imageView = (ImageView) objs[0];
        item = (VGStoreItem) objs[1];
        try {
            URL url = new URL(item.getImageUrl());

            URLConnection conn = url.openConnection() ;
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setReadTimeout(30000 /* milliseconds */);
            conn.connect();
            InputStream is = new BufferedInputStream(conn.getInputStream());
            try {
                d = Drawable.createFromStream(is, "src");
            } finally {
                is.close();
            }
        } catch(Exception e){
            TapjoyLog.e("Virtual Goods", "FetchItemIconTask error: "+e.toString());
            d = null;
        }
        return d;
    }
    @Override
    protected final void onPostExecute(Object d) {
    	applyIcon((Drawable) d);
    }
    private void applyIcon(Drawable d){
    	goods.taskPool.taskFinished(this);// lets the pool start the next queued task
    	item.setIcon(d);
    	imageView.setImageDrawable(d);
    }
}
