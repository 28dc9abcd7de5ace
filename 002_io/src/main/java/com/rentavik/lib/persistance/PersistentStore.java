package com.rentavik.lib.persistance;

import java.io.File;

/**
 * Things of type T kept in files: their folder and its size.
 */
public interface PersistentStore<T> {

    /** @return the folder that holds the stored things */
    File getFile();

    /** @return the bytes stored */
    long getSize();
}
