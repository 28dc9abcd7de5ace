/*
 * Holds a token and checks signatures against it. verifySignature hashes the two given strings
 * plus the token and compares the result case-insensitively to the expected value. Hashing is done
 * by ScriptEvaluator.hash, with MD5 as the fallback.
 */
package com.ironsource.sdk.controller;

import com.ironsource.ScriptEvaluator;

import java.security.MessageDigest;
import java.util.UUID;

final class TokenManager {
    private String token;

    boolean verifySignature(String str1, String str2, String str3) {
        try {
            // Any exception, including one from a null expected value, makes verification return
            // false.
            return str3.equalsIgnoreCase(hashString(str1 + str2 + this.token));
        } catch (Exception exception) {

            exception.printStackTrace();
            return false;
        }
    }

    private String hashString(String str) {
        String hashString;
        try {
            hashString = ScriptEvaluator.hash(str);

            return hashString;
        } catch (Exception exception) {
            exception.printStackTrace();
            // md5 itself returns an empty string if the digest cannot be computed.
            hashString = md5(str);
        }
        return hashString;
    }

    private String md5(String str) {
        String str2 = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            return toHex(instance.digest());
        } catch (Exception e) {

            e.printStackTrace();
            return str2;
        }
    }

    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 turns a signed byte into 0..255, so -1 becomes ff, and 10 becomes
            // a, which is padded to 0a.
            String hexStr = Integer.toHexString(b & 255);
            if (hexStr.length() < 2) {
                hexStr = "0" + hexStr;
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }

    static String generateRandomId() {
        return UUID.randomUUID().toString();
    }

    String getToken() {
        return token;
    }

    TokenManager(String token) {
        this.token = token;
    }
}
