package com.rentavik.lib.exception;

/**
 * Thrown when a RentavikView is asked for an ad without a valid publisher, zone or view id.
 */
public class InvalidViewStateException extends RentavikException {

    private static final long serialVersionUID = 1L;

    private String message;

    public InvalidViewStateException(final String publisherId, final String zoneId, final String viewId) {
        super("publisher: " + publisherId + ", zone: " + zoneId + ", view: " + viewId);
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }
}
