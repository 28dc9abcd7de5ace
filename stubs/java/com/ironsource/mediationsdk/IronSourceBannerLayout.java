/* Part of the IronSource SDK stand-in (see IronSource): the banner's view. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {
    private boolean destroyed;
    private String placementName;

    public IronSourceBannerLayout(Activity activity, EBannerSize size) {
        super(activity);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** The placement whose ad was loaded into this banner; null before loadBanner. */
    public String getPlacementName() {
        return placementName;
    }

    void load(String placement) {
        placementName = placement;
    }

    void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
