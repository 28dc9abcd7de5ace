/*
 * Vendor configuration contract: a version and last-update string, String-keyed maps of purposes,
 * features, stacks and vendors, and TCF policy numbers. Only the version has a setter.
 */
package io.didomi.sdk;

import io.didomi.sdk.models.InternalVendor;

import java.util.Map;

public interface VendorConfig {
    int getVersion();
    String getLastUpdated();

    Map<String, VendorMap> getPurposes();
    Map<String, VendorMap> getSpecialPurposes();

    Map<String, VendorMap> getFeatures();
    Map<String, VendorMap> getSpecialFeatures();

    Map<String, VendorMap> getStacks();
    Map<String, InternalVendor> getVendors();

    int getTcfPolicyVersionCode();

    int getTcfPolicyVersion();

    void setVersion(int version);
}
