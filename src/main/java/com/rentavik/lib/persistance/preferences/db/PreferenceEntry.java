/*
 * One preference as a name/value row of the preferences table; the name must be non-null and the
 * value may be null.
 */
package com.rentavik.lib.persistance.preferences.db;

public final class PreferenceEntry extends DataObject {

    private static final long serialVersionUID = -9139442711579311726L;

    static final String TABLE_NAME = "preferences";
    
    static final String COLUMN_NAME = "pref_name";
    
    static final String COLUMN_VALUE = "pref_value";
    
    /**
     * Schema: an autoincrement integer _id, pref_name as non-null unique text, and pref_value as
     * nullable text. The unique constraint is why putValue deletes an existing row before
     * inserting.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + ID_COLUMN + 
        " integer primary key autoincrement, " + COLUMN_NAME + " text not null unique, " +
       COLUMN_VALUE + " text)";
    
    private String name;
    
    private String value;
    
    PreferenceEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
    
    @SuppressWarnings("unused")
    private void setName(String name) {
        this.name = name;
    }

    @SuppressWarnings("unused")
    private void setValue(String value) {
        this.value = value;
    }
    
    final String getName() {
        return name;
    }

    final String getValue() {
        return value;
    }
    
}
