/*
 * Relays storage availability changes to ImageCache.initCacheDir, which points the static cache
 * directory at external storage or the app cache dir and creates it.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;

import com.rentavik.lib.service.StorageStateListener;

import java.lang.ref.WeakReference;

/**
 * Sets up the image cache folder again when external storage comes or goes.
 */
final class CacheDirInitializer implements StorageStateListener {

    private final WeakReference<Context> contextRef;

    CacheDirInitializer(final Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onStorageStateChanged(final boolean externalStorageAvailable) {
        final Context context = contextRef.get();
        // A cleared context skips the update, leaving cacheDir unchanged.
        if (context != null) {
            ImageCache.initCacheDir(externalStorageAvailable, context);
        }
    }
}
