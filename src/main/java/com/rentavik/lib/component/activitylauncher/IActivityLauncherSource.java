/*
 * Lets a source decide whether an activity may launch, supply its Intent, and be told of each
 * launch outcome.
 */
package com.rentavik.lib.component.activitylauncher;

import android.content.Intent;

/**
 * Specify activity launching condition.
 */
public interface IActivityLauncherSource {
    
    boolean isAllowedToLaunch();
    
    Intent getIntent();

    void beforeLaunch();

    void onFailToLaunch(String reason);

    void onSuccesToLaunch();

    void onActivityNotFound(String name);

}
