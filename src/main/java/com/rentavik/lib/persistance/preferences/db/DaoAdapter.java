/*
 * Wraps an SQLite database opened through DatabaseHelper and runs caller-supplied work inside one
 * transaction per call, while subclasses supply the table name and the mapping between rows and
 * entities through fromCursor and toValues. Each runInTransaction call opens the writable
 * database, begins a transaction, runs the callback, marks success only if the callback returned
 * normally, then ends the transaction and closes the database. Any Throwable from opening the
 * database or from the callback is logged and turned into a null result, so callers must read null
 * as failure.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentavik.lib.util.LoggerExt;

import java.util.List;

/**
 * 
 * Database adapter based on SQLite
 *
 * @param <T>
 */
abstract class DaoAdapter<T extends DataObject> {
    
    static final LoggerExt LOG = LoggerExt.getInstance();
    
    /**
     * Also used by DatabaseHelper as the tag for its upgrade warning.
     */
    static final String TAG = DaoAdapter.class.getSimpleName();

    static final String DB_NAME = "burstlydb";
    
    /**
     * Read by DatabaseHelper: onUpgrade drops every table listed here, and onCreate runs these
     * statements in array order.
     */
    static final String[] TABLES = {PreferenceEntry.TABLE_NAME};
    
    static final String[] CREATE_STATEMENTS = {PreferenceEntry.CREATE_TABLE};
    
    private static final int DB_VERSION = 1;
    
    private DatabaseHelper dbHelper;
    
    DaoAdapter(Context context) {
        // The application context ties the helper to the app's lifetime rather than to the
        // caller's.
        dbHelper = new DatabaseHelper(context.getApplicationContext());
    }

    /**
     * Returns what the callback returned, or null when opening the database or the callback
     * throws; in that case endTransaction runs without a success mark and SQLite rolls back every
     * change made by the callback.
     */
    final <S> S runInTransaction(DoInTransaction<S> fetch) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.setLockingEnabled(true);
            db.beginTransaction();
            final S result = fetch.execute(db);
            // Reached only when execute returned normally; without this mark, endTransaction rolls
            // back all of the callback's writes.
            db.setTransactionSuccessful();
            return result;
        } catch (Throwable e) {
            LOG.warn(TAG, "Exception during initialization sql database.");
            LOG.logException(TAG, e);
        } finally {
            if (db != null) {
                // Runs on success and failure alike, so no transaction is left open and no
                // connection is held between calls.
                db.endTransaction();
                db.close();
            }
        }
        // Reached only after an exception was caught and logged.
        return null;
    }

    /**
     * Reads every row and column of the table in one transaction; the cursor is closed even when
     * fromCursor throws.
     */
    private List<T> selectAll() {
        return runInTransaction(new DoInTransaction<List<T>>() {

            private List<T> queryAll(SQLiteDatabase db) {
                Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
                try {
                    return fromCursor(cursor);
                } finally {
                    cursor.close();
                }
            }
            
            @Override
            public List<T> execute(SQLiteDatabase db) {
                return queryAll(db);
            }
        });
    }

    /**
     * Table name
     * 
     * @return table name
     */
    public abstract String getTableName();
    
    /**
     * Retrieves entities from the cursor
     * 
     * @param cursor
     * @return entities
     */
    abstract List<T> fromCursor(Cursor cursor);
    
    /**
     * Converts incoming entity to {@link ContentValues} 
     * 
     * @param entity
     * @return values
     */
    abstract ContentValues toValues(T entity);
    
    /**
     * Deletes all entities
     * 
     * @return number of deleted entities
     */
    final int deleteAll() {
        final Integer deleted = runInTransaction(new DoInTransaction<Integer>() {

            private Integer deleteTable(SQLiteDatabase db) {
                return db.delete(getTableName(), null, null);
            }
            
            @Override
            public Integer execute(SQLiteDatabase db) {
                return db.delete(getTableName(), null, null);
            }
        });
        // A null result means the transaction failed, and it is reported as zero rows deleted.
        return deleted == null ? 0 : deleted;
    }

}
