package com.rentavik.lib.exception;

import com.rentavik.lib.util.LoggerExt;

/**
 * Handler of an exception the UI thread does not catch: logs which ad (component) was loading.
 */
public final class UnhandledExceptionDumpWrapper implements Thread.UncaughtExceptionHandler {

    private final Object component;

    public UnhandledExceptionDumpWrapper(final Object component) {
        this.component = component;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable e) {
        LoggerExt.getInstance().error("UnhandledException", "Uncaught exception while {0} was loading", component);
        LoggerExt.getInstance().logException("UnhandledException", e);
    }
}
