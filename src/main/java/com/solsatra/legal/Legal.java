/*
 * Keeps a weak reference to the host Activity and hands its class loader to the native library. It
 * sends two kinds of events to weakly held listeners: activity results passed in through
 * OnActivityResult, and the moment the tracked Activity is about to resume. The listener lists are
 * CopyOnWriteArrayLists, so a loop walks a snapshot and can remove collected entries as it goes.
 * Callers must hold their listeners strongly or those listeners stop receiving events. Pre-resume
 * events reach listeners only after Initialize, because both callbacks compare against the stored
 * Activity.
 */
package com.solsatra.legal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class Legal {

    private static final String TAG = "LegalJava";

    private static final CopyOnWriteArrayList<WeakReference<ActivityResultListener> > s_activityResultListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<WeakReference<ActivityPreResumedListener> > s_activityPreResumedListeners = new CopyOnWriteArrayList<>();
    /**
     * Weak so that holding it does not keep a finished Activity alive. GetActivity returns null
     * before Initialize or once the Activity has been collected.
     */
    private static WeakReference<Activity> s_activityRef;

    public static Activity GetActivity() {
        return s_activityRef != null ? s_activityRef.get() : null;
    }

    static CopyOnWriteArrayList<WeakReference<ActivityPreResumedListener> > getPreResumedListeners() {
        return s_activityPreResumedListeners;
    }

    /**
     * Each call replaces the stored Activity and registers another callbacks object on its
     * Application. After two calls, each pre-resume of the current Activity notifies every
     * listener twice.
     */
    public static void Initialize(Activity activity) {
        s_activityRef = new WeakReference<>(activity);

        // Must follow the assignment above, because SetClassLoader reads the Activity back from
        // s_activityRef.
        SetClassLoader();

        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityResumed(Activity activity) {
                // Before Android Q there is no onActivityPreResumed callback, so resume is the
                // earliest signal available. The version checks here and below make sure listeners
                // fire from only one of the two callbacks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getActivityRef() != null && getActivityRef().get() == activity) {
                    for (WeakReference<ActivityPreResumedListener> listenerRef: getPreResumedListeners()) {
                        ActivityPreResumedListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onPreResumed();
                        } else {
                            // Removing during the for-each is allowed because the
                            // CopyOnWriteArrayList iterator walks a snapshot; only later passes
                            // see the shorter list.
                            getPreResumedListeners().remove(listenerRef);
                        }
                    }
                }
            }

            @Override
            public void onActivityPreResumed(Activity activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getActivityRef() != null && getActivityRef().get() == activity) {
                    for (WeakReference<ActivityPreResumedListener> listenerRef: getPreResumedListeners()) {
                        ActivityPreResumedListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onPreResumed();
                        } else {
                            getPreResumedListeners().remove(listenerRef);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every live listener receives each result. Collected listeners are pruned the same way as
     * pre-resume listeners.
     */
    public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
        for (WeakReference<ActivityResultListener> listenerRef: s_activityResultListeners) {
            ActivityResultListener listener = listenerRef.get();
            if (listener != null)
                listener.onActivityResult(requestCode, resultCode, data);
            else
                s_activityResultListeners.remove(listenerRef);
        }
    }

    static WeakReference<Activity> getActivityRef() {
        return s_activityRef;
    }

    public static void RegisterActivityPreResumedListener(ActivityPreResumedListener listener) {
        s_activityPreResumedListeners.add(new WeakReference<>(listener));
    }

    public static void RegisterActivityResultListener(ActivityResultListener listener) {
        s_activityResultListeners.add(new WeakReference<>(listener));
    }

    private static void SetClassLoader() {
        try {
            if (s_activityRef != null) {
                Activity activity = s_activityRef.get();
                if (activity != null) {
                    NativeSetClassLoader(activity.getClassLoader());
                }
            }
        } catch (UnsatisfiedLinkError | Exception e) {
            Log.e(TAG, "Cannot set class loader for Legal c++ lib, error: " + e , e);
        }
    }

    private static native void NativeSetClassLoader(Object classLoader);

}
