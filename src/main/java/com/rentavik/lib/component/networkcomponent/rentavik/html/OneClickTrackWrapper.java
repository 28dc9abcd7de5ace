/*
 * Passes ad clicks to the wrapped listener at most once until the next collapse re-arms tracking,
 * unless always-track is set.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import com.rentavik.lib.component.RentavikAdaptorListenerWrapper;
import com.rentavik.lib.component.IRentavikAdaptorListener;

final class OneClickTrackWrapper extends RentavikAdaptorListenerWrapper {
    private boolean mAllowedToTrack = true;
    private boolean mAlwaysTrack;
    
    OneClickTrackWrapper(final IRentavikAdaptorListener listener) {
        super(listener);
    }
    
    @Override
    public void adWasClicked(final String networkName, final boolean isBanner) {
        // Two clicks before a collapse: the first is forwarded, the second dropped; with
        // always-track on, both pass.
        if (mAllowedToTrack || mAlwaysTrack) {
            mAllowedToTrack = false;
            super.adWasClicked(networkName, isBanner);
        }
    }
    final boolean isAlwaysTrack() {
        return mAlwaysTrack;
    }
    @Override
    public void onCollapse(final String theNetwork) {
        // Re-arms tracking so the first click after this collapse is forwarded.
        mAllowedToTrack = true;
        super.onCollapse(theNetwork);
    }
    
    final void setAlwaysTrack(final boolean alwaysTrack) {
        mAlwaysTrack = alwaysTrack;
    }
}
