package com.rentavik.lib.network.beans.cookie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentavik.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cookie database object to access cookies stored in sql database.
 * 
 * Cookies stored in SQLite database as table cookie: 
 *  - name(string). 
 *  - cookie_content (JSON string containing CookieHolder).
 *  - expires (long). 
 */
class CookiePersistanceManager extends SQLiteOpenHelper {

	/**
	 * Database name. Only one DB should be created.
	 */
	private static final String COOKIE_DB_NAME = "cookiedb";
	
	/**
	 * The database version. 
	 * Version is incremented when db structure is changing.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * Name of table from database. This table contains cookies saved before.
	 */
	static final String TABLE_NAME = "cookie";
	
	/**
	 * Command for creating table for storing cookies.
	 * Cookie name is a primary key.
	 */
	private static final String COOKIE_TABLE_CREATE =
		"CREATE TABLE cookie (" + 
			"name  TEXT PRIMARY KEY, " + 	//column #1. Type: cookie name.
			"cookie_content TEXT, " +		//column #2. Type: all cookie content in json string.
			"expires INTEGER);";			//column #3. Type: time when cookie is expired.
	
	/**
	 * SQL to check if cookie with the same name is already saved.
	 */
	private static final String EXIST_COOKIE_SQL = "SELECT name FROM cookie WHERE name=?";
	
	/**
	 * Stores database object.
	 */
	final SQLiteDatabase mWritableDatabase;
	
	/**
	 * Constructor. 
	 * 
	 * @param context application context
	 */
	CookiePersistanceManager(final Context context) {
		// Uses the application context, so the helper never holds a reference to a shorter-lived
		// context.
		super(context.getApplicationContext(), COOKIE_DB_NAME, 
				null, DATABASE_VERSION);

		// Opening here may run onCreate or onUpgrade. Any failure throws from the constructor, and
		// SQLiteCookieStorage catches it.
		mWritableDatabase = getWritableDatabase();
	}
	
	/**
	 * Begins new database transaction for providing faster operation with
	 * database.
	 * 
	 * @see {@link SQLiteDatabase#beginTransaction()}.
	 */
	void beginTransaction() {
		// SQLiteDatabase transactions nest, so every beginTransaction needs a matching commit() on
		// the same thread.
		mWritableDatabase.beginTransaction();
	}
	
	/**
	 * Ends database commit transaction and sets already made changes as
	 * successful after calling this method.
	 * 
	 * @see {@link SQLiteDatabase#setTransactionSuccessful()}.
	 */
	void commit() {
		// setTransactionSuccessful must come before endTransaction. Ending without it rolls the
		// changes back.
		mWritableDatabase.setTransactionSuccessful();
		mWritableDatabase.endTransaction();
	}
	
	/**
	 * Deletes all cookies from this database.
	 */
	void deleteAll() {
		SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "Deleting all cookies from DB...");	
		// A null where clause deletes every row.
		mWritableDatabase.delete(TABLE_NAME, null, null);
		SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "All cookies are deleted.");
	}
	
	/**
	 * Removes the cookie from storage. 
	 * If no such cookie in storage then it is skip.
	 * 
	 * @param cookieName Name of the cookie.
	 */
	void deleteCookie(final String cookieName) {
		SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "Deleting ''{0}'' cookie from DB...", cookieName);
		// The name is bound as a parameter. A name that is not stored deletes nothing.
		mWritableDatabase.delete(TABLE_NAME, "name=?", new String[] { cookieName });
		SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "Cookie ''{0}'' deleted.", cookieName);
	}
	
	/**
	 * Check if cookie is saved in db already.
	 * 
	 * @param cookieName
	 *            - Name of cookie to check.
	 * @returns <b>true</b> - if cookie is saved in db already, <b>false</b> -
	 *          otherwise.
	 */
	boolean exists(final String cookieName) { 
		boolean result = false;
		// Only existence matters, so moveToFirst is enough. name is the primary key, so at most
		// one row can match.
		final Cursor cursor = mWritableDatabase.rawQuery(EXIST_COOKIE_SQL, new String[]{cookieName});
		if (cursor != null) {
			result = cursor.moveToFirst();
			
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Retrieves all cookies from storage.
	 * 
	 * @return List of cookies.
	 */
	List<CookieRow> getSavedCookies() {
		final List<CookieRow> result = new ArrayList<CookieRow>();
		
		SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "Loading cookies from DB...");
		final Cursor cursor = mWritableDatabase.rawQuery("SELECT name, cookie_content, expires FROM cookie", null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					// Column indexes follow the SELECT order: 0 is name, 1 is cookie_content, 2 is
					// expires.
					result.add(new CookieRow(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
				} while (cursor.moveToNext());
				SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "Cookies were successfully loaded from DB.");
			}
			
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		if (result.isEmpty()) {
			SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "No saved cookies in DB.");
		}
		
		return result;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// name is the primary key, so a second row with an existing name is rejected. Callers must
		// use exists() to choose between insert and update.
		db.execSQL(COOKIE_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		SQLiteCookieStorage.LOG.logWarning("SQLiteCookieStorage", 
				"Upgrading database from version {0} to {1}, which will destroy all old data", 
				oldVersion, newVersion);
		// Any version change drops the table, so stored cookies are discarded, not migrated.
		// Raising DATABASE_VERSION triggers this on existing installs.
		db.execSQL("DROP TABLE IF EXISTS cookie");
		onCreate(db);
	}
	
	/**
	 * Saves the cookie or updates when it is in db already. 
	 * There may not be two cookies with the same name.
	 * 
	 * @param cookie - {@link CookieHolder} to save or to update.
	 * 
	 * @param toSave - <code>true</code> to save new cookie; 
	 *                 <code>false</code> only to update existing cookie
	 * @param expirationTime - time in milliseconds (from 01 01 1970) when cookie is deleted.
	 */
	void saveOrUpdateCookie(final CookieHolder cookie, 
			final boolean toSave, final long expirationTime) {
		// Stored as JSON and parsed back into CookieHolder in getValidCookies, so both sides must
		// agree on the format.
		final String cookieContent = Utils.toJson(cookie);
		final String cookieName = cookie.getName();

		final ContentValues values = new ContentValues();
		values.put("name", cookieName);
		values.put("cookie_content", cookieContent);
		values.put("expires", expirationTime);
		
		// update matches by name; if the row is missing, nothing changes and the cookie is not
		// stored. insert reports a conflicting name through its return value instead of throwing.
		if (!toSave) {
			SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "Updating cookie {0}", cookie);
			mWritableDatabase.update(TABLE_NAME, values, "name=?", 
							new String[] {cookieName});
		} else {
			SQLiteCookieStorage.LOG.logDebug("SQLiteCookieStorage", "Saving cookie {0}", cookie);
			mWritableDatabase.insert(TABLE_NAME, null, values);
		}
	}
}
