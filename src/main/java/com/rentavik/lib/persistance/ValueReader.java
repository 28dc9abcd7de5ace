package com.rentavik.lib.persistance;

/**
 * Used to read value by key.
 * @param <T> type of value to read.
 */
public interface ValueReader<T> {

    /**
     * Gets value using provided key.
     * @param key key, by which value should be read.
     * @return read value.
     */
    T read(final String key);
}
