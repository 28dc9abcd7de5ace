/*
 * Holds a cache time-to-live in milliseconds as an AtomicLong and keeps the constructor value as
 * the default. setTtlFromConfig reads a day count from a server string, passing the current value
 * in days as the fallback to getIntValue. It then stores that count in milliseconds; a null string
 * restores the default.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import com.rentavik.lib.util.CacheUtils;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.concurrent.atomic.AtomicLong;

public final class DayBasedCacheTimer extends AtomicLong {

  private static final long serialVersionUID = 6806126616036020970L;
  private static final String TAG = "DayBasedCacheTimer";
  private static final LoggerExt LOG = LoggerExt.getInstance();
  private final Long defaultTtl;

  public DayBasedCacheTimer(final Long ttl) {
    set(ttl);
    defaultTtl = ttl;
  }

  private void setTtl(final Long ttl) {
    if (ttl != null) {
      set(ttl);
    }
  }

  public void setTtlFromConfig(final String ttl) {
    if (ttl != null) {
      // For "3" this stores the milliseconds of three days; the fallback is the current TTL
      // converted back to days.
      final Integer days = Utils.getIntValue(ttl,
                                             CacheUtils.getDaysFromMillis(get()));
      final long millis = CacheUtils.getMillisFromDays(days);
      set(millis);
      LOG.info(TAG, "Time based cache ttl set to {0} days", days);
    } else {
      LOG.info(TAG, "No time based ttl in config from server,"
              + " setting default value {0}ms",
                      defaultTtl);
      set(defaultTtl);
    }
  }

}
