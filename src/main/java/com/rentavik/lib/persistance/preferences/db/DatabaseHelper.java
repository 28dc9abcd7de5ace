/*
 * Opens the database file named by DaoAdapter.DB_NAME at schema version 1 and creates its tables
 * from DaoAdapter.CREATE_STATEMENTS on first open.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class DatabaseHelper extends SQLiteOpenHelper {
    
    DatabaseHelper(Context context) {
        super(context, DaoAdapter.DB_NAME, null, 1);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : DaoAdapter.CREATE_STATEMENTS) {
            db.execSQL(statement);
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DaoAdapter.TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        for (String tableName : DaoAdapter.TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
        onCreate(db);
    }

}
