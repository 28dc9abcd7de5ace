package com.rentavik.lib.network;

/**
 * Connection and read time-outs of the SDK's HTTP requests, in milliseconds.
 */
public final class TimeoutManager {

    private static final int CONNECT_TIMEOUT = 10000;

    private static final int READ_TIMEOUT = 20000;

    private TimeoutManager() {
    }

    public static int getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    public static int getReadimeout() {
        return READ_TIMEOUT;
    }
}
