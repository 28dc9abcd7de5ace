package com.rentavik.lib.component;

/**
 * The type of ad associated with {@link IRentavikAdaptor} derivates.
 */
public enum IRentavikAdaptor$RentavikAdType {
    BANNER_AD_TYPE(0),
    INTERSTITIAL_AD_TYPE(1),
    /**
     * UNKNOWN uses -1, which keeps it apart from the real codes 0 and 1.
     */
    UNKNOWN_AD_TYPE(-1);

    private final int typeCode;

    IRentavikAdaptor$RentavikAdType(final int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * The code can be read only inside this enum.
     */
    private int getTypeCode() {
        return typeCode;
    }
}
