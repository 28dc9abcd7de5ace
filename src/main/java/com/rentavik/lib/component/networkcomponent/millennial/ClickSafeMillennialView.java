/*
 * Subclass of the Millennial MMAdView that runs each input callback (click, touch, trackball, key
 * and intercept events) inside a try/catch around the superclass call. Any Exception it throws is
 * logged as a warning through MillennialAdaptor.LOGGER and swallowed instead of reaching the UI
 * thread. The boolean handlers report true after a failure, so the event is treated as handled.
 * detachIfNoWindow lets the adaptor run detach cleanup for a view that never reached a window.
 */
package com.rentavik.lib.component.networkcomponent.millennial;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.millennialmedia.android.MMAdView;

/**
 * Wraps call to Millennial MMAdView so that any exceptions they produce will be
 * ignored.
 */
final class ClickSafeMillennialView extends MMAdView {
    /**
     * Tag for printig log messages.
     */
    private static final String LOG_TAG = "ClickSafeMillennial";

    /**
     * Constructs a ClickSafeMillennialView.
     *
     * @param activity
     *            parent activity
     * @param apId
     *            ap id obtained from Millennial.
     * @param adTypeName
     *            name of the ad type requested
     * @param adSize
     *            size of the ad (ignored, fill parent is always used)
     */
    ClickSafeMillennialView(final Activity activity, final String apId,
            final String adTypeName, final int adSize) {
        super(activity, apId, adTypeName, LayoutParams.FILL_PARENT);
    }

    /**
     * Detaches the view if it is not attached to a window.
     */
    final void detachIfNoWindow() {
        // getWindowToken is null while the view is not attached, and in that case the framework
        // will not call onDetachedFromWindow for it. Calling it here runs the superclass's detach
        // handling anyway.
        if (null == getWindowToken()) {
            onDetachedFromWindow();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.millennialmedia.android.MMAdView#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        // Only Exception is caught, so Errors thrown by the superclass still propagate.
        try {
            super.onClick(view);
        } catch (final Exception e) {
            // Log.getStackTraceString turns the whole trace into one string, so it can be written
            // as a single warning under this class's tag.
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.millennialmedia.android.MMAdView#onInterceptTouchEvent(android.view
     * .MotionEvent)
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        // Starts as true so that if the superclass throws before assigning, the view intercepts
        // the gesture. The rest of it then goes to this view's onTouchEvent rather than to its
        // children.
        boolean result = true;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.millennialmedia.android.MMAdView#onKeyDown(int,
     * android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A true default on failure reports the key as consumed, so it is not passed on to other
        // handlers.
        boolean result = true;
        try {
            result = super.onKeyDown(keyCode, event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.millennialmedia.android.MMAdView#onKeyMultiple(int, int,
     * android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyMultiple(final int keyCode, final int repeatCount,
            final KeyEvent event) {
        // Same pattern for repeated key events: a true default on failure stops the event from
        // being dispatched further.
        boolean result = true;
        try {
            result = super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.millennialmedia.android.MMAdView#onKeyPreIme(int,
     * android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        boolean result = true;
        try {
            // Returning true here consumes the key before the input method sees it, so a failing
            // superclass call keeps the key from the IME.
            result = super.onKeyPreIme(keyCode, event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.millennialmedia.android.MMAdView#onKeyShortcut(int,
     * android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        // A true default on failure marks the shortcut as handled, so no other view acts on it.
        boolean result = true;
        try {
            result = super.onKeyShortcut(keyCode, event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.millennialmedia.android.MMAdView#onKeyUp(int,
     * android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // The key-up result follows the same pattern as onKeyDown, so a pressed key is consumed on
        // both edges even when the superclass fails.
        boolean result = true;
        try {
            result = super.onKeyUp(keyCode, event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.millennialmedia.android.MMAdView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        boolean result = true;
        try {
            // If the superclass throws, result stays true, so the view keeps receiving the later
            // events of the same gesture, such as moves and the final up.
            result = super.onTouchEvent(event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.millennialmedia.android.MMAdView#onTrackballEvent(android.view.MotionEvent
     * )
     */
    @Override
    public final boolean onTrackballEvent(final MotionEvent event) {
        boolean result = true;
        try {
            // Trackball events follow the same pattern: a true default on failure marks the event
            // as consumed.
            result = super.onTrackballEvent(event);
        } catch (final Exception e) {
            MillennialAdaptor.LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }
}
