/*
 * Deletes every row of the adapter's table through a DoInTransaction and returns how many rows
 * were removed.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.database.sqlite.SQLiteDatabase;

final class DeleteAllTransaction<T extends DataObject> extends
        DoInTransaction<Integer> {
    final DaoAdapter<T> adapter;

    DeleteAllTransaction(final DaoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    private Integer deleteAllRows(final SQLiteDatabase db) {
        return db.delete(adapter.getTableName(), null, null);
    }

    @Override
    Integer execute(final SQLiteDatabase db) {
        // A null where clause makes SQLiteDatabase.delete remove all rows and return the count it
        // deleted.
        return db.delete(adapter.getTableName(), null, null);
    }
}
