package com.dorlebex.events;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** The time-zone offset sent with events is written with ASCII digits whatever the device locale. */
public class EventParametersTest {

    @Test
    public void offsetUsesAsciiDigitsUnderArabicLocale() {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        try {
            Locale.setDefault(new Locale("ar", "EG"));
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
            assertEquals("+05", EventParameters.getCurrentTimezoneOffset());
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }
}
