/*
 * String keys for a targeting data map, covering demographic fields, keywords and a latitude and
 * longitude pair. Each is a compile-time constant, so its text is copied into every class that
 * reads it, and changing a value needs those classes rebuilt.
 */
package com.rentavik.lib.constants;

/**
 * Keys for targeting data map
 */
public final class TargetingDataKeys {
	
	/** Age key. */
    public static final String age = "age";
	
    public static final String gender = "gender";
    
    public static final String income = "income";
    
    public static final String zip = "zip";
    
    public static final String martial = "martial";
 
    public static final String ethnicity = "ethnicity";
    
    public static final String orientation = "orientation";
    
    public static final String keywords = "keywords";
    
    public static final String children = "children";
    
    public static final String politics = "politics";
    
    public static final String education = "education";
    
    /** Latitude key */
    public static final String latitude = "latitude";
	
    /** longitude key */
	public static final String longitude = "longitude";
}
