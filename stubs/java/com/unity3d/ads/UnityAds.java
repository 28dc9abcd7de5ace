/*
 * Stand-in for the Unity Ads 3.x SDK (not on Maven Central): the members the game's glue calls. A placement is
 * ready once a test's own call fills it; show() plays it on the calling thread and finishes with the state a
 * test set (nextFinishState), or reports a show error for a placement that is not ready.
 */
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { READY, NOT_AVAILABLE }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    /** Set by a test: how the next show ends. */
    public static FinishState nextFinishState = FinishState.COMPLETED;
    /** Set by a test: the next show is clicked. */
    public static boolean nextClick;

    private static IUnityAdsExtendedListener listener;
    private static final Set<String> ready = new HashSet<>();

    public static String getVersion() {
        return "3-stand-in";
    }

    /** The stand-in writes no log of its own. */
    public static void setDebugMode(boolean debug) {
    }

    public static void initialize(Activity activity, String id, IUnityAdsExtendedListener unityAdsListener, boolean test) {
        listener = unityAdsListener;
        ready.clear();
    }

    /** A test's call: an ad arrives for the placement, as the SDK's own loading would report. */
    public static void fill(String placementId) {
        ready.add(placementId);
        listener.onUnityAdsPlacementStateChanged(placementId, PlacementState.NOT_AVAILABLE, PlacementState.READY);
        listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!ready.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            return;
        }
        listener.onUnityAdsPlacementStateChanged(placementId, PlacementState.READY, PlacementState.NOT_AVAILABLE);
        listener.onUnityAdsStart(placementId);
        if (nextClick) {
            nextClick = false;
            listener.onUnityAdsClick(placementId);
        }
        FinishState state = nextFinishState;
        nextFinishState = FinishState.COMPLETED;
        listener.onUnityAdsFinish(placementId, state);
    }
}
