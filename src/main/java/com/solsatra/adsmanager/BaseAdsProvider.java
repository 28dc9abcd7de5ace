/*
 * Forwards each ad event from a network's Java code to the native engine, tagged with the hash
 * given at construction so the engine knows which of its providers sent it. Each public On...
 * method calls one private static native, passing hash first and its own arguments after it
 * unchanged. Events come in four groups (interstitial, rewarded or Incentivized, native-format and
 * offer wall) plus configuration and game-audio notices. Available events hand over the ad object
 * itself, load errors carry only the network's sdkLocation, and show-time events also carry the
 * game's adsLocation.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.solsatra.adsmanager.OfferWall.BaseOfferWallObject;

/**
 * Base of the provider objects that the native engine makes (one per ad network). hash is the engine's own
 * object, handed back with every callback; an available ad object goes to the engine, which shows it through
 * its ShowInternal and hands it back with Destroy.
 */
public class BaseAdsProvider {
    /**
     * Final and set once, so every callback of this provider reaches the same engine object; the
     * instance itself is never passed to native code.
     */
    protected final long hash;

    public BaseAdsProvider(long hash) {
        this.hash = hash;
    }

    /** Asks the network for an interstitial; the answer comes through OnInterstitialAvailable or ...LoadError. */
    public void RequestInterstitial() {
    }

    /** Asks the network for a rewarded ad; the answer comes through OnIncentivizedAvailable or ...LoadError. */
    public void RequestIncentivized() {
    }

    /**
     * Configuration results carry nothing but the hash; the engine learns only which provider
     * succeeded or failed.
     */
    public void OnConfigurationSucceeded() {
        NativeOnConfigurationSucceeded(hash);
    }

    public void OnConfigurationFailed() {
        NativeOnConfigurationFailed(hash);
    }

    /**
     * The audio pair likewise carries no location, only the provider's hash.
     */
    public void OnPauseGameAudio() {
        NativeOnPauseGameAudio(hash);
    }

    public void OnResumeGameAudio() {
        NativeOnResumeGameAudio(hash);
    }

    /**
     * The ad object itself goes to native code, which keeps the reference it receives and later
     * shows it through that object.
     */
    public void OnInterstitialAvailable(BaseInterstitialObject ad) {
        NativeOnInterstitialAvailable(hash, ad);
    }

    /**
     * Load errors have an sdkLocation but no adsLocation, unlike the show-time errors below.
     */
    public void OnInterstitialLoadError(int errorCode, String sdkLocation) {
        NativeOnInterstitialLoadError(hash, errorCode, sdkLocation);
    }

    public void OnInterstitialOnScreen(String adsLocation, String sdkLocation) {
        NativeOnInterstitialOnScreen(hash, adsLocation, sdkLocation);
    }

    public void OnInterstitialShowError(int errorCode, String adsLocation, String sdkLocation) {
        NativeOnInterstitialShowError(hash, errorCode, adsLocation, sdkLocation);
    }

    public void OnInterstitialClicked(String adsLocation, String sdkLocation) {
        NativeOnInterstitialClicked(hash, adsLocation, sdkLocation);
    }

    public void OnInterstitialClosed(String adsLocation, String sdkLocation) {
        NativeOnInterstitialClosed(hash, adsLocation, sdkLocation);
    }

    public void OnIncentivizedAvailable(BaseIncentivizedObject ad) {
        NativeOnIncentivizedAvailable(hash, ad);
    }

    public void OnIncentivizedLoadError(int errorCode, String sdkLocation) {
        NativeOnIncentivizedLoadError(hash, errorCode, sdkLocation);
    }

    public void OnIncentivizedOnScreen(String adsLocation, String sdkLocation) {
        NativeOnIncentivizedOnScreen(hash, adsLocation, sdkLocation);
    }

    public void OnIncentivizedShowError(int errorCode, String adsLocation, String sdkLocation) {
        NativeOnIncentivizedShowError(hash, errorCode, adsLocation, sdkLocation);
    }

    public void OnIncentivizedClicked(String adsLocation, String sdkLocation) {
        NativeOnIncentivizedClicked(hash, adsLocation, sdkLocation);
    }

    /**
     * The uuid and the rewarded flag pass through as the network gave them; this class does not
     * check that either is present.
     */
    public void OnIncentivizedReward(String uuid, boolean rewarded, String adsLocation, String sdkLocation) {
        NativeOnIncentivizedReward(hash, uuid, rewarded, adsLocation, sdkLocation);
    }

    public void OnIncentivizedClosed(String adsLocation, String sdkLocation) {
        NativeOnIncentivizedClosed(hash, adsLocation, sdkLocation);
    }

    /**
     * Native-format ads have show-time events only; no Available or LoadError callback exists for
     * them here.
     */
    public void OnNativeOnScreen(String adsLocation, String sdkLocation) {
        NativeOnNativeOnScreen(hash, adsLocation, sdkLocation);
    }

    public void OnNativeShowError(int errorCode, String adsLocation, String sdkLocation) {
        NativeOnNativeShowError(hash, errorCode, adsLocation, sdkLocation);
    }

    public void OnNativeClicked(String adsLocation, String sdkLocation) {
        NativeOnNativeClicked(hash, adsLocation, sdkLocation);
    }

    public void OnNativeClosed(String adsLocation, String sdkLocation) {
        NativeOnNativeClosed(hash, adsLocation, sdkLocation);
    }

    /**
     * Offer walls get an Available event, but no load-error callback exists for them.
     */
    public void OnOfferWallAvailable(BaseOfferWallObject offerWall) {
        NativeOnOfferWallAvailable(hash, offerWall);
    }

    public void OnOfferWallOnScreen(String adsLocation, String sdkLocation) {
        NativeOnOfferWallOnScreen(hash, adsLocation, sdkLocation);
    }

    /**
     * The third argument is a message rather than an sdkLocation, and it goes to native code in
     * that same position.
     */
    public void OnOfferWallShowError(int errorCode, String adsLocation, String message) {
        NativeOnOfferWallShowError(hash, errorCode, adsLocation, message);
    }

    public void OnOfferWallClicked(String adsLocation, String sdkLocation) {
        NativeOnOfferWallClicked(hash, adsLocation, sdkLocation);
    }

    public void OnOfferWallClosed(String adsLocation, String sdkLocation) {
        NativeOnOfferWallClosed(hash, adsLocation, sdkLocation);
    }

    /**
     * These static natives are bound by name and signature to the engine's native side, so
     * renaming one or changing its parameters breaks the link, which surfaces as
     * UnsatisfiedLinkError when the method is called.
     */
    private static native void NativeOnConfigurationSucceeded(long hash);
    private static native void NativeOnConfigurationFailed(long hash);
    private static native void NativeOnPauseGameAudio(long hash);
    private static native void NativeOnResumeGameAudio(long hash);
    /**
     * Typed Object natively, so one signature takes any ad object the provider hands over.
     */
    private static native void NativeOnInterstitialAvailable(long hash, Object ad);
    private static native void NativeOnInterstitialLoadError(long hash, int errorCode, String sdkLocation);
    private static native void NativeOnInterstitialOnScreen(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnInterstitialShowError(long hash, int errorCode, String adsLocation, String sdkLocation);
    private static native void NativeOnInterstitialClicked(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnInterstitialClosed(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnIncentivizedAvailable(long hash, Object ad);
    private static native void NativeOnIncentivizedLoadError(long hash, int errorCode, String sdkLocation);
    private static native void NativeOnIncentivizedOnScreen(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnIncentivizedShowError(long hash, int errorCode, String adsLocation, String sdkLocation);
    private static native void NativeOnIncentivizedClicked(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnIncentivizedReward(long hash, String uuid, boolean rewarded, String adsLocation, String sdkLocation);
    private static native void NativeOnIncentivizedClosed(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnNativeOnScreen(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnNativeShowError(long hash, int errorCode, String adsLocation, String sdkLocation);
    private static native void NativeOnNativeClicked(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnNativeClosed(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnOfferWallAvailable(long hash, Object offerWall);
    private static native void NativeOnOfferWallOnScreen(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnOfferWallShowError(long hash, int errorCode, String adsLocation, String message);
    private static native void NativeOnOfferWallClicked(long hash, String adsLocation, String sdkLocation);
    private static native void NativeOnOfferWallClosed(long hash, String adsLocation, String sdkLocation);
}
