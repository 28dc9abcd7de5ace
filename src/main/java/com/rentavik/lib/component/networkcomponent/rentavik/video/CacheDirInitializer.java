/*
 * Implements StorageStateListener. Each storage-state change is passed to VideoCache.initCacheDir
 * together with the Context held only through a WeakReference, so that call receives null once the
 * context has been garbage-collected.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import android.content.Context;

import com.rentavik.lib.service.StorageStateListener;

import java.lang.ref.WeakReference;

/**
 * @see {@link VideoCache}
 */
final class CacheDirInitializer implements StorageStateListener {

    private final WeakReference<Context> contextRef;

    private CacheDirInitializer(final Context context) {
        super();
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    CacheDirInitializer(final Context context, final byte ignored) {
        this(context);
    }

    /* (non-Javadoc)
     * @see com.rentavik.lib.service.StorageStateListener#onStorageStateChanged(boolean)
     */
    @Override
    public void onStorageStateChanged(final boolean externalStorageAvailable) {
        VideoCache.initCacheDir(externalStorageAvailable, this.contextRef.get());
    }
}
