package com.rentavik.lib.constants;

/**
 * Contains Demographic default keys 
 */
public final class DemographicKeys {
    /**
     * The same string as ProfileKeys.dateOfBirthKey.
     */
    public static final String dateOfBirthKey = "dateOfBirth";
    /**
     * The same string "age" as UserInfoKeys, DemographicFilterKeys and TargetingDataKeys use, so a
     * map shared between them would merge these entries.
     */
    public static final String ageKey = "age";
    /** key for income parameter */
    public static final String incomeKey = "income";
    /** state demographic key */
    public static final String stateKey = "state";
    /** area code demographic key */
    public static final String areaCodeKey = "areaCode";
    /** key search string */
    public static final String searchStringKey = "searchString";
    /** deviceIdMask string */
    public static final String deviceIdMaskKey = "deviceIdMask";
    /** id Type demographic key */
    public static final String idTypeKey = "idType";
    /** value of id type demographic key */
    public static final String idTypeValueKey = "idTypeValue";
    /** country demographic key */
    public static final String countryKey = "country";
    /** gender type demographic key */
    public static final String genderTypeKey = "genderType";
    /** postal code demographic key */
    public static final String postalCodeKey = "postalCode";
    /** city demographic key */
    public static final String cityKey = "city";
    /** education type demographic key */
    public static final String educationTypeKey = "educationType";
    /** ethnicity demographic key */
    public static final String ethnicityTypeKey = "ethnicityType";
    /** key for keywords request parameter */
    public static final String keywordsKey = "keywords";
    /** interests demographic key */
    public static final String interestsKey = "interests";
}
