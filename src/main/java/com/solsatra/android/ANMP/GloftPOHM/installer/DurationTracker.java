/*
 * Records durations as alternating entries: the constructor stores a start time, then each
 * recordTimestamp call either swaps the last start for its elapsed time or appends the next start.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer;

import java.util.HashMap;
import java.util.Vector;

class DurationTracker
{
    public static boolean enabled;
    public static HashMap<String, String> cache;
    public Vector<Long> timestamps;
    /**
     * False while the last element is a start time, true while it is a finished duration.
     */
    private boolean waitingForEnd;

    static {
        DurationTracker.enabled = false;
    }

    public DurationTracker(final Long timestamp) {
        super();
        this.timestamps = new Vector<Long>();
        this.timestamps.add(timestamp);
        this.waitingForEnd = false;
    }

    // Alternately replaces the last start time with the elapsed duration, or appends a new start time
    public void recordTimestamp(final Long timestamp) {
        if (!this.waitingForEnd) {
            final long longValue = this.timestamps.lastElement();
            this.timestamps.remove(this.timestamps.size() - 1);
            // Example: seeded with 1000, a call with 1250 leaves [250], and a further call with
            // 1400 gives [250, 1400].
            this.timestamps.add(timestamp - longValue);
            this.waitingForEnd = true;
        }
        else {
            this.timestamps.add(timestamp);
            this.waitingForEnd = false;
        }
    }
}
