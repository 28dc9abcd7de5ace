/*
 * Keeps weak references to registered caches so that releaseCaches can ask each cache still in
 * memory to release, then forget every registration.
 */
package com.rentavik.lib.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {
	
	private static final List<Reference<Cache<?>>> caches = new ArrayList<Reference<Cache<?>>>();
	
	private CacheManager() {
    }
	
	public static void registerCache(final Cache<?> cache) {
	    if (cache != null) {
	        // A null cache is ignored, and the weak reference lets a cache be garbage collected
	        // without unregistering.
	        caches.add(new WeakReference<Cache<?>>(cache));
	    }
	}
	
	public static void releaseCaches() {
	    for (Reference<Cache<?>> cacheRef : caches) {
	        Cache<?> cache = cacheRef.get();
	        if (cache != null) {
	            cache.release();
	        }
	    }
	    caches.clear();
	}
}
