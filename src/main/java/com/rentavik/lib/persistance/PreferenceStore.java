package com.rentavik.lib.persistance;

/**
 * Represents abstract preference store.
 */
public interface PreferenceStore {
    
    /**
     * Puts string value by key.
     * @param key key to set
     * @param value string value to put
     */
    void putString(final String key, final String value);
    
    /**
     * Puts boolean value by key.
     * @param key key to set
     * @param value boolean value to put
     */
    void putBoolean(final String key, final boolean value);
    
    /**
     * Puts int value by key.
     * @param key key to set
     * @param value int value to put
     */
    void putInt(final String key, final int value);
    
    /**
     * Puts long value by key.
     * @param key key to set
     * @param value long value to put
     */
    void putLong(final String key, final long value);
    
    /**
     * Commits preference store on storage.
     * @return true if commit done
     */
    boolean commit();
    
    /**
     * Gets string value by key.
     * @param key key to be got to  
     * @param defValue value to be return if there is no value with supplied key
     *@return string value of provided key or def value if there is no value with supplied key
     */
    String getString(final String key, final String defValue);

    /**
     * Gets boolean value by key.
     * @param key key to be got to  
     * @param defValue value to be return if there is no value with supplied key
     *@return boolean value of provided key or def value if there is no value with supplied key
     */
    boolean getBoolean(final String key, final boolean defValue);

    /**
     * Gets int value of provided key. 
     * @param key key to check for value
     * @param defValue value that will be return instead of real value
     * if current store do not contains supplied key
     * @return int value of provided key
     */
    int getInt(final String key, final int defValue);
    
    /**
     * Gets long value of provided key.
     * @param key key to check for value
     * @param defValue value that will be return instead of real value
     * if current store do not contains supplied key
     * @return long value of provided key
     */
    long getLong(final String key, final long defValue);

    /**
     * Erase all values from preference store
     */
    void clear();
}
