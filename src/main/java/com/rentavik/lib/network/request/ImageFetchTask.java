/*
 * Loads a bitmap in the background, scales it by a configurable factor and reports it to a
 * RequestListener. Both runInBackground and doInBackground route to loadBitmap. That method reads
 * the image from the optional ValueReader cache, keyed by the URL, or else fetches it by URL
 * through Utils. onPostExecute then calls onSuccess for a non-null bitmap, or onError(null)
 * otherwise. setScale and setCache must be called before the task executes, because loadBitmap
 * reads both fields on the worker thread.
 */
package com.rentavik.lib.network.request;

import android.graphics.Bitmap;

import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.persistance.ValueReader;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

/**
 * Special class to load images from remote server.
 *
 */
public class ImageFetchTask extends SafeAsyncTask<Bitmap> {
    private static final String TAG = "ImageFetchTask";
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    private final RequestListener<Bitmap> listener;
    private final Utils.DebugWrapper memoryDebugger;
    private ValueReader<Bitmap> cache;
    /**
     * Multiplier for both dimensions; 1.0f keeps the loaded size.
     */
    private float scale = 1.0f;

    /**
     * Constructor for task
     *
     * @param url url to load image from
     * @param listener instance of interface with
     *                  callback methods
     */
    public ImageFetchTask(final String url, final RequestListener<Bitmap> listener) {
        setHost(url);
        this.listener = listener;
        this.memoryDebugger = Utils.DebugWrapper.getDebugger(TAG);
    }

    private float getScale() {
        return scale;
    }

    /**
     * Null passes through unchanged. Dimensions are truncated by the int cast, so scale 0.75 on a
     * 101-pixel width gives 75, not 75.75.
     */
    private Bitmap scaleBitmap(final Bitmap result) {
        return result == null ? null : Bitmap.createScaledBitmap(result, (int) (scale
                * result.getWidth()), (int) (scale * result.getHeight()), true);
    }

    private Bitmap loadBitmap(final Void ... nothings) {
        super.runInBackground(nothings);
        final Bitmap result;

        // When offline, neither the cache nor the network is touched. The null result then ends in
        // onError(null).
        if (!RequestManager.isOnline()) {
            result = null;
        } else {
            if (Constants.debugMode) {
                LOGGER.debug(TAG, "Memory state before loading image:");
                memoryDebugger.logHeapStats();
            }

            // The host URL is the cache key. Without a cache, the bitmap is fetched straight from
            // that URL.
            if (cache != null) {
                result = scaleBitmap(cache.read(getHost()));
            } else {
                result = scaleBitmap(Utils.getBitmapByUrl(getHost()));
            }
        }

        return result;
    }

    private void notifyResult(final Bitmap result) {
        super.onPostExecute(result);
        if (Constants.debugMode) {
            LOGGER.debug(TAG, "Memory state after loading image:");
            memoryDebugger.logHeapStats();
        }

        if (listener != null) {
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onError(null);
            }
        }
    }

    @Override
    protected final Bitmap runInBackground(final Void[] nothings) {
        return loadBitmap(nothings);
    }

    /**
     * All bitmap are scaled according to proposed
     * scale.
     */
    public final void setScale(final float newScale) {
        this.scale = newScale;
    }

    /**
     * Set external cache where bitmaps are stored.
     * In case when cache is null, then loading of
     * bitmaps will be done using simple remote server
     * request
     */
    public final void setCache(final ValueReader<Bitmap> cache) {
        this.cache = cache;
    }

    /**
     * Uses the same loadBitmap path as runInBackground, so both entry points apply the scale and
     * the cache choice.
     */
    @Override
    protected Bitmap doInBackground(final Void... _nothings) {
        return loadBitmap(_nothings);
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        super.onPostExecute(result);
        if (Constants.debugMode) {
            LOGGER.debug(TAG, "Memory state after loading image:");
            memoryDebugger.logHeapStats();
        }

        // Offline and failed loads both arrive here as null. The listener gets onError with a null
        // argument either way, so it cannot tell the causes apart.
        if (listener != null) {
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onError(null);
            }
        }
    }
}
