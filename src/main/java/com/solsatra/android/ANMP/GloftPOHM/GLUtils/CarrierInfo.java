package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

/** The proxy the carrier's network asks for; there is none without a host and a port. */
public class CarrierInfo {
    private final String proxyHost;
    private final int proxyPort;

    public CarrierInfo(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    public boolean hasProxy() {
        return proxyHost != null && !proxyHost.isEmpty() && proxyPort > 0;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }
}
