/*
 * Keys for user-supplied parameters. The string values do not always match the field names (pubId
 * holds pubID), so lookups must use the constant, not its name.
 */
package com.rentavik.lib.constants;

/**
 * Contains user params keys
 */
public final class UserParamKeys {
    public static final String gender = "gender";
    public static final String keyWords = "keyWords";
    public static final String pubId = "pubID";
    public static final String supressAutorefresh = "supressAutorefresh";
    public static final String testDeviceId = "testDeviceId";
    public static final String adSize = "adSize";
    public static final String isInterstitial = "isInterstitial";
    public static final String birthday = "birthday";
}
