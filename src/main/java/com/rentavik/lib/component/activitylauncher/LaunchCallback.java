package com.rentavik.lib.component.activitylauncher;

import android.content.Intent;

/**
 * The Interface LaunchCallback.
 */
public interface LaunchCallback
{

    /**
     * Can launch.
     * 
     * @return true, if can launch
     */
    boolean canLaunch();

    /**
     * Called BEFORE the intent is sent to Activity manager.
     */
    void beforeLaunch();

    /**
     * Called AFTER the intent is sent to Activity manager.
     */
    void afterLaunch();

    /**
     * Gets the launch intent.
     * 
     * @return the launch intent
     */
    Intent getLaunchIntent();

    /**
     * Called When the error occurs.
     * 
     * @param errorMsg the error msg
     */
    void reportError(String errorMsg);
    
    /**
     * Called when specific activity for interstitial launch isn't declared in
     * manifest file.
     * 
     * @param specificActivity the name of specific activity, something like
     *            com.package.foo.RentavikActivity
     */
    void onActivityNotFound(String specificActivity);
}
