package com.rentavik.lib.exception;

import com.rentavik.lib.util.LoggerExt;

/**
 * Logs an exception that ends a background task of the SDK instead of ending the process.
 */
public final class BackgroundUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(final Thread thread, final Throwable e) {
        LoggerExt.getInstance().logException(thread.getName(), e);
    }
}
