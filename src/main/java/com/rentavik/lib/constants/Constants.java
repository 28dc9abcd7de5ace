package com.rentavik.lib.constants;

/**
 * Contains system constants
 */
public final class Constants {
    /**
     * Default constructor
     */
    private Constants() {
    }

    /** key of the single instance id of the Rentavik view */
    public static final String singleInstanceIdKey = "RentavikViewSingleInstanceId";

    /**
     * Specific string key of image type.
     */
    public static final String imageAdType = "RENTAVIK_IMAGE";
    /**
     * Specific string key of text type.
     */
    public static final String textAdType = "RENTAVIK_TEXT";
    /**
     * Specific string key of script type.
     */
    public static final String scriptAdType = "RENTAVIK_SCRIPT";
    
    /**
     * Specific string key of video type, next to the image, text and script keys.
     */
    public static final String videoAdType = "RENTAVIK_VIDEO";
    
    /**
     * Generic String key for response type
     */
    public static final String typeKey = "TYPE_KEY";

    /** yes value */
    public static final String yesValue = "YES";

    public static final int maxItems = 1000;
    /** property value */
    public static final boolean debugMode = Boolean.parseBoolean(RentavikProperties.getString("isDebug"));
    /** property value sdk version */
    public static final String sdkVersion = RentavikProperties.getString("sdk.version");
    /** property value global adaptor timeout */
    public static final String globalAdaptorTimeout = RentavikProperties.getString("globalAdaptorTimeout");

}
