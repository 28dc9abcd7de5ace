/*
 * Wraps the Millennial ad view so that an exception thrown while handling a click, touch,
 * trackball or key event is caught and logged through MillennialAdaptor.LOG rather than
 * propagating out of event dispatch. Each override calls the matching superclass method inside a
 * try block and returns its result unchanged. On failure the stack trace is logged at debug level,
 * and boolean handlers report the event as consumed. discard() runs the detach teardown only for a
 * view that has no window.
 */
package com.rentavik.lib.component.networkcomponent.millennial;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.millennialmedia.android.MMAdView;

class ClickSafeMillennial extends MMAdView {

    private static final String TAG = "ClickSafeMillennial";

    ClickSafeMillennial(Activity activity, String appId, String adCode, int refreshInterv) {
        super(activity, appId, adCode, refreshInterv);
    }

    /**
     * Package-private. The window-token check leaves an attached view alone, so the framework
     * detaches it in the usual way when it is removed.
     */
    void discard() {
        // Frees the view's resources when it is not attached to a window
        if (getWindowToken() == null) {
            onDetachedFromWindow();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // onClick returns nothing, so a failure here is only logged.
            super.onClick(v);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        // Returning true after a failure marks the gesture as intercepted, so the rest of it goes
        // to this view's onTouchEvent rather than to its children.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        // true marks the key as handled after a failure, so dispatch stops here instead of
        // offering it elsewhere.
        return true;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        try {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        return true;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        try {
            return super.onKeyPreIme(keyCode, event);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        return true;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        try {
            return super.onKeyShortcut(keyCode, event);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            return super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        // Reports the touch as consumed after a failure, so this view keeps receiving the
        // remaining events of the gesture.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        try {
            return super.onTrackballEvent(event);
        } catch (Exception e) {
            MillennialAdaptor.LOG.d(TAG, Log.getStackTraceString(e));
        }
        return true;
    }
}
