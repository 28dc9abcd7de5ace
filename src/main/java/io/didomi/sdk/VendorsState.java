/*
 * Declares read access to vendor data: a version, a last-updated string, and string-keyed maps of
 * vendors, purposes, legitimate purposes, special purposes, features and special features. It also
 * exposes a vendor count and a TCF policy version, which is the only value with a setter.
 */
package io.didomi.sdk;

import io.didomi.sdk.models.InternalVendor;

import java.util.Map;

public interface VendorsState {
    int getVersion();
    String getLastUpdated();
    Map<String, InternalVendor> getVendors();
    Map<String, PurposeConfig> getPurposes();
    Map<String, PurposeConfig> getLegitimatePurposes();
    Map<String, PurposeConfig> getSpecialPurposes();
    Map<String, PurposeConfig> getFeatures();
    Map<String, PurposeConfig> getSpecialFeatures();

    int getVendorCount();

    int getTcfPolicyVersion();
    void setTcfPolicyVersion(int tcfPolicyVersion);
}
