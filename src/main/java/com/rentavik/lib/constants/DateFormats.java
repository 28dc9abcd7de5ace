/*
 * Holds date pattern strings that differ only in the order of day, month and year and in the
 * separator; the class keeps no state.
 */
package com.rentavik.lib.constants;

/**
 * Constants that are used as date patterns
 */
public final class DateFormats {
    /**
     * Date 'dd/MM/yyyy'
     */
    public static final String dayFirstSlash = "dd/MM/yyyy";
    public static final String dayFirstDash = "dd-MM-yyyy";
    public static final String monthFirstSlash = "MM/dd/yyyy";
    public static final String monthFirstDash = "MM-dd-yyyy";
    public static final String dayFirstCompact = "ddMMyyyy";
    public static final String yearFirstCompact = "yyyyMMdd";
    
    /**
     * Private so the class serves only as a holder of constants and is never instantiated.
     */
    private DateFormats() {
    }

}
