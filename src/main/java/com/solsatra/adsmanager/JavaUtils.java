package com.solsatra.adsmanager;

import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Logging, posting to the UI thread, the placement pools of the providers, and the views of the native ad
 * being shown (set by ShowNativeTask).
 */
public class JavaUtils {
    private static final String TAG = "AdsManager";

    /** A screen narrower than 600dp on its short side is a phone's. */
    public static boolean isPhone = Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;

    public static FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    public static FrameLayout.LayoutParams nativeLayoutParams;

    public static View nativeAdView;
    public static TextView headlineView;
    public static TextView bodyView;
    public static TextView callToActionView;
    public static TextView advertiserView;
    public static ImageView logoView;
    public static View imageView;
    public static View closeButton;
    public static boolean hasCloseButton;

    public static void AdsManagerLog(String file, String function, String message) {
        Log.d(TAG, file + " " + function + ": " + message);
    }

    public static void AdsManagerLogInfo(String file, String function, String message) {
        Log.i(TAG, file + " " + function + ": " + message);
    }

    public static void AdsManagerLogWarning(String file, String function, String message) {
        Log.w(TAG, file + " " + function + ": " + message);
    }

    public static void AdsManagerLogError(String file, String function, String message) {
        Log.e(TAG, file + " " + function + ": " + message);
    }

    public static void LogException(String file, String function, Throwable e) {
        Log.e(TAG, file + " " + function + ": exception", e);
    }

    /**
     * Runs task on the view's thread, logging what it throws. When there is no view or the post is refused,
     * onFailure runs at once instead.
     */
    public static void PostAndLogException(View view, final Runnable task, Runnable onFailure) {
        Runnable logged = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    LogException("JavaUtils.java", "PostAndLogException", e);
                }
            }
        };
        if (view == null || !view.post(logged)) {
            onFailure.run();
        }
    }

    public static void RemoveViewFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The placement ids of one ad type that are free: one is taken out while its ad is loading or loaded, and
     * pushed back when it can be used again.
     */
    public static class PlacementState {
        private final List<String> free = new ArrayList<>();

        public PlacementState(String[] placements) {
            if (placements != null) {
                free.addAll(Arrays.asList(placements));
            }
        }

        /** Takes out the first free placement; "" when none is free. */
        public synchronized String PopValidPlacement() {
            return free.isEmpty() ? "" : free.remove(0);
        }

        /** Takes out this placement if it is free. */
        public synchronized boolean PopSpecificPlacement(String placement) {
            return free.remove(placement);
        }

        public synchronized void PushPlacement(String placement) {
            if (!free.contains(placement)) {
                free.add(placement);
            }
        }
    }
}
