/*
 * Holds the fields of a download-tracking post, each with a fixed default. getToken signs the
 * bundle id, version and distribution flag with the key. setBundleId is the only public setter, so
 * from outside this class every other field keeps its default.
 */
package com.rentavik.lib.downloadtracker;

import com.rentavik.lib.util.Signature;

final class DownloadParams {
    private String appPackage = "";
    private String bundleId = "";
    private String version = "1.0";
    private Boolean distribution = true;
    private String host = "sdk";
    private String key  = "YOUR_SIGNATURE_KEY";

    /** Method generate token for the download tracking request*/

    public final String getToken() {
        // The values are joined as strings. Bundle id "a.b", version "1.0" and distribution true
        // give "a.b1.0true". An unset bundle id adds nothing to the string.
        final String encrypteString = bundleId + version + distribution;
        return Signature.getSignature(encrypteString, key);
    }

    private void setDistribution(Boolean distribution) {
        this.distribution = distribution;
    }

    private void setHost(String host) {
        this.host = host;
    }

    private String getKey() {
        return key;
    }

    private String getBundleId() {
        return bundleId;
    }

    private void setVersion(String version) {
        this.version = version;
    }

    private void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    private String getAppPackage() {
        return appPackage;
    }

    public final void setBundleId(final String bundleId) {
        this.bundleId = bundleId;
    }

    public final String getVersion() {
        return version;
    }

    public final Boolean getDistribution() {
        return distribution;
    }

    public final String getHost() {
        return host;
    }

    private void setKey(String key) {
        this.key = key;
    }
}
