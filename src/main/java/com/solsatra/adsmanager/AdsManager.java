package com.solsatra.adsmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * What the ads code shares: the game's activity, the view that ads are put into, and a handler on the UI
 * thread. AdsManagerPlugin sets the activity and the view when the program starts.
 */
public class AdsManager {
    public static Activity activity;
    public static ViewGroup parentView;
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
