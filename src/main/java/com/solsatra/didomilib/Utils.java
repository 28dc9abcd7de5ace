/*
 * Keeps a static activity set through SetActivity and offers helpers built on it: the application
 * context, a check that a class can be loaded, and posting work to the main thread. GetContext
 * throws a NullPointerException until SetActivity has run.
 */
package com.solsatra.didomilib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that DidomiLib works with, and its main-thread helper.
 */
class Utils {
    private static AppCompatActivity activity;

    static AppCompatActivity GetActivity() {
        return activity;
    }

    static Context GetContext() {
        return activity.getApplicationContext();
    }

    static void SetActivity(AppCompatActivity activity) {
        Utils.activity = activity;
    }

    static boolean ClassExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    static void RunOnMainThreadAsync(Runnable r) {
        try {
            Activity activity = GetActivity();
            if (activity != null) {
                activity.runOnUiThread(r);
            } else {
                // Without an activity the task is always posted, even from the main thread, so it
                // runs later rather than inline.
                new Handler(Looper.getMainLooper()).post(r);
            }
        } catch (Exception e) {
            Log.e("DidomiLib", "RunOnMainThreadAsync exception: " + e);
        }
    }
}
