package com.rentavik.lib.util;

import java.util.HashMap;

/**
 * <p>
 * HashMap which skips <code>null</code> values on put.
 * </p>
 *
 * @param <K> the type of key's functions as keys by this map
 * @param <V> the type of mapped values
 */
public final class NonNullHashMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = -1449815963527949392L;

    /**
     * <p>
     * Associates the specified <code>value</code> with the specified <code>key</code> in this
     * map. If the map previously contained a mapping for <code>key</code>,
     * the old value is replaced. When value is <code>null</code>,
     * put don't change the map so <code>null</code> value will be returned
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
