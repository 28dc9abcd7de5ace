/*
 * Hosts one component view and ties an adaptor's work to the window: attaching calls the adaptor's
 * load and detaching calls its prepareAd. The container sizes itself to wrap the component and
 * centres it. Each touch, trackball and key override forwards to FrameLayout inside a try block;
 * any exception is logged with its stack trace and the event is reported as handled, so errors in
 * child handling stay inside this layout.
 */
package com.rentavik.lib.component.networkcomponent;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.util.LoggerExt;

/**
 * Layout for the view hierarchy which notifies the adaptor
 * when attached to or detached from the window.
 */
public class HierarchyAwareLayout extends FrameLayout {
    private static final String LOG_TAG = HierarchyAwareLayout.class.getSimpleName();

    /**
     * Static logger to reduce unnecessary instantiation.
     */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    /** Adaptor required to maintain lifecycle. */
    private final IRentavikAdaptor adaptor;

    /**
     * Transparent container for a component view.
     *
     * @param context application context
     * @param component component view to add
     * @param inAdaptor caller to handle life cycle
     */
    public HierarchyAwareLayout(final Context context,
                                final View component,
                                final IRentavikAdaptor inAdaptor) {
        // The adaptor is stored before the component is added; it must be non-null, since both
        // window callbacks dereference it without a check.
        super(context);
        adaptor = inAdaptor;
        // The one-argument addView keeps the component's own layout params if it has them and
        // otherwise falls back to generateDefaultLayoutParams, which gives centred wrap-content.
        addView(component);
    }

    @Override
    protected void onAttachedToWindow() {
        // The framework's attach work runs first, so the view is fully attached before the adaptor
        // starts loading.
        super.onAttachedToWindow();
        adaptor.load();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The adaptor is called after the superclass detach, each time the layout leaves a window.
        // If the layout is re-attached, load runs again.
        adaptor.prepareAd();
    }

    /**
     * This container is self-adjusted. It will be a size of provided view.
     */
    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Wrap-content in both dimensions makes the container take the component's size, and
        // Gravity.CENTER centres it when the parent is larger.
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    @Override
    protected void onLayout(final boolean changed,
                            final int left,
                            final int top,
                            final int right,
                            final int bottom) {
        // The message fills placeholder {0} with right, {1} with bottom and {2} with the adaptor's
        // string form.
        LOGGER.debug(LOG_TAG, "Adding {2} view (w: {0}, h: {1}) to RentavikLayout",
                     right, bottom, adaptor);

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Passes the event to the superclass and swallows its exceptions.
     * @param event incoming event
     * @return true if has handled false otherwise
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        // Reached only after the superclass threw. Returning true makes this layout intercept the
        // event rather than pass it on.
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyDown(keyCode, event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        // The same catch-and-log pattern repeats in each key and motion handler below: true
        // reports the event as consumed once the superclass failed.
        return true;
    }

    @Override
    public boolean onKeyMultiple(final int keyCode,
                                 final int repeatCount,
                                 final KeyEvent event) {
        try {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        return true;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyPreIme(keyCode, event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        return true;
    }

    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyShortcut(keyCode, event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyUp(keyCode, event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        try {
            return super.onTouchEvent(event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        return true;
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent event) {
        try {
            return super.onTrackballEvent(event);
        } catch (final Exception e) {
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        return true;
    }
}
