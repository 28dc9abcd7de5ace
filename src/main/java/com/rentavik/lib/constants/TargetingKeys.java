package com.rentavik.lib.constants;

/**
 * Contains user targeting keys 
 */
public final class TargetingKeys {
    private TargetingKeys() {
    }
    public static final String clientTargetingParams = "clientTargetingParams"; 
    /** key for service reject user targeting */
    public static final String rejectUserTargeting = "rejectUserTargeting";
    /**
     * The same string as Constants.yesValue, but declared as a separate constant.
     */
    public static final String yesValue = "YES";
}
