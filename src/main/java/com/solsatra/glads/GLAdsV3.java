package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/** The GLAds library's start: AndroidDevice and AndroidAds work with the activity given here. */
public class GLAdsV3 {
    public static void Initialize(Activity activity, ViewGroup viewGroup) {
        Utils.SetActivity(activity);
    }

    /** GLAds starts no activity for a result, so none is its own. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
