/*
 * Reads every row of the adapter's table and converts them into a list of data objects through the
 * adapter, as a DoInTransaction whose execute delegates to queryAll.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class QueryAllTransaction<T extends DataObject> extends
        DoInTransaction<List<T>> {
    final DaoAdapter<T> adapter;

    QueryAllTransaction(final DaoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    private List<T> queryAll(final SQLiteDatabase db) {
        // All-null arguments select every column and every row, with no grouping or ordering.
        final Cursor cursor = db.query(adapter.getTableName(), null, null,
                null, null, null, null);
        try {
            return adapter.fromCursor(cursor);
        } finally {
            // Closing in finally releases the cursor whether fromCursor returns or throws.
            cursor.close();
        }
    }

    @Override
    List<T> execute(final SQLiteDatabase db) {
        return queryAll(db);
    }
}
