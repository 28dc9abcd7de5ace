package com.rentavik.lib.component.networkcomponent;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Listener needed for connecting third party SDK to
 * {@link Activity} lifecycle.
 */
public interface ActivityListener {
    /**
     * Callback method which should be triggered by {@link Activity}.
     *
     * @param activity the activity
     */
    public void onActivityPaused(final Activity activity);

    /**
     * Callback method which should be triggered by {@link Activity}.
     *
     * @param activity the activity
     */
    public void onActivityDestroyed(final Activity activity);

    /**
     * Callback method which should be triggered by {@link Activity}.
     *
     * @param activity the activity
     */
    public void onActivityResumed(final Activity activity);

    /**
     * Callback method which should be triggered by {@link Activity}
     * on a key event.
     *
     * @param activity the activity
     * @param keyCode keyCode
     * @param event event
     * @return whether the event was handled
     */
    public boolean onKey(final Activity activity, final int keyCode, final KeyEvent event);
}
