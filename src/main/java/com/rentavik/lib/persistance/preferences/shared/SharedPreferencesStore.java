/*
 * Backs the PreferenceStore interface with a private SharedPreferences file named by the
 * constructor argument. Reads go straight to the SharedPreferences, while every put and clear is
 * staged on one shared Editor and reaches storage only when commit is called. Until then the
 * getters still return the old values.
 */
package com.rentavik.lib.persistance.preferences.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentavik.lib.persistance.PreferenceStore;

/**
 * Implementation of simple business layer store on the base of
 * {@link android.content.SharedPreferences}
 * 
 */
public final class SharedPreferencesStore implements PreferenceStore {

    private final SharedPreferences prefs;
    /**
     * The editor is created once and reused, so staged changes build up across calls until commit,
     * and the same editor keeps staging afterward.
     */
    private final SharedPreferences.Editor editor;

    public SharedPreferencesStore(final Context ctx, final String name) {
        prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    @Override
    public void clear() {
        // In SharedPreferences.Editor a staged clear is applied before the puts in the same
        // commit, whatever order they were called in.
        editor.clear();
    }

    @Override
    public void putInt(final String key, final int value) {
        editor.putInt(key, value);
    }

    @Override
    public void putLong(final String key, final long value) {
        editor.putLong(key, value);
    }

    @Override
    public void putString(final String key, final String value) {
        editor.putString(key, value);
    }

    @Override
    public void putBoolean(final String key, final boolean value) {
        editor.putBoolean(key, value);
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean commit() {
        // Writes the staged changes synchronously and returns true only if they were saved to
        // storage.
        return editor.commit();
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
