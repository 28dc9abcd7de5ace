/*
 * Runs Runnables on the Android main thread in three ways: fire-and-forget posting, a blocking run
 * that waits for completion, and an asynchronous run that goes through a stored activity when one
 * is set. The activity is shared static state written by SetActivity and read by
 * RunOnMainThreadAsync. Every helper logs an exception instead of throwing it.
 */
package com.solsatra.didomiwrapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class Utils {
    /**
     * Wraps a Runnable so a background thread can wait for it; done is volatile so the main
     * thread's write becomes visible to the polling thread.
     */
    static class MainThreadTask implements Runnable {
        Runnable r;
        volatile boolean done;

        MainThreadTask(Runnable r) {
            this.r = r;
            this.done = false;
        }

        /**
         * Busy-waits in 10 ms sleeps until run has finished on the main thread.
         */
        public void waitUntilDone() {
            while (!this.done) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {}
            }
        }

        public void run() {
            r.run();
            done = true;
        }
    }

    private static Activity activity;

    static Activity GetActivity() {
        return activity;
    }

    public static void PostOnMainThread(Runnable r) {
        try {
            // post returns false when the main looper is exiting; the Runnable is then dropped and
            // only logged.
            if (!new Handler(Looper.getMainLooper()).post(r)) {
                Log.e("DidomiWrapper", "PostOnMainThread failed to post, the main looper is exiting");
            }
        } catch (Exception e) {
            Log.e("DidomiWrapper", "PostOnMainThread exception: " + e);
        }
    }

    public static void RunOnMainThread(Runnable r) {
        try {
            // On the main thread the Runnable runs inline, because posting and then waiting would
            // block the main thread on itself.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                r.run();
            } else {
                MainThreadTask t = new MainThreadTask(r);
                new Handler(Looper.getMainLooper()).post(t);
                t.waitUntilDone();
            }
        } catch (Exception e) {
            Log.e("DidomiWrapper", "RunOnMainThread exception: " + e);
        }
    }

    public static void RunOnMainThreadAsync(Runnable r) {
        try {
            Activity activity = GetActivity();
            if (activity != null) {
                // runOnUiThread runs at once when already on the UI thread and posts otherwise, so
                // the caller does not wait in either case.
                activity.runOnUiThread(r);
            } else if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                r.run();
            } else {
                PostOnMainThread(r);
            }
        } catch (Exception e) {
            Log.e("DidomiWrapper", "RunOnMainThreadAsync exception: " + e);
        }
    }

    static void SetActivity(Activity activity) {
        Utils.activity = activity;
    }
};
