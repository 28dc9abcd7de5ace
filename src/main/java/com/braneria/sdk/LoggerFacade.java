/*
 * Passes single messages to Logger's level methods with no format arguments, so Logger logs them
 * unformatted. Other classes can only create one through the byte constructor, whose argument is
 * ignored.
 */
package com.braneria.sdk;

final class LoggerFacade {
    private LoggerFacade() {}

    LoggerFacade(byte ignored) {
        this();
    }
    
    private static void wtf(final String message) {
        Logger.wtf(message);
    }

    private static void debug(final String message) {
        Logger.debug(message);
    }

    private static void error(final String message) {
        Logger.error(message);
    }

    private static void info(final String message) {
        Logger.info(message);
    }
    
    private static void verbose(final String message) {
        Logger.verbose(message);
    }

    private static void warn(final String message) {
        Logger.warn(message);
    }
}
