/*
 * Shows the precached ad view, or the current ad view if none is precached, in the controller's
 * parent, but only while the controller is alive and not destroyed.
 */
package com.rentavik.lib.component;

import android.view.View;

import java.lang.ref.WeakReference;

class ViewSwitcher implements Runnable {

    private final WeakReference<AdaptorController> mController;

    ViewSwitcher(AdaptorController controller) {
        mController = new WeakReference<AdaptorController>(controller);
    }

    @Override
    public void run() {
        AdaptorController controller = mController.get();
        if (controller != null && !controller.mDestroyed) {
            final ViewHolder holder = controller.mViewHolder;
            View view = holder.getPrecachedAdView();
            final View adView = holder.getAdView();
            if (view == null) {
                view = adView;
            }
            if (view != null) {
                controller.hideComponent();
                controller.addComponentToParent(view);
                holder.setAdView(view);
            }
            // Cleared even when no view was shown, so a precached view is used at most once.
            holder.setPrecachedAdView(null);
        }
    }

}
