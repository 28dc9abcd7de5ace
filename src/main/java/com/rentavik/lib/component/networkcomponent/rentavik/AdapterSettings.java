package com.rentavik.lib.component.networkcomponent.rentavik;

import java.lang.ref.WeakReference;

/**
 * How the fullscreen video plays: its adaptor, play and controls options, skip time and the
 * tracking URLs of impression and click.
 */
public final class AdapterSettings {

    /** The toolbar of the player hides after this many milliseconds. */
    private static final int TOOLBAR_HIDE_MS = 3000;

    private WeakReference<?> videoAdaptorRef = new WeakReference<Object>(null);
    private boolean autoPlay;
    private boolean showControls;
    private Integer skipButtonActivationTime;
    private String[] impressionUrls;
    private String[] clickUrls;

    public WeakReference<?> getVideoAdaptorRef() {
        return videoAdaptorRef;
    }

    public void setVideoAdaptorRef(final WeakReference<?> videoAdaptorRef) {
        this.videoAdaptorRef = videoAdaptorRef;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(final boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(final boolean showControls) {
        this.showControls = showControls;
    }

    public void setSkipButtonActivationTime(final Integer seconds) {
        this.skipButtonActivationTime = seconds;
    }

    public int getLoadTimeoutMs() {
        return TOOLBAR_HIDE_MS;
    }

    /** The skip button comes after the activation time (seconds), at once without one. */
    public int getPlayTimeoutMs() {
        return skipButtonActivationTime == null ? 0 : skipButtonActivationTime * 1000;
    }

    public String[] getImpressionUrls() {
        return impressionUrls;
    }

    public void setImpressionUrls(final String[] impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    public String[] getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(final String[] clickUrls) {
        this.clickUrls = clickUrls;
    }
}
