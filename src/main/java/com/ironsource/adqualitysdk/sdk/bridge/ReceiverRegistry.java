/*
 * Registers and unregisters a BroadcastReceiver through an object reached only by reflection.
 * createReceiverManager resolves a class with loadReceiverClass, invokes a static method on it
 * with the Context, and returns the result, or null when the call throws. registerReceiver and
 * unregisterReceiver take that object and invoke methods on it with the receiver and, for
 * registration, the filter. Class and method names come from decodeString. IllegalAccessException
 * and InvocationTargetException from any invoke are swallowed, so a failed call gives no sign
 * beyond a null manager.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class ReceiverRegistry {
    private static int index = 0;
    private static char keyA = 26745;
    private static char keyB = 24929;
    private static char keyC = 28484;
    private static char keyD = 11118;
    private static int offset = 1;

    // Decodes an obfuscated string with a 16-round block cipher over char pairs.
    private static String decodeString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherStateB.lock) {
            char[] cArr = new char[charArray.length];
            CipherStateB.index = 0;
            char[] cArr2 = new char[2];
            // Input is consumed two chars at a time and index + 1 is read unchecked, so the input
            // length must be even.
            while (CipherStateB.index < charArray.length) {
                cArr2[0] = charArray[CipherStateB.index];
                cArr2[1] = charArray[CipherStateB.index + 1];
                int i2 = 58224;
                // Each of the 16 rounds subtracts a mix of one half's shifts, the keys and the
                // running delta from the other half. The delta starts at 58224 and drops by 40503
                // per round, and the char casts wrap every result to 16 bits.
                for (int i3 = 0; i3 < 16; i3++) {
                    cArr2[1] = (char) (cArr2[1] - ((((cArr2[0] << 4) + keyC) ^ (cArr2[0] + i2)) ^ ((cArr2[0] >>> 5) + keyD)));
                    cArr2[0] = (char) (cArr2[0] - ((((cArr2[1] << 4) + keyA) ^ (cArr2[1] + i2)) ^ ((cArr2[1] >>> 5) + keyB)));
                    i2 -= 40503;
                }
                cArr[CipherStateB.index] = cArr2[0];
                cArr[CipherStateB.index + 1] = cArr2[1];
                CipherStateB.index += 2;
            }
            // Only the first i decoded chars are returned, so i must not exceed the input length.
            return new String(cArr, 0, i);
        }
    }

    public static Class loadReceiverClass() {
        Class cls;
        int i = offset + 105;
        index = i % 128;
        // Color.green of 0 and of 1 are both 0, so parity chooses either length 60 with flag false
        // or length 68 with flag true for findClass.
        if (i % 2 == 0) {
            cls = ReflectionCalls.findClass(decodeString("", 60 + Color.green(0)).intern(), false);
        } else {
            cls = ReflectionCalls.findClass(decodeString("", 68 - Color.green(1)).intern(), true);
        }
        int i2 = offset + 51;
        index = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return cls;
    }

    public static void registerReceiver(Object obj, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        int i = index + 35;
        offset = i % 128;
        int i1 = i % 2;
        try {
            // Any maximum fling velocity below 65536 shifts to 0, leaving a name length of 16. The
            // receiver and filter form the argument list that findMethod matches against.
            ReflectionCalls.findMethod(obj, decodeString("", 16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), Arrays.asList(new Object[]{broadcastReceiver, intentFilter})).invoke(obj, broadcastReceiver, intentFilter);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int i2 = index + 31;
        offset = i2 % 128;
        int i3 = i2 % 2;
    }

    public static Object createReceiverManager(Context context) {
        Object obj;
        int i = offset + 97;
        index = i % 128;
        int i1 = i % 2;
        try {
            // invoke receives null as its target, so the resolved method must be static. A scroll
            // bar size under 256 shifts to 0, leaving a name length of 11.
            obj = ReflectionCalls.findMethod(loadReceiverClass(), decodeString("", 11 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), Arrays.asList(new Object[]{context})).invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
        int i4 = index + 49;
        offset = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 34 / 0;
        }
        return obj;
    }

    public static void unregisterReceiver(Object obj, BroadcastReceiver broadcastReceiver) {
        int i = index + 119;
        offset = i % 128;
        int i2 = i % 2;
        try {
            // The length of the zero vector is 0, so the sign term is 0 and the name length is 18.
            float length = PointF.length(0.0f, 0.0f);
            ReflectionCalls.findMethod(obj, decodeString("", 18 + (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))).intern(), Arrays.asList(new Object[]{broadcastReceiver})).invoke(obj, broadcastReceiver);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int i5 = index + 3;
        offset = i5 % 128;
        if (i5 % 2 != 0) {
            return;
        }
        int i6 = 77 / 0;
    }
}
