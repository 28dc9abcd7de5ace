/* Stand-in for ARCore (not on Maven Central): a session's settings; focus starts FIXED. */
package com.google.ar.core;

public class Config {
    public enum FocusMode {
        FIXED, AUTO
    }

    private FocusMode focusMode = FocusMode.FIXED;

    public Config(Session session) {
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public Config setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
        return this;
    }
}
