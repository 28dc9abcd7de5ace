/*
 * Keeps one Serializable response per name in a private app file through ObjectSaveLoadHandler,
 * writing it on a background AsyncTask. load returns null until setEnabled(true) is called. save
 * needs setDirty(true) first, and a hashCode that differs from the last one loaded, saved or
 * cleared. load, save and clear synchronize on this object and share lastHash.
 */
package com.rentavik.lib.persistance;

import android.content.Context;
import android.os.AsyncTask;

import com.rentavik.lib.util.Utils;

import java.io.Serializable;

/**
 * Keeps the last response in a file; a response is written only when marked dirty and changed.
 */
public final class PersistentResponse<T extends Serializable> {
    private static final String KEY_PREFIX = "last_response_for_";

    private int lastHash;

    private volatile boolean dirty;

    private volatile boolean enabled;

    final ObjectSaveLoadHandler<T> handler;

    public PersistentResponse(final Context context, final String name) {
        // The file name is the prefix plus the name, so name "main" gives
        // "last_response_for_main".
        handler = new ObjectSaveLoadHandler<T>(context, KEY_PREFIX + name);
    }

    public final synchronized T load() {
        T retValue = null;
        if (enabled) {
            retValue = handler.load();
            if (retValue != null) {
                lastHash = retValue.hashCode();
            }
        }
        return retValue;
    }

    public final synchronized void save(final T response) {
        if (dirty && (response != null)) {
            final int hash = response.hashCode();
            // lastHash starts at 0, so a response whose hashCode is 0 is skipped until another
            // hash has been recorded.
            if (lastHash != hash) {
                lastHash = hash;
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(final Void... params) {
                        Utils.lowerCurrentThreadPriority();
                        handler.save(response);
                        return null;
                    }
                }.execute();
                // dirty and lastHash change when the write is queued, before the background save
                // runs.
                dirty = false;
            }
        }
    }

    public final void setDirty(final boolean value) {
        this.dirty = value;
    }

    public final synchronized void clear() {
        // lastHash is reset, so the same response is written again after the file is deleted.
        lastHash = 0;
        handler.delete();
    }

    public final void setEnabled(final boolean value) {
        this.enabled = value;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
