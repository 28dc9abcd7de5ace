package com.rentavik.lib.component;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The Class <code>ControllerRunnable</code> serves for the controller's view
 * switching. When run, it moves the secondary view of the controller's
 * {@link ViewPair} into the primary place, falling back to the current
 * primary view if there is no secondary one, and clears the secondary view.
 */
final class ControllerRunnable implements Runnable {

    // /============================= FIELDS
    // ==================================//
    /**
     * Weak reference to the controller whose views are switched.
     */
    private final WeakReference<AdaptorController> controller;
    

    // /============================= METHODS
    // =================================//
    /**
     * Instantiates new <code>ControllerRunnable</code> instance
     * using specified AdaptorController as a parameter.
     * 
     * @param aController to be set as a fixed member field to this class.
     */
    ControllerRunnable(AdaptorController aController) {
        // A weak reference lets a queued runnable run after the controller is dropped without
        // keeping the controller reachable.
        controller = new WeakReference<AdaptorController>(aController);
    }

    /**
     * Switches views if the controller is still alive and not destroyed.
     */
    public final void run() {
        AdaptorController bc = controller.get();
        // If the controller was collected or destroyed, nothing is touched, including the
        // secondary view.
        if ((bc != null)&&(!bc.destroyed)) {
            ViewPair viewHolder = bc.viewHolder;
            View hiddenView = viewHolder.getSecondaryView();
            View visibleView = viewHolder.getPrimaryView();

            // With no pending secondary view, the current primary view is added again.
            if (hiddenView == null) {
                hiddenView = visibleView;
            }

            // When both views are null, nothing is added, but the secondary is still cleared
            // below.
            if (hiddenView != null) {
                bc.prepareViewSwap();
                bc.addView(hiddenView);
                viewHolder.setPrimaryView(hiddenView);
            }

            // Cleared after every live run, so a later run without a new secondary view falls back
            // to the primary.
            viewHolder.setSecondaryView(null);
        }
    }
}
