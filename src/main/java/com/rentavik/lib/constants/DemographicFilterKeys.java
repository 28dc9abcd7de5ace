package com.rentavik.lib.constants;

/**
 * Contains Demographic filter default keys 
 */
public final class DemographicFilterKeys {
    /** age demographic filter key */
    public static final String age = "age";
    /** gender demographic filter key */
    public static final String gender = "gender";
    /** adult content demographic filter key */
    public static final String adultContent = "adultContent";
    /** language demographic filter key */
    public static final String language = "language";
    /** country demographic filter key */
    public static final String country = "country";
    /** postalCode demographic filter key */
    public static final String postalCode = "postalCode";
    /** hhi demographic filter key */
    public static final String hhi = "hhi";
}
