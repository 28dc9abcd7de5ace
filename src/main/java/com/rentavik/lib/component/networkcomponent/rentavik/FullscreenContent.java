package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.lib.component.networkcomponent.ActivityListener;

/**
 * Creates view for a fullscreen activity.
 */
public interface FullscreenContent extends ActivityListener {

    /**
     * Returns layout params of resulted view. May be null.
     */
    ViewGroup.LayoutParams getLayoutParams();

    /**
     * @return - flag that indicates if back key must be handled by clients
     *         strategy ( <code>true</code> is returned ).
     */
    boolean handlesBackKey();

    /**
     * Called when fullscreen acquired control. Must consume its user data if it
     * provides any to the fullscreen. Must return wrapper if needed.
     */
    View createView(Activity activity);
}
