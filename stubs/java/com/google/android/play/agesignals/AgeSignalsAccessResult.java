/* Stand-in for Play Age Signals (not on Maven Central): the access outcome, an age-signals status (1 shared). */
package com.google.android.play.agesignals;

public final class AgeSignalsAccessResult {
    private final Integer ageSignalsStatus;

    private AgeSignalsAccessResult(Integer ageSignalsStatus) {
        this.ageSignalsStatus = ageSignalsStatus;
    }

    /** The age-signals status, or null. */
    public Integer a() {
        return ageSignalsStatus;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer ageSignalsStatus;

        /** Sets the age-signals status. */
        public Builder b(int ageSignalsStatus) {
            this.ageSignalsStatus = ageSignalsStatus;
            return this;
        }

        /** Builds. */
        public AgeSignalsAccessResult a() {
            return new AgeSignalsAccessResult(ageSignalsStatus);
        }
    }
}
