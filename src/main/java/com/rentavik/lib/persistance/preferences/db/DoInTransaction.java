/*
 * Callback type for DaoAdapter.runInTransaction: execute receives the open database inside an
 * active transaction, and the static helpers give subclasses common insert, delete and single-row
 * steps.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

abstract class DoInTransaction<S> {
    
    abstract S execute(SQLiteDatabase db);

    private static <T extends DataObject> boolean add(SQLiteDatabase db,
            DaoAdapter<T> adapter, T entity) {
        // The new row id returned by insertOrThrow is stored on the entity, so it carries its id
        // after the insert.
        long rowId = db.insertOrThrow(adapter.getTableName(), null, adapter.toValues(entity));
        entity.setRowId(rowId);
        return rowId > -1;
    }

    protected static <T extends DataObject> int deleteAll(SQLiteDatabase db,
            DaoAdapter<T> adapter) {
        return db.delete(adapter.getTableName(), null, null);
    }

    /**
     * Returns the first element, or null for an empty list; the list itself must not be null.
     */
    protected static <T extends DataObject> T singleResult(List<T> list) {
        return list.size() > 0 ? list.get(0) : null;
    }
    
}
