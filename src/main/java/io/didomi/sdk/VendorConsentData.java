package io.didomi.sdk;

import java.util.Map;

/**
 * VendorConsentData
 * <p>
 * Gives access to the purposes, legitimate interest purposes, special features, features
 * and vendors, to the CMP ID, TCF policy version, version and last update,
 * and allows setting the local version.
 * </p>
 */
public interface VendorConsentData {

    Map<String, Purpose2> getPurposes();

    Map<String, Purpose2> getLegitimateInterestPurposes();

    Map<String, Purpose2> getSpecialFeatures();

    Map<String, Purpose2> getFeatures();

    Map<String, Vendor> getVendors();

    int getCmpId();

    int getTcfPolicyVersion();

    int getVersion();

    /**
     * The last update comes back as a String, not a parsed date.
     */
    String getLastUpdated();

    /**
     * The only mutator in this interface.
     */
    void setLocalVersion(int localVersion);
}
