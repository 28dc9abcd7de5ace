/*
 * Stores cookies in a SQLite table with one row per cookie name, holding the JSON form of a
 * CookieHolder and a separate expiry number. The constructor opens one writable database and keeps
 * it in `database`, and every other method works through that handle. `beginTransaction` and
 * `commitTransaction` must be called as a pair around a batch, because commit marks the
 * transaction successful and ends it. Raising the schema version drops and recreates the table, so
 * every saved row is lost.
 */
package com.rentavik.lib.network.beans.cookie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentavik.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

final class CookieDatabaseHelper extends SQLiteOpenHelper {
    final static String TABLE_NAME = "cookie";

    /**
     * hasCookie treats the cookie as present when this query returns at least one row.
     */
    private final static String QUERY_COOKIE_EXISTS = "SELECT name FROM cookie WHERE name=?";

    /**
     * Because name is the primary key, an insert of a name that is already stored fails, and
     * SQLiteDatabase.insert returns -1 instead of replacing the row.
     */
    private final static String CREATE_TABLE_SQL = "CREATE TABLE "
            + TABLE_NAME
            + " (name  TEXT PRIMARY KEY, cookie_content TEXT, expires INTEGER);";

    private final static String DATABASE_NAME = "cookiedb";
    
    /**
     * Raising this number makes getWritableDatabase run onUpgrade, which wipes the table.
     */
    private final static int DATABASE_VERSION = 2;

    final SQLiteDatabase database;

    CookieDatabaseHelper(final Context context) {
        // Passes the application context, so the helper does not keep the caller's own context.
        super(context.getApplicationContext(), DATABASE_NAME, null,
                DATABASE_VERSION);

        // Opening here creates the database or runs onCreate/onUpgrade while the constructor runs,
        // on the caller's thread.
        database = getWritableDatabase();
    }

    final void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * firstTime chooses between insert and update. If it is false and no row exists, the update
     * changes zero rows and nothing is stored. If it is true and the name exists, the insert fails
     * on the key, so hasCookie can be used to set the flag.
     */
    final void saveCookie(final CookieHolder cookieHolder, final boolean firstTime,
            final long expiredDate) {
        final String json = Utils.toJson(cookieHolder);
        final String name = cookieHolder.getName();

        final ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("cookie_content", json);
        // The expiry is kept in its own column so loadCookies can return it without parsing the
        // JSON.
        values.put("expires", expiredDate);

        if (firstTime) {
            SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "Saving cookie {0}", cookieHolder);
            database.insert(TABLE_NAME, null, values);
        } else {
            SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "Updating cookie {0}", cookieHolder);
            database.update(TABLE_NAME, values, "name=?", new String[] {
                name
            });
        }
    }

    final boolean hasCookie(final String cookieName) {
        boolean result = false;
        final Cursor cursor = database.rawQuery(QUERY_COOKIE_EXISTS, new String[] {
            cookieName
        });
        if (cursor != null) {
            // moveToFirst returns false on an empty result, so an unknown name gives false.
            result = cursor.moveToFirst();
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * This needs a transaction that beginTransaction has already opened on the same database.
     */
    final void commitTransaction() {
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    final void deleteCookie(final String id) {
        SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "Deleting ''{0}'' cookie from DB...", id);
        database.delete(TABLE_NAME, "name=?", new String[] {
            id
        });
        SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "Cookie ''{0}'' deleted.", id);
    }

    /**
     * Returns an empty list, never null, when the table has no rows or the query gives no cursor.
     */
    final List<CookieRow> loadCookies() {
        final List<CookieRow> rows = new ArrayList<CookieRow>();
        SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "Loading cookies from DB...");
        final Cursor cursor = database.rawQuery("SELECT name, cookie_content, expires FROM "
                + TABLE_NAME, null);
        if (cursor != null) {
            // The do-while reads the first row before advancing, and moveToFirst guards it so an
            // empty table skips the loop.
            if (cursor.moveToFirst()) {
                do {
                    rows.add(new CookieRow(cursor.getString(0), cursor.getString(1), cursor
                            .getLong(2)));
                } while (cursor.moveToNext());
                SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "Cookies were successfully loaded from DB.");
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        if (rows.isEmpty()) {
            SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "No saved cookies in DB.");
        }

        return rows;
    }

    final void deleteAllCookies() {
        SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "Deleting all cookies from DB...");
        // A null where clause deletes every row.
        database.delete(TABLE_NAME, null, null);
        SQLiteCookieStorage.LOG.debug("SQLiteCookieStorage", "All cookies are deleted.");
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SQLiteCookieStorage.LOG.warn("SQLiteCookieStorage", "Upgrading database from version {0} to {1}, which will destroy all old data",
                oldVersion, newVersion);
        // The old table is dropped instead of migrated, so onCreate's schema is rebuilt from
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(CREATE_TABLE_SQL);
    }
}
