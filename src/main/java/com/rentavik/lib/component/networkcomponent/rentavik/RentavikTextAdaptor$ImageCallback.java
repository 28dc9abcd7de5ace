/*
 * Delivers an image request's result on the UI thread: success shows the bitmap and adds one
 * loaded component to the adaptor, failure logs and reports to the adaptor.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rentavik.lib.network.request.DefaultRequestCallback;

import java.lang.ref.WeakReference;

/**
 * Callback that places a fetched image into its image view
 */
class RentavikTextAdaptor$ImageCallback extends DefaultRequestCallback<Bitmap> {
   /**
    * Weak references keep this pending callback from holding the view or adaptor in memory; if
    * either is cleared, the handlers do nothing.
    */
   private final WeakReference<ImageView> mImageView;
   private final WeakReference<RentavikTextAdaptor> mAdaptor;

   RentavikTextAdaptor$ImageCallback(RentavikTextAdaptor adaptor, ImageView view) {
      super();
      this.mAdaptor = new WeakReference<RentavikTextAdaptor>(adaptor);
      this.mImageView = new WeakReference<ImageView>(view);
   }

   @Override
   public void onFailUi(Bitmap result) {
      RentavikTextAdaptor adaptor = this.mAdaptor.get();
      // Failure is only reported to an adaptor that is still reachable and not destroyed.
      if(adaptor != null && !adaptor.isDestroyed()) {
         RentavikTextAdaptor.LOG.b(adaptor.tag, "Failed to load type image from url");
         adaptor.failed();
      }

   }

   @Override
   public void onSuccessUi(Bitmap result) {
      RentavikTextAdaptor adaptor = this.mAdaptor.get();
      ImageView imageView = this.mImageView.get();
      if(imageView != null && adaptor != null && !adaptor.isDestroyed()) {
         imageView.setAdjustViewBounds(true);
         imageView.setImageBitmap(result);
         RentavikTextAdaptor.LOG.a(adaptor.tag, "Type image fetched by url came from rentavik.");
         // The count goes up before notifyIfLoaded so that its check includes this image.
         adaptor.mLoadedComponentsCount++;
         adaptor.notifyIfLoaded();
      }

   }
}
