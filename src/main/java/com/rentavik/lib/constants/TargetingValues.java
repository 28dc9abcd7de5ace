package com.rentavik.lib.constants;

/**
 * Contains possible demographic Target values 
 */
public final class TargetingValues {
    /** user hasn't relationship */
    public static final String noRelationship = "none";
    
    /** user has single status */
    public static final String singleStatus = "single";
    
    /**
     * Relationship statuses are lowercase words, like noRelationship and singleStatus above.
     */
    public static final String relationshipStatus = "relationship";
    
    public static final String engagedStatus = "engaged";
    
    public static final String swingerStatus = "swinger";
    
    public static final String divorcedStatus = "divorced";
    
    /** user can adult info */
    public static final String allowedValue = "allowed";
    
    /** user couldn't see adult info */
    public static final String notAllowedValue = "notAllowed";
    
    /**
     * A third adult-content value, next to allowedValue and notAllowedValue.
     */
    public static final String onlyValue = "only";
    
    /** male value */
    public static final String maleValue = "male";
    
    /** female value */
    public static final String femaleValue = "female";
    
    /** unknown value */
    public static final String unknownValue = "unknown";
    
    /** user has Bachelor degree */
    public static final String bachelorDegree = "bachelor";
    
    /** user has Phd (doctor) degree */
    public static final String doctorDegree = "doctor";
    
    /** user has high school degree only*/
    public static final String highSchoolDegree = "highschool";
    
    /** user is in college */    
    public static final String inCollegeDegree = "inCollege";
    
    /** user has associate degree */
    public static final String associateDegree = "associate";
    
    /** user has master degree */
    public static final String masterDegree = "master";
    
    /** user has some college degree*/
    public static final String someCollegeDegree = "someCollege";
    
    /** user has professional level degree*/
    public static final String professionalDegree = "professional";
    
    /**
     * The same string "other" as otherEthnicity, so the value alone does not show which field it
     * belongs to.
     */
    public static final String otherValue = "other";
    
    /** user has no ethnicity */
    public static final String noneEthnicity = "none";
    
    /** user has asian ethnicity */
    public static final String asianEthnicity = "asian";
    
    /** user has black ethnicity */
    public static final String blackEthnicity = "black";
    
    /** user has hispanic ethnicity */
    public static final String hispanicEthnicity = "hispanic";
    
    /** user has mixed ethnicity */
    public static final String mixedEthnicity = "mixed";
    
    /** user has native american ethnicity */
    public static final String nativeAmericanEthnicity = "nativeAmerican";
    
    /** user has white ethnicity */
    public static final String whiteEthnicity = "white";
    
    /**
     * Equal to otherValue; noneEthnicity likewise equals noRelationship ("none").
     */
    public static final String otherEthnicity = "other";
    
    /** user has indian ethnicity */
    public static final String indianEthnicity = "indian";
    
    /** user has middle eastern ethnicity */
    public static final String middleEasternEthnicity = "middleEastern";
    
    /** user has pacific islander ethnicity */
    public static final String pacificIslanderEthnicity = "pacificIslander";
}
