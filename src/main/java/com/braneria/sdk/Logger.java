/*
 * Writes leveled messages to the Android log under one tag and filters them by a threshold read
 * from Preferences on each call. Each level method compares its priority with getLogLevel before
 * calling log. log applies String.format only when arguments are given.
 */
package com.braneria.sdk;

import android.util.Log;

final class Logger {
    private static LoggerFacade facade; 
    
    static LoggerFacade getFacade() {
        if(facade == null) {
            facade = new LoggerFacade((byte) 0);
        }
        
        return facade;
    }
    
    private static void log(int priority, String message, Object... args) {
        if (message != null) {
            // A format failure, such as "%d" with a String argument, replaces the message with one
            // naming the first priority and the raw template, and logs it at ERROR. The template
            // goes in as an argument, so its % signs are not read again.
            if (args.length > 0) {
                try {
                    message = String.format(message, args);
                } catch (Exception e) {
                    message = String.format("Error formatting log message (level=%d): %s",
                            priority, message);
                    priority = Log.ERROR;
                }
            }

            Log.println(priority, "Braneria", message);
        }
    }

    static void verbose(final String message,
            final Object... args) {
        if (Log.VERBOSE >= getLogLevel()) {
            log(Log.VERBOSE, message, args);
        }
    }

    static void debug(final String message, final Object... args) {
        if (Log.DEBUG >= getLogLevel()) {
            log(Log.DEBUG, message, args);
        }
    }

    static boolean isDebugEnabled() {
        return Log.DEBUG >= getLogLevel();
    }

    /**
     * Defaults to Log.INFO (4), and a missing or non-numeric LOG_LEVEL keeps that default. A
     * setting of "3" turns on debug because Log.DEBUG is 3, while verbose (2) stays off.
     */
    private static int getLogLevel() {
        int level = Log.INFO;

        try {
            if (null != Preferences.get(ConfigKey.LOG_LEVEL)) {
                level = Integer.parseInt(Preferences
                        .get(ConfigKey.LOG_LEVEL));
            }
        } catch (final Exception ignored) {
            // this operation can fail "safely", we'll stick with the default.
        }
        return level;
    }

    static void info(final String message, final Object... args) {
        if (Log.INFO >= getLogLevel()) {
            log(Log.INFO, message, args);
        }
    }

    static void warn(final String message, final Object... args) {
        if (Log.WARN >= getLogLevel()) {
            log(Log.WARN, message, args);
        }
    }

    static void error(final String message, final Object... args) {
        if (Log.ERROR >= getLogLevel()) {
            log(Log.ERROR, message, args);
        }
    }

    static void wtf(final String message, final Object... args) {
        if (Log.ASSERT >= getLogLevel()) {
            log(Log.ASSERT, message, args);
        }
    }

}
