package com.rentavik.lib.constants;

/**
 * Contains possible gender values 
 */
public final class GenderValues {
    /**
     * Only the male value is defined here; GenderCodes holds the one-letter forms.
     */
    public static final String maleValue = "male";
}
