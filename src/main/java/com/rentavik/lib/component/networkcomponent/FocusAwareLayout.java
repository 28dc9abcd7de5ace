package com.rentavik.lib.component.networkcomponent;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

import com.rentavik.lib.util.LoggerExt;

/**
 * Visually displays a 'focus rect' around a widget that has focus. Allows
 * an embedded focusable view to still display a focus rect, despite
 * its focus being consumed by an ancestor.
 */
public class FocusAwareLayout extends FrameLayout implements View.OnFocusChangeListener {
    private static final String LOG_TAG = FocusAwareLayout.class.getSimpleName();
    /**
     * Initialized and returned once. To avoid multiple no-op
     * instantiation.
     */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    /** The original listener of each focusable child, keyed by that child. */
    private final Map<View, View.OnFocusChangeListener> originalFocusListeners =
            new WeakHashMap<View, View.OnFocusChangeListener>();

    /** An overlay used to highlight the focussed view. */
    private FrameLayout focusOverlay;
    private ShapeDrawable focusBorder;

    private static final float BORDER_WIDTH = 5.0f;
    private static final int BORDER_ALPHA = 200;
    private boolean borderEnabled = true;

    /**
     * Constructor.
     * @param context the View's context
     */
    public FocusAwareLayout(final Context context) {
        this(context, null);
    }

    private FocusAwareLayout(final Context context, final View content) {
        super(context);
    }

    /**
     * Disables/enables the focus overlay.
     * @param focused the focus state
     */
    private void updateFocusOverlay(final boolean focused) {
        if (focusOverlay != null) {
            if (focused) {
                // The overlay is sized to this layout's current width and height. Before the first
                // layout pass both are 0.
                addView(focusOverlay, new FrameLayout.LayoutParams(this.getWidth(),
                        this.getHeight(), Gravity.CENTER));
            } else {
                removeView(focusOverlay);
            }
        }
    }

    /**
     * Disable the border around this View.
     * @param revert ignored
     */
    public final void disableBorder(final boolean revert) {
        borderEnabled = false;
        updateFocusOverlay(false);
    }

    /**
     *@see android.widget.FrameLayout#addView(View,int,ViewGroup.LayoutParams)
     */
    @Override
    public void addView(final View child, final int index, final android.view.ViewGroup.LayoutParams params) {
        // add this to the parent
        super.addView(child, index, params);

        // Children never take focus by touch, so the border appears only for key or trackball
        // navigation.
        child.setFocusableInTouchMode(false);

        // overlay and focus listener are only set up for views that take focus
        if (child.isFocusable()) {
            // assemble the highlight overlay
            if (focusOverlay == null) {
                focusOverlay = new FrameLayout(getContext());
            }
            // Saved before this layout installs itself as the listener, so onFocusChange can still
            // forward to it.
            originalFocusListeners.put(child, child.getOnFocusChangeListener());

            // assemble the ShapeDrawable used as the highlight border
            focusBorder = new ShapeDrawable();
            focusBorder.setAlpha(BORDER_ALPHA);
            focusBorder.setPadding(3,3,3,3);
            final Paint p = focusBorder.getPaint();
            // An opaque ARGB color; the drawable's alpha of 200 then makes it partly transparent.
            p.setColor(0xff00ff00);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(BORDER_WIDTH);
            focusOverlay.setBackgroundDrawable(focusBorder);

            child.setOnFocusChangeListener(this);
        }
    }

    /**
     * @see android.widget.FrameLayout#generateDefaultLayoutParams()
     */
    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     *@see android.view.View.OnFocusChangeListener#onFocusChange(View,boolean)
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The child's own listener is notified first, even when the border is disabled.
        final View.OnFocusChangeListener childListener = originalFocusListeners.get(v);
        if (childListener != null) {
            childListener.onFocusChange(v, hasFocus);
        }
        if (borderEnabled) {
            updateFocusOverlay(hasFocus);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        try {
            return super.onTouchEvent(event);
        } catch (final Exception e) {
            // An exception from the superclass is logged and the event is reported as consumed.
            LOGGER.warn(LOG_TAG, Log.getStackTraceString(e));
        }

        return true;
    }
}
