/*
 * Static pass-through that forwards delete, get, existence check and set of string-keyed shared
 * values to DataSharing unchanged, adding no logic of its own.
 */
package com.solsatra.android.ANMP.GloftPOHM;

public class DataStorageWrapper {

    public static void deleteSharedValue(String key) {
        DataSharing.deleteSharedValue(key);
    }

    public static String getSharedValue(String key) {
        return DataSharing.getSharedValue(key);
    }

    public static boolean isSharedValue(String key) {
        return DataSharing.isSharedValue(key);
    }

    public static void setSharedValue(String key, String value) {
        DataSharing.setSharedValue(key, value);
    }
}
