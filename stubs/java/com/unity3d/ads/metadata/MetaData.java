/* Part of the Unity Ads 3.x stand-in (see UnityAds): metadata for the SDK; commit() makes the values current. */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (committed) {
            committed.putAll(values);
        }
    }

    /** The value the SDK holds for a key, as the last commit left it. */
    public static Object committed(String key) {
        synchronized (committed) {
            return committed.get(key);
        }
    }
}
