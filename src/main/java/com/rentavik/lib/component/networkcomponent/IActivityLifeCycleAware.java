/*
 * Declares callbacks through which an object gets an activity's key events and its resume, pause
 * and destroy transitions.
 */
package com.rentavik.lib.component.networkcomponent;

import android.app.Activity;
import android.view.KeyEvent;

public interface IActivityLifeCycleAware {
    
    boolean onKey(Activity context, int keyCode, KeyEvent event);

    void onResume(Activity context);

    void onPause(Activity context);

    void onDestroy(Activity context);

}
