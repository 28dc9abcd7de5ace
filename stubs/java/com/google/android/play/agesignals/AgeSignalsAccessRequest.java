/* Stand-in for Play Age Signals (not on Maven Central): the access request, built with the activity that would show Play's consent screen. */
package com.google.android.play.agesignals;

import android.app.Activity;

public final class AgeSignalsAccessRequest {
    private final Activity activity;

    private AgeSignalsAccessRequest(Activity activity) {
        this.activity = activity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Activity activity;

        /** Sets the activity. */
        public Builder b(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** Builds. */
        public AgeSignalsAccessRequest a() {
            return new AgeSignalsAccessRequest(activity);
        }
    }
}
