package com.rentavik.lib.cache;

import com.rentavik.lib.persistance.PersistentStore;

import java.io.File;

/**
 * Base interface of cache
 */
public interface Cache<T> extends PersistentStore<T> {

    /**
     * @return time to live (TTL)
     */
    long getSize();

    /**
     * 
     * @return get base directory to store cached elements
     */
    File getFile();

    /**
     * Notifies that cache should be released.
     */
    void release();

}
