package com.rentavik.lib.apptracking;

/**
 * This enum describes the install state of an app.
 * 
 */
enum AppInstallState {

    /** App not installed state **/
    NOT_INSTALLED(0),
    /** App installed state **/
    INSTALLED(1);

    /** internal value of the state **/
    private int value;

    /**
     * Constructor
     * 
     * @param aValue
     *            internal value of the state
     */
    AppInstallState(final int aValue) {
        value = aValue;
    }

    /**
     * @return the value
     */
    final int getValue() {
        // Fixed numeric code of the state: 0 for NOT_INSTALLED, 1 for INSTALLED.
        return value;
    }
}
