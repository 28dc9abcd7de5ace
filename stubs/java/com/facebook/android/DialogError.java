/* Stand-in for the old Facebook Android SDK (not on Maven Central): the error of a dialog that could not load. */
package com.facebook.android;

public class DialogError extends Throwable {
    public DialogError(String message) {
        super(message);
    }
}
