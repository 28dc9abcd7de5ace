/*
 * Subclass of the AdMob AdView whose eight input-event overrides, for touch interception, touch,
 * trackball and five key callbacks, each call the superclass inside a try/catch. An exception
 * thrown by the SDK's own event handling is logged with its full stack trace through
 * AdmobAdaptor's shared logger instead of propagating into the view hierarchy's dispatch. When
 * that happens the handler returns true, reporting the event as consumed. AdmobAdaptor creates one
 * of these for each banner it builds.
 */
package com.rentavik.lib.component.networkcomponent.admob;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Extends from {@link AdView} and overrides all methods that receive input events, catching any exception they
 * throw.
 */
final class AdmobAdViewWrapper extends AdView {

    /**
     * Log tag.
     */
    private static final String TAG = "RentavikAdViewWrapper";

    /**
     * Constructor.
     * 
     * @param context
     *            The context
     * @param adSize
     *            size of ad
     * @param publisherID
     *            id of publisher
     */
    public AdmobAdViewWrapper(final Activity context, final AdSize adSize, final String publisherID) {
        // Arguments pass unchanged to AdView, so the view is always created from an Activity,
        // never a plain Context.
        super(context, adSize, publisherID);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Starts at true so that, if the superclass throws, this view claims the touch stream and
        // its children do not receive the rest of the gesture.
        boolean result = true;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // Only Exception is caught, so Errors still propagate; the stack trace is logged at
            // warn level under this class's tag.
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // On failure the key is reported as consumed, so the activity's own key handling does not
        // also receive it.
        boolean result = true;
        try {
            result = super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    @Override
    public final boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event) {
        boolean result = true;
        try {
            result = super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (Exception e) {
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    @Override
    public final boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        // True on failure also keeps the key from reaching the input method.
        boolean result = true;
        try {
            result = super.onKeyPreIme(keyCode, event);
        } catch (Exception e) {
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    @Override
    public final boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        boolean result = true;
        try {
            result = super.onKeyShortcut(keyCode, event);
        } catch (Exception e) {
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result = true;
        try {
            result = super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Returning true on failure keeps later events of the same gesture coming to this view
        // rather than bubbling to its parent.
        boolean result = true;
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

    @Override
    public final boolean onTrackballEvent(final MotionEvent event) {
        boolean result = true;
        try {
            result = super.onTrackballEvent(event);
        } catch (Exception e) {
            AdmobAdaptor.logger.warn(AdmobAdViewWrapper.TAG, Log.getStackTraceString(e));
        }

        return result;
    }

}
