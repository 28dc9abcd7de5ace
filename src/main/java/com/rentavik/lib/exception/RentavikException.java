package com.rentavik.lib.exception;

/**
 * Thrown when the SDK is used in a wrong way, e.g. before RentavikSdk.init.
 */
public class RentavikException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RentavikException(final String message) {
        super(message);
    }
}
