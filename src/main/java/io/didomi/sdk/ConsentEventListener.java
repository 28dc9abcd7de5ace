/*
 * Adds a consent-change callback and a vendor-change callback, each taking a string, to
 * HttpCallback.
 */
package io.didomi.sdk;

public interface ConsentEventListener extends HttpCallback {
    void onConsentChanged(String consentStatus);

    void onVendorChanged(String vendor);
}
