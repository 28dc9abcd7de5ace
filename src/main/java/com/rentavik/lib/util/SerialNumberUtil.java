package com.rentavik.lib.util;

import android.os.Build;

/**
 * <p>
 * This class is for Android only.
 * </p>
 */
final class SerialNumberUtil {

    private SerialNumberUtil(){ };

    static String getSerial() {
        return Build.SERIAL;
    }
}
