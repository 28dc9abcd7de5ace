/*
 * Implements PreferenceStore on an Android SharedPreferences file opened in private mode under
 * storeName. Puts and clear go to the one Editor created in the constructor and are saved only
 * when commit is called. Reads go straight to the SharedPreferences, so a value that was put but
 * not yet committed is not visible to the get methods.
 */
package com.rentavik.lib.persistance.preferences.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentavik.lib.persistance.PreferenceStore;

/**
 * SharedPreferences-based implementation of PreferenceStore
 */
public final class SharedPrefsStore implements PreferenceStore {

    private final SharedPreferences preferences;
    /**
     * A single editor is shared across calls, so changes pile up until commit.
     */
    private final SharedPreferences.Editor editor;

    public SharedPrefsStore(Context context, String storeName) {
        preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    public final void clear() {
        // This only marks all values for removal at the next commit; in that commit,
        // SharedPreferences applies clear before the puts, whatever order they were called in.
        editor.clear();
    }

    @Override
    public final void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    @Override
    public final void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    @Override
    public final void putString(String key, String value) {
        editor.putString(key, value);
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    @Override
    public final int getInt(String key, int defaultValue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public final boolean commit() {
        // Writes all pending edits synchronously and returns true when they were saved.
        return editor.commit();
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

}
