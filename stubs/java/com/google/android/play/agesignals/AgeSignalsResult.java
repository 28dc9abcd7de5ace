/* Stand-in for Play Age Signals (not on Maven Central): the age signals, each null where unset. */
package com.google.android.play.agesignals;

public final class AgeSignalsResult {
    private final Integer ageLower;
    private final Integer ageRangeSource;
    private final Integer ageUpper;
    private final Integer significantChangeStatus;

    private AgeSignalsResult(Builder builder) {
        ageLower = builder.ageLower;
        ageRangeSource = builder.ageRangeSource;
        ageUpper = builder.ageUpper;
        significantChangeStatus = builder.significantChangeStatus;
    }

    /** The lower bound of the age range. */
    public Integer a() {
        return ageLower;
    }

    /** Where the age range comes from. */
    public Integer b() {
        return ageRangeSource;
    }

    /** The upper bound of the age range. */
    public Integer c() {
        return ageUpper;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer ageLower;
        private Integer ageRangeSource;
        private Integer ageUpper;
        private Integer significantChangeStatus;

        /** Sets the lower bound. */
        public Builder b(int ageLower) {
            this.ageLower = ageLower;
            return this;
        }

        /** Sets the source. */
        public Builder c(int ageRangeSource) {
            this.ageRangeSource = ageRangeSource;
            return this;
        }

        /** Sets the upper bound. */
        public Builder d(int ageUpper) {
            this.ageUpper = ageUpper;
            return this;
        }

        /** Sets the significant-change status. */
        public Builder g(int significantChangeStatus) {
            this.significantChangeStatus = significantChangeStatus;
            return this;
        }

        /** Builds. */
        public AgeSignalsResult a() {
            return new AgeSignalsResult(this);
        }
    }
}
