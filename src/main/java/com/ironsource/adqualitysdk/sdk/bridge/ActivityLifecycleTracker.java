/*
 * Tracks the host app's activities through Android lifecycle callbacks and passes every event on
 * to registered ActivityListener objects. A lazily built singleton registers itself once with the
 * Application and keeps a weak reference to the current activity. It also keeps a weak set of
 * started activities, from which it derives app-level foreground and background events. Listeners
 * are held in a synchronized set, and each dispatch walks a copy of it, so listeners may add or
 * remove themselves during a callback.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ActivityLifecycleTracker {
    private static ActivityLifecycleTracker instance;
    private Set listeners;
    /**
     * Set from the last stopped activity; a stop caused by a rotation or similar configuration
     * change suppresses the next foreground and background events.
     */
    boolean changingConfigurations;

    /**
     * Returns a snapshot so callers iterate without holding the lock and without a
     * ConcurrentModificationException if a listener unregisters mid-dispatch.
     */
    protected final synchronized List getListeners() {
        return new ArrayList(this.listeners);
    }

    public ActivityLifecycleTracker() {
        this.changingConfigurations = false;
        this.listeners = new HashSet();
    }

    /**
     * Creates the single implementation on first call; later calls return the same object.
     */
    public static synchronized ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTrackerImpl((byte) 0);
        }
        return instance;
    }

    public abstract Activity getCurrentActivity();

    public abstract boolean hasStartedActivity();

    public abstract void register(Application application, Activity activity);

    public final synchronized void removeListener(ActivityListener activityListener) {
        this.listeners.remove(activityListener);
    }

    /**
     * Backed by a HashSet, so adding the same listener twice keeps one entry and it is notified
     * once per event.
     */
    public final synchronized void addListener(ActivityListener activityListener) {
        this.listeners.add(activityListener);
    }

    static final class ActivityLifecycleTrackerImpl extends ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        private WeakReference activityRef;
        private WeakReference applicationRef;
        /**
         * Used as a weak set: an activity that is never stopped but is garbage collected drops out
         * instead of keeping the count high.
         */
        private Map startedActivities;


        private ActivityLifecycleTrackerImpl() {
            this.startedActivities = new WeakHashMap();
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            try {
                synchronized (ActivityLifecycleTracker.class) {
                    // Only the first created activity becomes current here; later ones become
                    // current when resumed.
                    if (this.activityRef == null) {
                        setCurrentActivity(activity);
                        // Wakes any thread waiting on the class monitor for a current activity to
                        // appear.
                        ActivityLifecycleTracker.class.notifyAll();
                    }
                }
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityCreated(activity, bundle);
                }
            } catch (Exception e) {
                ErrorReporter.report(decryptString("", ViewConfiguration.getTapTimeout() >> 16).intern(), decryptString("", -1 - ImageFormat.getBitsPerPixel(0)).intern(), e, false);
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            try {
                if (this.activityRef == null) {
                    setCurrentActivity(activity);
                }
                synchronized (this) {
                    // Recorded before the size check, so the first start brings the count from 0
                    // to 1.
                    this.startedActivities.put(activity, Boolean.TRUE);
                }
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityStarted(activity);
                }
                if (!activity.getLocalClassName().equals(decryptString("", TextUtils.indexOf("", "")).intern())) {
                    synchronized (this) {
                        // Foreground fires only on the 0→1 transition. Example: the app opens
                        // activity A, the count becomes 1 and foreground fires; after a rotation,
                        // A's stop left the flag true, so its restart at count 1 fires nothing.
                        if (this.startedActivities.size() == 1) {
                            if (!this.changingConfigurations) {
                                notifyForeground(activity);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(decryptString("", ViewConfiguration.getKeyRepeatTimeout() >> 16).intern(), decryptString("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern(), e, false);
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            try {
                // Resume always replaces the current activity, so it tracks the top visible one.
                setCurrentActivity(activity);
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityResumed(activity);
                }
            } catch (Exception e) {
                ErrorReporter.report(decryptString("", ExpandableListView.getPackedPositionGroup(0)).intern(), decryptString("", Color.alpha(0)).intern(), e, false);
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            Iterator it;
            try {
                it = getListeners().iterator();
                while (it.hasNext()) {
                    ((ActivityListener) it.next()).onActivityPaused(activity);
                }
            } catch (Exception e) {
                ErrorReporter.report(decryptString("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern(), decryptString("", View.combineMeasuredStates(0, 0)).intern(), e, false);
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            try {
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityStopped(activity);
                }
                // Read before the count is updated, so the decision below uses this stop's cause.
                this.changingConfigurations = activity.isChangingConfigurations();
                int size;
                synchronized (this) {
                    // Activities never recorded as started, or with the excluded class name, leave
                    // the count untouched.
                    if (this.startedActivities.containsKey(activity)
                            && !activity.getLocalClassName().equals(decryptString("", KeyEvent.getMaxKeyCode() >> 16).intern())) {
                        this.startedActivities.remove(activity);
                        size = this.startedActivities.size();
                    } else {
                        // Signals "not tracked" so no background event fires.
                        size = -1;
                    }
                }
                // Background fires only when the last tracked activity stops for a reason other
                // than a configuration change, e.g. count 1→0 on pressing Home.
                if (size >= 0 && size == 0 && !this.changingConfigurations) {
                    notifyBackground(activity);
                }
            } catch (Exception e) {
                ErrorReporter.report(decryptString("", TextUtils.indexOf("", "")).intern(), decryptString("", Color.green(0)).intern(), e, false);
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            Iterator it;
            try {
                it = getListeners().iterator();
                while (it.hasNext()) {
                    ((ActivityListener) it.next()).onActivityDestroyed(activity);
                }
            } catch (Exception e) {
                float minVolume = AudioTrack.getMinVolume();
                ErrorReporter.report(decryptString("", minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)).intern(), decryptString("", TextUtils.indexOf("", '0') + 1).intern(), e, false);
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Iterator it;
            try {
                it = getListeners().iterator();
                while (it.hasNext()) {
                    ((ActivityListener) it.next()).onActivitySaveInstanceState(activity, bundle);
                }
            } catch (Exception e) {
                float minVolume = AudioTrack.getMinVolume();
                ErrorReporter.report(decryptString("", minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)).intern(), decryptString("", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern(), e, false);
            }
        }

        @Override
        public final synchronized boolean hasStartedActivity() {
            return this.startedActivities.size() > 0;
        }

        @Override
        public final void register(Application application, Activity activity) {
            synchronized (this) {
                // Only the first call has any effect; later calls with another application or
                // activity are ignored.
                if (this.applicationRef == null) {
                    this.applicationRef = new WeakReference(application);
                    if (activity != null) {
                        // Seeds an activity that was already running before registration, so it
                        // counts as started and its later stop can bring the count to 0 and fire
                        // background.
                        setCurrentActivity(activity);
                        // Reentrant lock on the same monitor already held, so this nests without
                        // blocking.
                        synchronized (this) {
                            this.startedActivities.put(activity, Boolean.TRUE);
                        }
                    }
                    // Registered last, after the state above is set, so callbacks see a seeded
                    // map.
                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }

        /**
         * Stores the activity only weakly, so the tracker never keeps a finished activity alive,
         * and hands it to TaskExecutor for ActivityHelper.
         */
        private void setCurrentActivity(Activity activity) {
            this.activityRef = new WeakReference(activity);
            TaskExecutor.execute(new ActivityTask(activity));
        }

        @Override
        public final Activity getCurrentActivity() {
            // Copied to a local so a concurrent reassignment cannot change it between the null
            // check and get().
            Reference reference = this.activityRef;
            if (reference != null) {
                return (Activity) reference.get();
            }
            // Null before any activity is seen, or when the referenced activity has been
            // collected.
            return null;
        }

        private void notifyForeground(Activity activity) {
            Iterator it = getListeners().iterator();
            while (it.hasNext()) {
                ((ActivityListener) it.next()).onAppForeground(activity);
            }
        }

        private void notifyBackground(Activity activity) {
            Iterator it = getListeners().iterator();
            while (it.hasNext()) {
                ((ActivityListener) it.next()).onAppBackground(activity);
            }
        }

        /**
         * Delegates to the private constructor, which getInstance uses.
         */
        ActivityLifecycleTrackerImpl(byte b) {
            this();
        }

        // Decodes an obfuscated string constant.
        private static String decryptString(String str, int i) {
            char[] encoded = str != null ? str.toCharArray() : null;
            // The decoder's cursor and offset are shared static fields, so decoding is serialized
            // on its lock.
            synchronized (StringDecoder.lock) {
                char[] decoded = StringDecoder.decode(-94023936668216804L, encoded, i);
                StringDecoder.cursor = 4;
                while (StringDecoder.cursor < decoded.length) {
                    StringDecoder.offset = StringDecoder.cursor - 4;
                    // Each character from index 4 on is XORed with one of the first four
                    // characters, chosen by index modulo 4, and with the key times its distance
                    // from index 4.
                    decoded[StringDecoder.cursor] = (char) ((int) (((long) (decoded[StringDecoder.cursor] ^ decoded[StringDecoder.cursor % 4])) ^ (-94023936668216804L * ((long) StringDecoder.offset))));
                    StringDecoder.cursor++;
                }
                // The first four characters act only as the key and are dropped from the result.
                return new String(decoded, 4, decoded.length - 4);
            }
        }
    }
}
