package com.solsatra.legal;

import android.util.Log;

/**
 * The legal library's log; each line but Debug's carries the log id its caller was given (SetLogId).
 */
public class LegalLog {

    private static final String TAG = "LegalJava";

    public static void Debug(String message) {
        Log.d(TAG, message);
    }

    public static void Info(int logId, String message) {
        Log.i(TAG, "[" + logId + "] " + message);
    }

    public static void Warn(int logId, String message) {
        Log.w(TAG, "[" + logId + "] " + message);
    }

    public static void Error(int logId, String message) {
        Log.e(TAG, "[" + logId + "] " + message);
    }
}
