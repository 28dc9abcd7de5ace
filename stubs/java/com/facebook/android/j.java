/* Stand-in for the old Facebook Android SDK (not on Maven Central): j is an error Facebook answered with. */
package com.facebook.android;

public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }
}
