package com.rentavik.lib.component.networkcomponent.millennial;

/**
 * Enumerates Millennial Ad Types.
 */
enum MillennialAdTypes {
    /**
     * Top banner.
     */
    MMBannerAdTop("1", "MMBannerAdTop"),
    /**
     * Bottom banner.
     */
    MMBannerAdBottom("2", "MMBannerAdBottom"),
    /**
     * Rectangle banner.
     */
    MMBannerAdRectangle("3", "MMBannerAdRectangle"),
    /**
     * Full screen, launching.
     */
    MMFullScreenAdLaunch("4", "MMFullScreenAdLaunch"),
    /**
     * Full screen, transition.
     */
    MMFullScreenAdTransition("5", "MMFullScreenAdTransition"), ;

    /**
     * Ad type code.
     */
    private final String code;
    /**
     * Ad type name.
     */
    private final String name;

    /**
     * Constructs a code with a given code and name.
     * @param code
     *            ad type code
     * @param name
     *            ad type name
     */
    private MillennialAdTypes(final String code, final String name) {
        this.code = code;
        // Each name equals its constant's identifier. getAdTypeName passes it to the MMAdView
        // constructor.
        this.name = name;
    }

    /**
     * Returns code of this ad type.
     * @return code of this ad type
     */
    private String getCode() {
        return code;
    }

    /**
     * Returns Ad Type based upon PostJar string identifier.
     * @param postJarCode
     *            string identifier of the ad type
     * @return Ad Type of this identifier
     */
    static MillennialAdTypes getAdType(final String postJarCode) {
        // A null, unknown or unmatched code falls back to MMBannerAdTop, so this never returns
        // null.
        MillennialAdTypes result = MillennialAdTypes.MMBannerAdTop;
        if (null != postJarCode) {
            for (final MillennialAdTypes type : values()) {
                // Codes are compared ignoring case and the first match wins, e.g. "4" gives
                // MMFullScreenAdLaunch and "9" gives MMBannerAdTop.
                if (type.getCode().equalsIgnoreCase(postJarCode)) {
                    result = type;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns a name of this ad type.
     * @return a name of this ad type.
     */
    final String getName() {
        return name;
    }
}
