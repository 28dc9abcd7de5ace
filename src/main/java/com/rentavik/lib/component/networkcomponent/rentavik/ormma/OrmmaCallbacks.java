package com.rentavik.lib.component.networkcomponent.rentavik.ormma;

/**
 * Receives the container calls that an ORMMA creative makes through {@link OrmmaView}'s bridge. The
 * boolean methods return <code>true</code> when the call was handled; otherwise the view does the
 * default (opens the URL in a browser, or hides itself on close).
 */
public abstract class OrmmaCallbacks {

    public boolean onOpen() {
        return false;
    }

    public boolean onClose() {
        return false;
    }

    public void onHide() {
    }

    public void onShow() {
    }
}
