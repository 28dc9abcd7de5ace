/*
 * Gates key/value parameters and checks strings against limits and decoded constants. canAddParam
 * refuses a key the map already holds and caps the map at five entries, or six when hasKey finds a
 * decoded key and a counter is even. matchesDecoded compares its argument with a decoded constant,
 * and bothValid requires two strings to pass StringChecks.isValid with a limit of 64. Every method
 * rewrites the shared counters index and lastIndex from each other modulo 128, and their parity
 * chooses branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class ParamValidator {
    private static char[] table = {};
    /**
     * Neither flag is written elsewhere in this class, so decodeString takes its byte path and
     * ignores its char and int inputs.
     */
    private static boolean useName = true;
    private static boolean useData = true;
    private static int offset = 169;
    private static int index = 0;
    private static int lastIndex = 1;

    // Decodes an obfuscated string by reversed table lookup from bytes, chars or ints.
    private static String decodeString(String str, int[] iArr, int i, String str2) throws UnsupportedEncodingException {
        byte[] bArr = str2 != null ? str2.getBytes("") : null;
        char[] charArray = str != null ? str.toCharArray() : null;
        // The loop counters live in static fields of CmpIdResolver, so the whole decode holds
        // CmpIdResolver.lock to keep concurrent decodes from overwriting them.
        synchronized (CmpIdResolver.lock) {
            char[] cArr2 = table;
            int i3 = offset;
            if (useName) {
                char[] cArr3 = new char[bArr.length];
                CmpIdResolver.length = cArr3.length;
                CmpIdResolver.index = 0;
                while (CmpIdResolver.index < CmpIdResolver.length) {
                    // Output is built back to front: with three bytes, output 0 reads byte 2 and
                    // output 2 reads byte 0. Each byte plus i indexes table, and that entry minus
                    // offset (169) becomes the char.
                    cArr3[CmpIdResolver.index] = (char) (cArr2[(bArr[(CmpIdResolver.length - 1) - CmpIdResolver.index] + i)] - i3);
                    CmpIdResolver.index++;
                }
                return new String(cArr3);
            }
            if (useData) {
                char[] cArr4 = new char[charArray.length];
                CmpIdResolver.length = cArr4.length;
                CmpIdResolver.index = 0;
                while (CmpIdResolver.index < CmpIdResolver.length) {
                    // The char path subtracts i from each input char instead of adding it.
                    cArr4[CmpIdResolver.index] = (char) (cArr2[(charArray[(CmpIdResolver.length - 1) - CmpIdResolver.index] - i)] - i3);
                    CmpIdResolver.index++;
                }
                return new String(cArr4);
            }
            char[] cArr5 = new char[iArr.length];
            CmpIdResolver.length = cArr5.length;
            CmpIdResolver.index = 0;
            while (CmpIdResolver.index < CmpIdResolver.length) {
                cArr5[CmpIdResolver.index] = (char) (cArr2[(iArr[(CmpIdResolver.length - 1) - CmpIdResolver.index] - i)] - i3);
                CmpIdResolver.index++;
            }
            return new String(cArr5);
        }
    }

    private static boolean hasKey(Map map) throws UnsupportedEncodingException {
        int i = lastIndex + 111;
        index = i % 128;
        int i2 = i % 2;
        int windowTouchSlop;
        // The counter's parity picks which expression becomes the i argument to decodeString,
        // which shifts the table positions read.
        if (i2 != 0) {
            windowTouchSlop = 88 << 32 + ViewConfiguration.getWindowTouchSlop();
        } else {
            windowTouchSlop = 127 + (ViewConfiguration.getWindowTouchSlop() >> 8);
        }
        // The decoded key is interned before lookup, and the map is queried only for presence, not
        // for its value.
        boolean z = map.containsKey(decodeString(null, null, windowTouchSlop, "").intern());
        int i3 = index + 79;
        lastIndex = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    public static boolean canAddParam(Map<String, String> map, String str) throws UnsupportedEncodingException {
        int i = index + 1;
        lastIndex = i % 128;
        int i2 = i % 2;
        if (map.containsKey(str)) {
            return false;
        }
        int size = map.size();
        int i3 = 0;
        // The bonus slot i3 becomes 1 only when hasKey finds its key and the recomputed lastIndex
        // + 103 is even.
        if (hasKey(map)) {
            int i4 = lastIndex + 103;
            index = i4 % 128;
            if (i4 % 2 == 0) {
                i3 = 1;
            }
        }
        // A new key fits while size is below 5 + i3. A map of 5 entries refuses it, unless the
        // bonus applies; then 5 < 6 and it is accepted.
        if (size >= 5 + i3) {
            return false;
        }
        int i5 = lastIndex + 125;
        index = i5 % 128;
        return true;
    }

    public static boolean matchesDecoded(String str) throws UnsupportedEncodingException {
        int i = lastIndex + 117;
        index = i % 128;
        int i1 = i % 2;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The nested ternary is the sign of the timeout, so the decode shift is 127 for a positive
        // timeout, 128 for zero and 129 for a negative one.
        boolean equals = decodeString(null, null, 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), "").intern().equals(str);
        int i2 = index + 83;
        lastIndex = i2 % 128;
        if (i2 % 2 != 0) {
            return equals;
        }
        int i3 = 90 / 0;
        return equals;
    }

    public static boolean bothValid(String str, String str2) {
        int i = index + 49;
        lastIndex = i % 128;
        int i1 = i % 2;
        // Both strings use the same limit of 64, and str2 is checked only if str passes; either
        // failure falls through to false.
        if (StringChecks.isValid(str, 64)) {
            int i2 = index + 21;
            lastIndex = i2 % 128;
            int i3 = i2 % 2;
            if (StringChecks.isValid(str2, 64)) {
                return true;
            }
        }
        int i4 = index + 95;
        lastIndex = i4 % 128;
        int i5 = i4 % 2;
        return false;
    }
}
