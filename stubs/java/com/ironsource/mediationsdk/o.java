/* Part of the IronSource SDK stand-in (see IronSource): the banner's view, under the name the glue calls (o). */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class o extends FrameLayout {
    private boolean destroyed;

    public o(Activity activity, EBannerSize size) {
        super(activity);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
