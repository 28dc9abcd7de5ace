/*
 * Stores a preference by replacing any existing rows with the same name: it deletes rows matching
 * the name, then inserts a fresh entry built from the name and value through the owner's adapter.
 * The Void result is always null.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.database.sqlite.SQLiteDatabase;

final class SetValueTransaction extends DoInTransaction<Void> {
    final DatabaseBasedPreferences owner;
    final String name;
    final String value;

    SetValueTransaction(final DatabaseBasedPreferences owner,
            final String name, final String value) {
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    private Void replaceValue(final SQLiteDatabase db) {
        db.delete(PreferenceEntry.TABLE_NAME, PreferenceEntry.COLUMN_NAME
                + " = ?", new String[] {name});
        final PreferenceEntry preferenceEntry = new PreferenceEntry(name,
                value);
        db.insertOrThrow(PreferenceEntry.TABLE_NAME, null,
                owner.adapter.toValues(preferenceEntry));
        return null;
    }

    @Override
    Void execute(final SQLiteDatabase db) {
        // Deleting first leaves at most one row per name; without it, setting the same name twice
        // would add a second row.
        db.delete(PreferenceEntry.TABLE_NAME, PreferenceEntry.COLUMN_NAME
                + " = ?", new String[] {name});
        final PreferenceEntry preferenceEntry = new PreferenceEntry(name,
                value);
        // insertOrThrow raises SQLException on failure instead of returning -1, so a failed insert
        // propagates out of execute rather than passing silently.
        db.insertOrThrow(PreferenceEntry.TABLE_NAME, null,
                owner.adapter.toValues(preferenceEntry));
        return null;
    }
}
