package com.rentavik.lib.component.networkcomponent;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

/**
 * Disables clicks for particular controller for
 * {@link #CLICK_DELAY_MS}. This can be used for collision
 * handling when user clicked several times at once.<br>
 * Just pass motion events to embedded control and disable it according
 * to clicks
 */
public class ClickAwareWrapper extends FocusAwareLayout {
    /**
     * Initialized and returned once. To avoid multiple no-op
     * instantiation.
     */
    static final LoggerExt LOGGER = LoggerExt.getInstance();

    /**
     * Amount of milliseconds to disable further clicks.
     */
    static final int CLICK_DELAY_MS = 2000;

    /** Set while further clicks are ignored. */
    volatile boolean clickInProgress;

    /**
     * Focus flag passed to the listener on click.
     * @see #setFocused(boolean)
     */
    private boolean focused;

    /**
     * Name of the source this Wrapper decorates.
     */
    final String sourceName;
    /**
     * Passed to the listener with every recorded click.
     */
    private final String componentId;

    /**
     * May be null; then clicks are never recorded and the delay window never starts.
     */
    private final IRentavikAdaptorListener listener;

    /**
     * Make passed parameter completely transparent. Just pass motion
     * events to masked control.
     *
     * @param context the context to pass on to superclass ctor
     * @param inErrorReporter listener notified of clicks
     * @param inSourceName name of the source this Wrapper decorates
     * @param inComponentId id of the component passed to the listener
     *
     * @see #onInterceptTouchEvent(MotionEvent)
     */
    public ClickAwareWrapper(final Context context,
                             final IRentavikAdaptorListener inErrorReporter,
                             final String inSourceName, final String inComponentId) {
        super(context);
        listener = inErrorReporter;
        sourceName = inSourceName;
        componentId = inComponentId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        LOGGER.debug(sourceName, "onInterceptTouchEvent. Event: {0}", event);
        logEvent(event);

        // Only ACTION_DOWN starts a click. Every other event, and every event during the delay
        // window, passes through unrecorded.
        if (!clickInProgress) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.adWasClicked(componentId, focused);
                // Set before the watch thread starts, so further touches are ignored at once. The
                // flag is volatile because the watch thread clears it.
                clickInProgress = true;
                startClickWatch();
            }
        }

        // Just pass event to underlying layer.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing the DPAD center key counts as a click.
        if (KeyEvent.ACTION_UP == event.getAction()) {
            // Shares the clickInProgress window with touches, so a key click and a touch within
            // CLICK_DELAY_MS count once.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (!clickInProgress && listener != null) {
                    LOGGER.debug(sourceName, "onClick {0}.", componentId);
                    listener.adWasClicked(componentId, focused);
                    clickInProgress = true;
                    startClickWatch();
                }
            }
        }

        // The key event always reaches the superclass, whether or not a click was recorded.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts background thread and sets {@link #clickInProgress the click flag} to
     * {@literal false} when a timer expires.<br>
     * Just waits for {@link #CLICK_DELAY_MS}. The flag is set to true in
     * {@link #onInterceptTouchEvent(MotionEvent)} and must be set to false here.
     *
     * @see #clickInProgress
     */
    private void startClickWatch() {
        // Every recorded click starts one thread that sleeps 2000 ms before clicks count again.
        final Thread monitor = new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    LOGGER.info(sourceName, "Banner is not clickable for {0}ms...", CLICK_DELAY_MS);
                    Thread.sleep(CLICK_DELAY_MS);
                    LOGGER.info(sourceName, "Banner is clickable again");
                } catch (final InterruptedException e) {
                    LOGGER.warn("Click watch thread", e.getMessage());
                }
                // Runs after the catch, so an interrupted sleep also makes clicks count again
                // early.
                clickInProgress = false;
            }
        });

        // need low priority for thread
        Utils.lowerThreadPriority(monitor);
        monitor.start();
    }

    /**
     * Sets the focus flag.
     * @param focused the focus state
     */
    private void setFocused(final boolean focused) {
        this.focused = focused;
    }

    private static void logEvent(final MotionEvent event) {
        // Only four action types are logged; the rest, such as MOVE, fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LOGGER.debug("EVENT TYPE", "DOWN");
                break;
            case MotionEvent.ACTION_UP:
                LOGGER.debug("EVENT TYPE", "UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                LOGGER.debug("EVENT TYPE", "CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                LOGGER.debug("EVENT TYPE", "OUTSIDE");
                break;
            default:
                break;
        }
    }

}
