package com.rentavik.lib.constants;

/**
 * Possible UserInfo keys
 */
public final class UserInfoKeys {
    /** user info key for gender */    
    public static final String gender = "gender";
    /** user info key for age */
    public static final String age = "age";
    /** user info key for geo location usage */
    public static final String useGeoLocation = "useGeoLocation";
}
