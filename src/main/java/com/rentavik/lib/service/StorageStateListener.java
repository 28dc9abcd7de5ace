package com.rentavik.lib.service;

/**
 * 
 * Interface which listen for changing external storage state
 *
 */
public interface StorageStateListener {

    /**
     * Called on each media broadcast and once when watching starts. mounted is true only for
     * readable and writable storage.
     */
    void onStorageStateChanged(boolean mounted);
}
