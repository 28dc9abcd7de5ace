/*
 * Stand-in for the Vungle 6.x SDK (not on Maven Central): the members the game's glue calls. Init, loads and
 * plays answer on the calling thread; they succeed unless a test's own call set a failure (nextInitError,
 * nextLoadError, nextPlayError), and a play ends completed and clicked as a test set (nextCompleted, nextClicked).
 */
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    public static Throwable nextInitError;
    public static Throwable nextLoadError;
    public static Throwable nextPlayError;
    public static boolean nextCompleted = true;
    public static boolean nextClicked;

    private static String appId;
    private static Consent consent;
    private static String incentivizedUserId;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * The version argument is ignored; the real SDK keeps it and returns it from
     * getConsentMessageVersion.
     */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    /**
     * This never calls onAutoCacheAdAvailable, which the real SDK calls once an auto-cached
     * placement has loaded.
     */
    public static void init(String id, Context context, InitCallback callback) {
        Throwable error = nextInitError;
        nextInitError = null;
        if (error != null) {
            callback.onError(error);
            return;
        }
        appId = id;
        loaded.clear();
        callback.onSuccess();
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        Throwable error = nextLoadError;
        nextLoadError = null;
        if (appId == null) {
            error = new VungleException(9);
        }
        if (error != null) {
            callback.onError(placementId, error);
            return;
        }
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Only the user id is kept; the real SDK also shows the other texts in the dialog it opens
     * when a rewarded ad is closed early.
     */
    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching,
            String close) {
        incentivizedUserId = userId;
    }

    public static String getIncentivizedUserId() {
        return incentivizedUserId;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        Throwable error = nextPlayError;
        nextPlayError = null;
        if (error == null && !loaded.contains(placementId)) {
            error = new VungleException(10);
        }
        if (error != null) {
            callback.onError(placementId, error);
            return;
        }
        loaded.remove(placementId);
        callback.onAdStart(placementId);
        boolean completed = nextCompleted;
        boolean clicked = nextClicked;
        nextCompleted = true;
        nextClicked = false;
        callback.onAdEnd(placementId, completed, clicked);
    }
}
