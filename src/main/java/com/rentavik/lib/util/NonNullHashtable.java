package com.rentavik.lib.util;

import java.util.Hashtable;

/**
 * <p>
 * Extended Hashtable
 * which have copied put behavior of HashMap.
 * In native implementation null object will be thrown the exception
 * but in this implementation null object would be skipped.
 * </p>
 *
 * @param <K> the type of key's functions as keys by this map
 * @param <V> the type of mapped values
 */
public final class NonNullHashtable<K, V> extends Hashtable<K, V> {

    private static final long serialVersionUID = 4995855025905789331L;

    /**
     * <p>
     * Associates the specified <code>value</code> with the specified <code>key</code> in this
     * map. If the map previously contained a mapping for <code>key</code>,
     * the old value is replaced. In contrast with <code>Hashtable</code>,
     * <code>null</code> values are allowed. When value is <code>null</code>,
     * put don't change the table so <code>null</code> value will be returned
     * </p>
     *
     * @param key
     *            key with which <code>value</code> is to be associated
     * @param value
     *            to be associated with <code>key</code>
     * @return the previous value, if any, associated with <code>key</code>,
     *         <code>null</code> otherwise.
     */
    @Override
    public final V put(K key, V value) {
        V result = null;

        if (value != null) {
            result = super.put(key, value);
        }
        return result;
    }

}
