/*
 * Checked exception that keeps its message in its own field and returns it from getMessage instead
 * of passing it to Throwable. The package constructor's byte argument is ignored.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

final class VideoException extends Exception {

    private static final long serialVersionUID = 7474804330225465429L;

    private final String message;

    private VideoException(final String message) {
        super();
        this.message = message;
    }

    VideoException(final String message, final byte ignored) {
        this(message);
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        return this.message;
    }
}
