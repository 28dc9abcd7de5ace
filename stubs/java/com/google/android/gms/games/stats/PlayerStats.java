/*
 * Stand-in for Play Games Services v2 (not on Maven Central): a player's stats; -1 marks one that is unknown.
 */
package com.google.android.gms.games.stats;

/**
 * A plain value class that a test fills through its public constructor; in Play Games, PlayerStats
 * is an interface whose values come from the service.
 */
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

    public float getAverageSessionLength() {
        return averageSessionLength;
    }

    public int getDaysSinceLastPlayed() {
        return daysSinceLastPlayed;
    }

    public int getNumberOfPurchases() {
        return numberOfPurchases;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }

    public float getSessionPercentile() {
        return sessionPercentile;
    }

    public float getSpendPercentile() {
        return spendPercentile;
    }
}
