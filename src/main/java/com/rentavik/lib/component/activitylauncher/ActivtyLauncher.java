package com.rentavik.lib.component.activitylauncher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.util.LoggerExt;

/**
 * The Class ActivtyLauncher.
 */
public class ActivtyLauncher {
    
    
    // /==================================== CONSTANTS
    // ==============================================//
    
    /** The Constant TAG. */
    private static final String TAG = "ActivtyLauncher";
    
    /** The Constant LOGGER. */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();
    
    // /==================================== FIELDS
    // ====================================================//
    
    /** The callback. */
    private final LaunchCallback callback;
    
    /** The context. */
    private final Context context;

    /** The log tag. */
    private String logTag;
    
    /** The network name. */
    private String networkName;
    
    // /==================================== CONSTRUCTOR
    // ==============================================//

    /**
     * Instantiates a new ActivtyLauncher.
     * 
     * @param condition the condition
     * @param acontext the context
     */
    public ActivtyLauncher(LaunchCallback condition, Context acontext) {
        
        this.callback = condition;
        this.context = acontext;
        // The class tag is used until setLogTag replaces it.
        logTag = TAG;
    }
    
    
    /**
     * Gets the network name.
     * 
     * @return the network name
     */
    private String getNetworkName() {
        return networkName;
    }

    /**
     * Sets the log tag.
     * 
     * @param logTag the log tag
     * @return the activty launcher
     */
    public final ActivtyLauncher setLogTag(String logTag) {
        
        // Returns this so the setters can be chained; any value, including null, is accepted.
        this.logTag = logTag;
        
        return this;
    }

    /**
     * Launch.
     */
    public final void launch() {
        // With no callback, the problem is only logged; with a callback but no context, it is also
        // reported through reportError.
        if (context == null || callback == null) {
            // Context or condition is null
            LOGGER.error(logTag, "Context or Condition is null!");
            if (callback != null) {
                callback.reportError("Context or Condition is null!");
            }
        } else if (!callback.canLaunch()) {
            callback.reportError(
                    "Launch isn`t allowed. Basically this means that "
                    + "interstitial of the same type is showing now."
                );
        } else {
            // we have to launch activity
            Intent intent = callback.getLaunchIntent();
            // networkName is null unless setNetworkName was called; putExtra stores it as is.
            if (null != intent) {
                // adding network name
                intent.putExtra("networkName", networkName);
            } else {
                callback.reportError("Launch intent is null!");
                return;
            }
            try {
                // beforeLaunch runs before startActivity, so it has already run when the activity
                // turns out to be missing.
                callback.beforeLaunch();
                // Only ActivityNotFoundException is caught here; any other exception propagates to
                // the caller.
                context.startActivity(intent);
                
            } catch (ActivityNotFoundException ex) {
                // the activity to launch could not be found
                String activityClass = intent.getComponent().getClassName();
                LOGGER.error(logTag,
                    "Cannot load Rentavik interstitial. Did you add {0} "
                        + "activity to your manifest file?", activityClass);
                callback.onActivityNotFound(activityClass);
            }
        }
    }


    /**
     * Sets the network name.
     * 
     * @param netName the network name
     * @return the activty launcher
     */
    public final ActivtyLauncher setNetworkName(String netName) {
        
        this.networkName = netName;
        
        return this;
    }
}
