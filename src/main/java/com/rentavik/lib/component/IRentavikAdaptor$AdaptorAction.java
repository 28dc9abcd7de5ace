/*
 * Gives each adaptor action a fixed string name, returned by getActionName.
 */
package com.rentavik.lib.component;

/**
 * Actions which an adaptor may support.
 */
public enum IRentavikAdaptor$AdaptorAction {
    PRECACHE_INTERSTITIAL("precacheInterstitial");

    private final String actionName;

    IRentavikAdaptor$AdaptorAction(final String actionName) {
        this.actionName = actionName;
    }

    public final String getActionName() {
        return actionName;
    }
}
