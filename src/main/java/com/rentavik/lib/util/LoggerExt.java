package com.rentavik.lib.util;

import android.util.Log;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.feature.debug.RentavikViewController;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * The class allows processing log messages, which will be printed to LogCat
 * according to the current log level.
 * </p>
 */
public final class LoggerExt {
    /** Logger log level. No message will be printed. */
    public static final int LEVEL_NONE = 7;

    /** Logger log level. Debug message, informative message and above will be printed. */
    public static final int LEVEL_DEBUG = 3;

    /** Logger log level. Informative message and above will be printed. */
    public static final int LEVEL_INFO = 4;

    /** Logger log level. Warning message and above will be printed. */
    public static final int LEVEL_WARN = 5;

    /** Logger log level. Error message will be printed. */
    public static final int LEVEL_ERROR = 6;

    /** Tag for internal logging. */
    private static final String TAG = "Logger";

    /** Singleton instance. */
    private static final LoggerExt instance = new LoggerExt();

    /** Current log level */
    private static int logLevel = LEVEL_DEBUG;

    /**
     * LogCat messages prefix. "SDK name + version" is used as a prefix.
     */
    private static final String sdkPrefix = "Rentavik SDK v." + Constants.sdkVersion;

    /** Level to name map. */
    private static final Map<Integer, String> levelNames = new HashMap<Integer, String>(10);
    static {
        levelNames.put(LEVEL_NONE, "Logger.NONE_LEVEL");
        levelNames.put(LEVEL_DEBUG, "Logger.DEBUG_LEVEL");
        levelNames.put(LEVEL_INFO, "Logger.INFO_LEVEL");
        levelNames.put(LEVEL_WARN, "Logger.WARN_LEVEL");
        levelNames.put(LEVEL_ERROR, "Logger.ERROR_LEVEL");
    }

    private LoggerExt() {
        super();
    }

    /**
     * Checks whether given log level can be used by logger.
     *
     * @param providedLevel the log level to be checked.
     * @return check result.
     */
    private static int checkLogLevel(final int providedLevel) {
        if (providedLevel < LEVEL_DEBUG || providedLevel > LEVEL_NONE) {
            Log.w(TAG, "Provided log level " + providedLevel + " is not NONE_LEVEL, DEBUG_LEVEL,"
            + " INFO_LEVEL, WARN_LEVEL or ERROR_LEVEL. Skipped invalid log level. "
            + "Log level has been set to WARN_LEVEL.");
            return LEVEL_WARN;
        }
        return providedLevel;
    }

    /**
     * Checks whether message has proper log level to be logged.
     *
     * @param messageLogLevel message's level.
     * @return process result.
     */
    private static boolean fitsLogLevel(int messageLogLevel) {
        return messageLogLevel >= logLevel;
    }

    /**
     * Returns an instance of Logger.
     *
     * @return the Logger instance
     */
    public static LoggerExt getInstance() {
        return instance;
    }

    /** The current log level. */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Prints a log message to LogCat. Formatting is supported. Placeholders will
     * be substituted with actual values, provided in {@code param} vararg array
     * (names used to reference the substituted values).
     *
     * @param level The message level (value taken from one of constants).
     * @param tag Name of the logging module.
     * @param message The message you would like logged (formatted string).
     * @param param Arguments referenced by the format specifiers in the format string.
     */
    private static void log(int level, String tag, String message, Object... param) {
        if (null == message || !fitsLogLevel(level)) {
            return;
        }

        String logMessage = message;
        if (param.length != 0) {
            logMessage = MessageFormat.format(message, param);
        }
        logMessage = new SimpleDateFormat("dd-MM-yy HH:mm:ss:SSS").format(new Date()) + " " + logMessage;
        tag = sdkPrefix + " " + tag;

        switch (level) {
        case LEVEL_INFO:
            Log.i(tag, logMessage);
            break;
        case LEVEL_DEBUG:
            Log.d(tag, logMessage);
            break;
        case LEVEL_WARN:
            Log.w(tag, logMessage);
            break;
        case LEVEL_ERROR:
        default:
            Log.e(tag, logMessage);
            break;
        }
    }

    /**
     * Set the desired log level for logger.
     *
     * @param logLevel desired log level.
     */
    public static void setLogLevel(final int logLevel) {
        int actualLevel = logLevel;

        // Log level could not be changed on Debug
        final RentavikViewController controller = RentavikSdk.getDebugBridge();
        if (controller != null && controller.isDebugEnabled()) {
            actualLevel = LEVEL_DEBUG;
            Log.d(TAG, "Could not change log level, it has been overriden to DEBUG_LEVEL using DebugBridge.");
        }

        LoggerExt.logLevel = checkLogLevel(actualLevel);

        Log.i(TAG, "Log level has been set to " + levelNames.get(LoggerExt.logLevel));
    }

    /**
     * Prints an informational message to LogCat.
     * Formatting is supported. Placeholders will be substituted with actual values, provided
     * in {@code param} vararg array (names used to reference the substituted values).
     *
     * @param tag Name of the logging module.
     * @param message The message you would like logged (formatted string).
     * @param param Arguments referenced by the format specifiers in the format string.
     */
    public final void info(String tag, String message, Object... param) {
        log(LEVEL_INFO, tag, message, param);
    }

    /**
     * Prints the exception trace to LogCat.
     *
     * @param tag Name of the logging module.
     * @param throwable The exception which trace you would like logged (formatted string).
     */
    public final void logException(String tag, final Throwable throwable) {
        error(tag, Log.getStackTraceString(throwable));
    }

    /**
     * Prints an error message to LogCat view. Formatting is supported. Placeholders will
     * be substituted with actual values, provided in {@code param} vararg array
     * (names used to reference the substituted values).
     *
     * @param tag Name of the logging module.
     * @param message The message you would like logged (formatted string).
     * @param param Arguments referenced by the format specifiers in the format string.
     */
    public final void error(String tag, String message, Object... param) {
        log(LEVEL_ERROR, tag, message, param);
    }

    /**
     * Prints a debug message to LogCat view. Formatting is supported. Placeholders will
     * be substituted with actual values, provided in {@code param} vararg array
     * (names used to reference the substituted values).
     *
     * @param tag Name of the logging module.
     * @param message The message you would like logged (formatted string).
     * @param param Arguments referenced by the format specifiers in the format string.
     */
    public final void debug(String tag, String message, Object... param) {
        log(LEVEL_DEBUG, tag, message, param);
    }

    /**
     * Prints a warning log message to LogCat view. Formatting is supported. Placeholders will
     * be substituted with actual values, provided in {@code param} vararg array
     * (names used to reference the substituted values).
     *
     * @param tag Name of the logging module.
     * @param message The message you would like logged (formatted string).
     * @param param Arguments referenced by the format specifiers in the format string.
     */
    public final void warn(String tag, String message, Object... param) {
        log(LEVEL_WARN, tag, message, param);
    }

    /** The names some callers use for debug, info and warn. */
    public final void logDebug(String tag, String message, Object... param) {
        debug(tag, message, param);
    }

    public final void logInfo(String tag, String message, Object... param) {
        info(tag, message, param);
    }

    public final void logWarning(String tag, String message, Object... param) {
        warn(tag, message, param);
    }

}
