package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

import android.util.Base64;

/** Base64 text to bytes, for the encrypted values DefReader reads; line breaks in the text are allowed. */
public class Base64Coder {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
