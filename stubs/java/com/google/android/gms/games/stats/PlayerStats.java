/*
 * Stand-in for Play Games Services v2 (not on Maven Central): a player's stats; -1 marks one that is unknown.
 * H0 average session length, w1 days since last played, k1 purchases, f0 sessions, i1 session percentile,
 * Q0 spend percentile.
 */
package com.google.android.gms.games.stats;

public class PlayerStats {
    private final float averageSessionLength;
    private final int daysSinceLastPlayed;
    private final int numberOfPurchases;
    private final int numberOfSessions;
    private final float sessionPercentile;
    private final float spendPercentile;

    public PlayerStats(float averageSessionLength, int daysSinceLastPlayed, int numberOfPurchases,
            int numberOfSessions, float sessionPercentile, float spendPercentile) {
        this.averageSessionLength = averageSessionLength;
        this.daysSinceLastPlayed = daysSinceLastPlayed;
        this.numberOfPurchases = numberOfPurchases;
        this.numberOfSessions = numberOfSessions;
        this.sessionPercentile = sessionPercentile;
        this.spendPercentile = spendPercentile;
    }

    public float H0() {
        return averageSessionLength;
    }

    public int w1() {
        return daysSinceLastPlayed;
    }

    public int k1() {
        return numberOfPurchases;
    }

    public int f0() {
        return numberOfSessions;
    }

    public float i1() {
        return sessionPercentile;
    }

    public float Q0() {
        return spendPercentile;
    }
}
