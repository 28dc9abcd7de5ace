/* Stand-in for Play Age Signals (not on Maven Central): the request for the age signals; it carries nothing. */
package com.google.android.play.agesignals;

public final class AgeSignalsRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /** Builds. */
        public AgeSignalsRequest a() {
            return new AgeSignalsRequest();
        }
    }
}
