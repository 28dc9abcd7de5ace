package com.rentavik.lib.util;

/**
 * <p>This class contains various utilities.</p>
 */
public final class CacheUtils {
    /** Number of hours in a day. */
    public static final int HOURS_PER_DAY = 24;
    /** Number of milliseconds in a day. */
    public static final long MILLIS_PER_DAY = HOURS_PER_DAY * 60 * 60 * 1000L;
    public static final int BYTES_PER_MB = 1024 * 1024;

    private CacheUtils() {
        super();
    }

    /**
     * <p>Transforms milliseconds to days.</p>
     *
     * @param millis amount of time in milliseconds
     * @return time in days
     */
    public static int getDaysFromMillis(long millis) {
        return (int) (millis / MILLIS_PER_DAY);
    }

    /**
     * <p>Transforms days to milliseconds.</p>
     *
     * @param days amount of time in days
     * @return time in milliseconds
     */
    public static long getMillisFromDays(int days) {
        return days * MILLIS_PER_DAY;
    }
}
