/*
 * Looks up the preference entry whose name column equals the given name, as a DoInTransaction
 * whose execute delegates to the private query helper and uses the owner's adapter to convert
 * rows.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class FindByNameTransaction extends DoInTransaction<PreferenceEntry> {
    final DatabaseBasedPreferences owner;
    final String name;

    FindByNameTransaction(final DatabaseBasedPreferences owner,
            final String name) {
        this.owner = owner;
        this.name = name;
    }

    private PreferenceEntry queryByName(final SQLiteDatabase db) {
        // The name is bound as a selection argument, not concatenated, so quotes in it cannot
        // change the SQL; the null column list selects every column.
        final Cursor cursor = db.query(PreferenceEntry.TABLE_NAME, null,
                PreferenceEntry.COLUMN_NAME + " =  ? ", new String[] {name},
                null, null, null);
        try {
            // The inherited singleResult reduces the adapter's converted list to one entry, and
            // the finally block closes the cursor even if conversion throws.
            return singleResult(owner.adapter.fromCursor(cursor));
        } finally {
            cursor.close();
        }
    }

    @Override
    PreferenceEntry execute(final SQLiteDatabase db) {
        return queryByName(db);
    }
}
