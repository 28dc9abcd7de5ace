package com.rentavik.lib.component.networkcomponent;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Provides basic functionality which allows to configure targeting data.
 *
 * @param <T> type of incoming configuration class of the 3-rd party SDK
 */
public abstract class AbstractNetworkConfigurator<T> implements NetworkConfigurator<T> {

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void configure(final Map<String, ?> inParams);

    /**
     * {@inheritDoc}
     * Must be overridden in subclass.
     */
    @Override
    public abstract void configure(final T config);

    /**
     * Actually checks input map and extracts targeting values.
     *
     * @param params additional parameters from third party SDK <strong>not</strong> Rentavik
     */
    protected final void handleClientTargeting(final Map<String, ?> params) {
        @SuppressWarnings("unchecked")
        final Map<String, String> targeting = (Map<String, String>) params.get("clientTargetingParams");
        final String rejectTargeting = (String) params.get("rejectUserTargeting");
        // Targeting is applied only for a non-empty map, unless rejectUserTargeting equals "YES"
        // in any case; a missing flag means apply. A non-String flag value throws
        // ClassCastException.
        if (targeting != null && targeting.size() > 0 && !"YES".equalsIgnoreCase(rejectTargeting)) {
            applyTargeting(targeting);
        }
    }

    /**
     * Configures 3-rd party SDK with the targeting data.
     *
     * @param targeting targeting parameters
     */
    protected abstract void applyTargeting(final Map<String, String> targeting);

    /**
     * Returns age by birthday.
     *
     * @param birthday incoming birthday
     * @return age if birthday != null. null otherwise
     */
    protected static Integer getAge(final Date birthday) {
        Integer result;

        if (birthday == null) {
            result = null;
        } else {
            final GregorianCalendar gc1 = new GregorianCalendar();
            gc1.setTime(birthday);
            final int bYear = gc1.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based; the +1 gives 1 to 12. It is compared only with nMonth,
            // which gets the same shift.
            final int bMonth = gc1.get(Calendar.MONTH) + 1;
            final int bDay = gc1.get(Calendar.DAY_OF_MONTH);

            gc1.setTime(new Date());
            final int nYear = gc1.get(Calendar.YEAR);

            int age = nYear - bYear;

            final int nMonth = gc1.get(Calendar.MONTH) + 1;
            final int nDay = gc1.get(Calendar.DAY_OF_MONTH);

            // Subtract one if this year's birthday has not come yet. Born in June of year Y, with
            // today in May of year Y+24, gives 24 - 1 = 23.
            if ((bMonth > nMonth) || ((bMonth == nMonth) && (bDay > nDay))) {
                age--;
            }
            // A birthday later than today gives a negative age and throws instead of returning a
            // value.
            if (age < 0) {
                throw new IllegalArgumentException("Age < 0");
            }
            result = age;
        }
        return result;
    }
}
