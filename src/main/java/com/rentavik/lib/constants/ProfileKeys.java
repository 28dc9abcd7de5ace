package com.rentavik.lib.constants;

/**
 * Contains profile demographic keys
 */
public final class ProfileKeys {
    /** key for gender demographic parameter */
    public static final String genderKey = "gender";
    /** key for income demographic parameter */
    public static final String incomeKey = "income";
    /** date of birth demographic kay */
    public static final String dateOfBirthKey = "dateOfBirth";
    /** adult content demographic keu */    
    public static final String adultContentKey = "adultContent";

    /**
     * Spelled "keyWords" like UserParamKeys.keyWords, unlike "keywords" in DemographicKeys; string
     * keys compare case-sensitively.
     */
    public static final String keyWords = "keyWords";
    /** key for martial status value */
    public static final String martial = "martial";

	/**
	 * These values equal the matching DemographicKeys constants.
	 */
	public static final String countryKey = "country";

	public static final String postalCodeKey = "postalCode";

	public static final String areaCodeKey = "areaCode";

	public static final String educationTypeKey = "educationType";

	public static final String ethnicityTypeKey = "ethnicityType";
}
