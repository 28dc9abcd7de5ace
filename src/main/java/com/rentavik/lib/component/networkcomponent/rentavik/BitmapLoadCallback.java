/*
 * Loads the image for a text ad. On success it puts the bitmap into the held ImageView, counts it
 * and tracks a show. On error it logs and clears the adaptor's data.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rentavik.lib.network.request.EmptyRequestListener;

import java.lang.ref.WeakReference;

/**
 * Callback for image data loading.
 */
final class BitmapLoadCallback extends EmptyRequestListener {
	/**
	 * Weak references let the adaptor and the view be collected while the request is still
	 * pending.
	 */
	private final WeakReference<RentavikTextAdaptor> adaptorRef;
	private final WeakReference<ImageView> viewRef;

	BitmapLoadCallback(RentavikTextAdaptor adaptor, ImageView view) {
		this.adaptorRef = new WeakReference<RentavikTextAdaptor>(adaptor);
		this.viewRef = new WeakReference<ImageView>(view);
	}

	@Override
	public void onSuccess(Object res) {
		applyBitmap((Bitmap) res);
	}

	@Override
	public void onError(Object errorDetails) {
		handleLoadFailure();
	}

	@SuppressWarnings("boxing")
	private void applyBitmap(Bitmap bmp) {
		RentavikTextAdaptor adaptor = adaptorRef.get();
		ImageView view = viewRef.get();
		// Nothing is shown if either one was collected or the adaptor was destroyed while the
		// request ran.
		if (view == null || adaptor == null || adaptor.isDestroyed()) {
			return;
		}

		view.setAdjustViewBounds(true);
		view.setImageBitmap(bmp);
		RentavikTextAdaptor.LOG.info(adaptor.tag, "Type image fetched by url came from rentavik.");
		// The count goes up only after the bitmap is set, right before trackShow.
		adaptor.expectedCount++;
		adaptor.trackShow();
	}

	private void handleLoadFailure() {
		RentavikTextAdaptor adaptor = adaptorRef.get();
		if (adaptor == null || adaptor.isDestroyed()) {
			return;
		}
		RentavikTextAdaptor.LOG.error(adaptor.tag, "Failed to load type image from url");
		adaptor.clearData();
	}
}
