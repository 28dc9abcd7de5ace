/*
 * Holds an opaque native handle and passes volume changes back to native code through
 * NativeOnVolumeChanged. The constructor also starts MoatSDK and OmSDK analytics, and Release
 * stops the volume observer.
 */
package com.solsatra.glads;

public class AndroidAds {

    static public native void NativeOnVolumeChanged(long parent);

    VolumeObserver volumeObserver = null;
    long parent;

    public AndroidAds(long parent) {
        this.parent = parent;
	    volumeObserver = new VolumeObserver(this);

        MoatSDK.StartAnalytics();
        OmSDK.StartAnalytics();
    }

    public void OnVolumeChanged() {
        NativeOnVolumeChanged(parent);
    }

    public void Release() {
        if(volumeObserver != null)
            volumeObserver.stop();
    }
}
