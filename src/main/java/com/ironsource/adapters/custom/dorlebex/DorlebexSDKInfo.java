package com.ironsource.adapters.custom.dorlebex;

/**
 * Info about Dorlebex Custom adapter and SDK versions
 */
public class DorlebexSDKInfo {
    /**
     * Reported by getAdapterVersion; SDK_VERSION_NAME is reported by getNetworkSDKVersion.
     */
    public static final String ADAPTER_VERSION_NAME = "1.1.2";
    public static final String SDK_VERSION_NAME = "8.9.8";
}
