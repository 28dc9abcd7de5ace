package com.rentavik.lib.component;

import com.rentavik.lib.util.LoggerExt;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Adaptor cache is initialized per each Rentavik view.<br>
 * It holds the mapping between an id and a network ad adaptor.<br>
 * It should be cleaned when not relevant.
 */

public final class AdaptorCache {

    private static final LoggerExt LOG = LoggerExt.getInstance();
    private final String mRentavikViewId;
    private final String mLogTag;

    /**
     * Ad adaptor cache, with soft references. <br>
     * Contains a mapping between an id and the network adaptor that will
     * provide the ad.
     */
    private final Map<String, SoftReference<IRentavikAdaptor>> mCache = new HashMap<String, SoftReference<IRentavikAdaptor>>();
    /**
     * One AdaptorCache per Rentavik view id, shared process-wide; an entry stays until that cache's
     * clearCache runs.
     */
    private static final Map<String, AdaptorCache> GLOBAL_ADAPTOR_CACHE = new HashMap<String, AdaptorCache>();

    private AdaptorCache(final String rentavikViewId) {
        mRentavikViewId = rentavikViewId;
        mLogTag = "Adaptor cache " + mRentavikViewId;
    }

    /**
     * Get adaptor cache associated with a specific rentavik view id.<br>
     * If no such cache was created, a new one will be created.
     *
     * @param rentavikViewId
     *            the view id.
     * @return the adaptor cache.
     */
    public static AdaptorCache get(final String rentavikViewId) {
        AdaptorCache result = GLOBAL_ADAPTOR_CACHE.get(rentavikViewId);
        if (result == null) {
            result = new AdaptorCache(rentavikViewId);
            GLOBAL_ADAPTOR_CACHE.put(rentavikViewId, result);
        }
        return result;
    }

    /**
     * Clears the cache.<br>
     * For all cached entries, destroy the adaptor and remove the cache entry.<br>
     * Should be called when the cache is no longer relevant.
     */
    public final void clearCache() {
        LOG.logInfo(mLogTag, "Clearing cache...");
        // Only adaptors still reachable are destroyed; reclaimed ones are skipped.
        for (Map.Entry<String, SoftReference<IRentavikAdaptor>> entry : mCache.entrySet()) {
            IRentavikAdaptor adaptor = entry.getValue().get();
            if (adaptor != null) {
                LOG.logInfo(mLogTag, "Clearing cache for {0}", adaptor);
                // destroy the adaptor
                adaptor.onDestroy();
            }
        }
        mCache.clear();
        // Removes itself from the global map, so the next get for this view id creates a fresh
        // cache.
        GLOBAL_ADAPTOR_CACHE.remove(mRentavikViewId);
    }

    /**
     * Get the network ad adaptor associated with this id.
     * @param webViewId the id to check
     * @return the associated adaptor for this id.<br>
     *  <code>null</code> if no adaptor associated with this one.
     */
    final IRentavikAdaptor getAdaptor(final String webViewId) {
        final SoftReference<IRentavikAdaptor> ref = mCache.get(webViewId);
        IRentavikAdaptor adaptor = null;
        if (ref != null) {
            adaptor = ref.get();
        }
        return adaptor;
    }

    /**
     * Associate adaptor and entry id in the cache.
     *
     * @param entryId  id of ad
     * @param adaptor the adaptor which will display this ad.
     */
    final void putAdaptor(final String entryId, final IRentavikAdaptor adaptor) {
        // Replaces any earlier entry for this id without destroying the previous adaptor.
        mCache.put(entryId, new SoftReference<IRentavikAdaptor>(adaptor));
    }
}
