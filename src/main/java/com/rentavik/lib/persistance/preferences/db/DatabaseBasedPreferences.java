/*
 * Implements PreferenceStore on one SQLite table of name/value text rows. Every value is stored in
 * its String form: put methods replace any row for the name by deleting and then inserting in one
 * transaction, and get methods look the row up by name and parse it back with a ValueParser,
 * falling back to the caller's default. Each call runs in its own transaction and writes at once,
 * so commit has nothing to flush. The anonymous DaoAdapter supplies the table name and row
 * mapping, and its fromCursor and toValues are also called directly by the lookup and save
 * callbacks.
 */
package com.rentavik.lib.persistance.preferences.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentavik.lib.persistance.PreferenceStore;
import com.rentavik.lib.util.LoggerExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Database-based implementation of {@link PreferenceStore}.
 */
public class DatabaseBasedPreferences implements PreferenceStore {
    
    private static final LoggerExt LOG = LoggerExt.getInstance();
    
    private static final String TAG = DatabaseBasedPreferences.class.getSimpleName();
    
    /**
     * Integer.valueOf throws NumberFormatException on text such as "abc"; getValue catches it and
     * returns the default.
     */
    private static final ValueParser<Integer> INTEGER_PARSER = new ValueParser<Integer>() {
        @Override
        public Integer parse(String value) {
            return Integer.valueOf(value);
        }
    };
    
    private static final ValueParser<Long> LONG_PARSER = new ValueParser<Long>() {
        @Override
        public Long parse(String value) {
            return Long.valueOf(value);
        }
    };
    
    /**
     * Boolean.valueOf gives true only for "true" in any letter case, and any other text gives
     * false rather than an error, so a stored "1" reads as false.
     */
    private static final ValueParser<Boolean> BOOLEAN_PARSER = new ValueParser<Boolean>() {
        @Override
        public Boolean parse(String value) {
            return Boolean.valueOf(value);
        }
    };
    
    private static final ValueParser<String> STRING_PARSER = new ValueParser<String>() {
        @Override
        public String parse(String value) {
            return value;
        }
    };
    
    final DaoAdapter<PreferenceEntry> adapter;

    public DatabaseBasedPreferences(Context context) {
        adapter = new DaoAdapter<PreferenceEntry>(context) {

            private ContentValues convertToContentValues(PreferenceEntry entry) {
                ContentValues values = new ContentValues();
                values.put(PreferenceEntry.COLUMN_NAME, entry.getName());
                values.put(PreferenceEntry.COLUMN_VALUE, entry.getValue());
                return values;
            }

            @Override
            public String getTableName() {
                return PreferenceEntry.TABLE_NAME;
            }

            @Override
            List<PreferenceEntry> fromCursor(Cursor cursor) {
                // Column indexes are looked up once before iterating; the queries pass null for
                // the column list, so all three columns are present.
                int idIndex = cursor.getColumnIndex(DataObject.ID_COLUMN);
                int nameIndex = cursor.getColumnIndex(PreferenceEntry.COLUMN_NAME);
                int valueIndex = cursor.getColumnIndex(PreferenceEntry.COLUMN_VALUE);
                List<PreferenceEntry> entries = new ArrayList<PreferenceEntry>();
                // moveToFirst is false on an empty cursor, which yields an empty list.
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(nameIndex);
                        String value = null;
                        // The value column allows NULL, so putString(key, null) stores SQL NULL;
                        // it is read back as null, and getValue then returns the default.
                        if (!cursor.isNull(valueIndex)) {
                            value = cursor.getString(valueIndex);
                        }
                        PreferenceEntry entry = new PreferenceEntry(name, value);
                        entry.setRowId(Long.valueOf(cursor.getLong(idIndex)));
                        entries.add(entry);
                    } while (cursor.moveToNext());
                }
                return entries;
            }

            @Override
            ContentValues toValues(PreferenceEntry entity) {
               return convertToContentValues(entity);
            }
        };
    }

    /**
     * Returns the row for the name or null; null also comes back when the transaction failed. The
     * name column is unique, so at most one row matches.
     */
    private PreferenceEntry findRow(final String name) {
        return adapter.runInTransaction(new DoInTransaction<PreferenceEntry>() {

            private PreferenceEntry queryRow(SQLiteDatabase db) {
                // The name is passed as a bound argument for the "?" placeholder rather than
                // concatenated into the SQL.
                Cursor cursor = db.query(PreferenceEntry.TABLE_NAME, null,
                        PreferenceEntry.COLUMN_NAME + " = " + " ? ",
                        new String[]{name}, null, null, null);
                try {
                    List<PreferenceEntry> list = adapter.fromCursor(cursor);
                    return singleResult(list);
                } finally {
                    cursor.close();
                }
            }

            @Override
            public PreferenceEntry execute(SQLiteDatabase db) {
                return queryRow(db);
            }
        });
    }
    
    /**
     * Example: getInt("count", 5) with stored "12" returns 12; with stored "x" the parse throws,
     * is logged, and 5 is returned; with no row, or a NULL value, 5 is returned.
     */
    private <T> T getValue(String name, T defaultValue, ValueParser<T> parser) {
        PreferenceEntry entry = findRow(name);
        if (entry != null && entry.getValue() != null) {
            try {
                defaultValue = parser.parse(entry.getValue());
            } catch (Exception e) {
                LOG.logException(TAG, e);
            }
        }
        return defaultValue;
    }
    
    private void putValue(final String name, final String value) {
        adapter.runInTransaction(new DoInTransaction<Void>() {

            private Void saveRow(SQLiteDatabase db) {
                // The delete comes first because pref_name is unique and a second insert for the
                // same name would throw; both run in one transaction, so a failed insert also
                // undoes the delete and the old value stays.
                db.delete(PreferenceEntry.TABLE_NAME, PreferenceEntry.COLUMN_NAME + " = ?", new String[] {name});
                PreferenceEntry preference = new PreferenceEntry(name, value);
                db.insertOrThrow(PreferenceEntry.TABLE_NAME, null, adapter.toValues(preference));
                return null;
            }
            
            @Override
            public Void execute(SQLiteDatabase db) {
                return saveRow(db);
            }
            
        });
    }

    @Override
    public final void clear() {
        // Deletes all rows at once, without waiting for commit.
        adapter.deleteAll();
    }

    @Override
    public final void putInt(String key, int value) {
        // Stores the decimal text, e.g. 42 becomes "42"; putLong and putBoolean likewise store
        // String.valueOf forms such as "true".
        putValue(key, String.valueOf(value));
    }

    @Override
    public final void putLong(String key, long value) {
        putValue(key, String.valueOf(value));
    }

    @Override
    public final void putString(String key, String value) {
        putValue(key, value);
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        putValue(key, String.valueOf(value));
    }

    @Override
    public final int getInt(String key, int defaultValue) {
        // The int default is boxed for getValue, and the Integer result is unboxed here.
        return getValue(key, defaultValue, INTEGER_PARSER).intValue();
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return getValue(key, defaultValue, LONG_PARSER).longValue();
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return getValue(key, defaultValue, STRING_PARSER);
    }

    @Override
    public final boolean commit() {
        // Every put and clear has already committed its own transaction, so there is nothing left
        // to write; failures were only logged by runInTransaction.
        return true;
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        return getValue(key, defaultValue, BOOLEAN_PARSER).booleanValue();
    }
    
}
