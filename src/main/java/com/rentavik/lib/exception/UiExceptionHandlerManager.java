package com.rentavik.lib.exception;

import android.os.Looper;

/**
 * Puts a handler on the UI thread that hands an uncaught exception to the handler registered last
 * (which records the ad shown) and then to the handler that was there before.
 */
public final class UiExceptionHandlerManager {

    private static Thread.UncaughtExceptionHandler previous;

    private static volatile Thread.UncaughtExceptionHandler registered;

    private UiExceptionHandlerManager() {
    }

    public static synchronized void init() {
        if (previous == null) {
            final Thread ui = Looper.getMainLooper().getThread();
            previous = ui.getUncaughtExceptionHandler();
            ui.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(final Thread thread, final Throwable e) {
                    final Thread.UncaughtExceptionHandler handler = registered;
                    if (handler != null) {
                        handler.uncaughtException(thread, e);
                    }
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            });
        }
    }

    public static void registerHandler(final Thread.UncaughtExceptionHandler handler) {
        registered = handler;
    }

    public static synchronized void cleanUp() {
        registered = null;
        if (previous != null) {
            Looper.getMainLooper().getThread().setUncaughtExceptionHandler(previous);
            previous = null;
        }
    }
}
