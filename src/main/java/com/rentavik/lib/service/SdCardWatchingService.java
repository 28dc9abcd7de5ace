/*
 * Tracks whether external storage is mounted and both readable and writable, and tells the
 * registered listeners each time this is rechecked. startWatching creates the single instance,
 * which registers a receiver for media mount and unmount broadcasts and checks the state once
 * right away; each broadcast triggers another check. stopWatching unregisters the receiver, drops
 * every listener and clears the instance, so a later start begins fresh. The listener list is
 * static, so listeners can be added before watching starts.
 */
package com.rentavik.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.rentavik.lib.util.LoggerExt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the external storage state and notifies registered listeners
 * about its changes.
 */
public final class SdCardWatchingService {

    private static final String TAG = "SdCardWatchingService";

    static final LoggerExt LOG = LoggerExt.getInstance();

    /**
     * Outlives any one instance; only stopWatching empties it.
     */
    private static final List<StorageStateListener> listeners = new ArrayList<StorageStateListener>();

    private static SdCardWatchingService instance;

    /**
     * Result of the most recent check; false before the first one.
     */
    boolean mounted = false;
    private final Context context;
    private BroadcastReceiver receiver;

    private SdCardWatchingService(Context context) {
        this.context = context.getApplicationContext();
        startReceiver();
    }

    public static void addNotificationListener(StorageStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        } else {
            LOG.error(TAG, "Notification listener is NULL. Can not add.");
        }
    }

    /**
     * Iterates over a copy, so a listener that adds or removes listeners during its callback does
     * not disturb the loop. Listeners are called on every check, even when the state is unchanged.
     */
    private void notifyListeners() {
        if (!listeners.isEmpty()) {
            for (StorageStateListener listener : new ArrayList<StorageStateListener>(listeners)) {
                listener.onStorageStateChanged(mounted);
            }
        }
    }

    private void startReceiver() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                LOG.info(TAG, "Storage: {0}", intent.getAction());
                refreshMountState();
            }
        };
        IntentFilter filter = new IntentFilter();
        // Media mount broadcasts carry a file: data URI, so the filter must name this scheme to
        // match them.
        filter.addDataScheme("file");
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        context.registerReceiver(receiver, new IntentFilter(filter));
        // An initial check tells listeners the current state without waiting for a broadcast; it
        // runs inside the constructor, before instance is assigned.
        refreshMountState();
    }

    private void stopReceiver() {
        context.unregisterReceiver(receiver);
    }

    public static void removeNotificationListener(StorageStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        } else {
            LOG.error(TAG, "Notification listener is NULL. Can not remove.");
        }
    }

    /**
     * Only the first call creates the watcher; later calls, even with another context, are ignored
     * until stopWatching.
     */
    public synchronized static void startWatching(Context context) {
        if (instance == null) {
            LOG.debug(TAG, "Start watching after SD card state.");
            instance = new SdCardWatchingService(context);
        } else {
            LOG.debug(TAG, "Watching is in progress. Ok.");
        }
    }

    public synchronized static void stopWatching() {
        if (instance != null) {
            LOG.debug(TAG, "Stop watching SD card status.");
            instance.stopReceiver();
            // Listeners are dropped as well, so callers must add them again after a restart.
            listeners.clear();
            instance = null;
        } else {
            LOG.debug(TAG, "Watch has already been stopped. Skip call.");
        }
    }
    
    void refreshMountState() {
        String state = Environment.getExternalStorageState();
        // Resetting first makes any state other than MEDIA_MOUNTED report false. For example,
        // MEDIA_MOUNTED_READ_ONLY stays false, and so does MEDIA_MOUNTED when canWrite returns
        // false.
        this.mounted = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File mount = Environment.getExternalStorageDirectory();
            this.mounted = mount.canRead() && mount.canWrite();
        }
        notifyListeners();
    }
    
}
