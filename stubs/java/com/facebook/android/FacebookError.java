/* Stand-in for the old Facebook Android SDK (not on Maven Central): an error Facebook answered with. */
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
