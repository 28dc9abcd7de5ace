package com.rentavik.lib.constants;

/**
 * Contains possible gender values in short form
 */
public final class GenderCodes {
    /**
     * One-letter forms; GenderValues and TargetingValues hold the full words.
     */
    public static final String maleCode = "m";
    public static final String femaleCode = "f";
}
