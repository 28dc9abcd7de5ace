/* Stand-in for the old Facebook Android SDK (not on Maven Central): e is the error of a dialog that could not load. */
package com.facebook.android;

public class e extends Throwable {
    public e(String message) {
        super(message);
    }
}
