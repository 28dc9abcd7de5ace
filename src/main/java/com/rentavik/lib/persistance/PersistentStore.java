package com.rentavik.lib.persistance;

/**
 * Things of type T kept in files and read back by key.
 */
public interface PersistentStore<T> extends ValueReader<T> {
}
