/*
 * Describes a vendor: its name, description, URLs and namespaces; its purpose,
 * legitimate-interest, special-purpose, feature, special-feature and flexible-purpose id lists;
 * and whether consent is required. It has setters for a few fields and mergeFrom to combine
 * another vendor's data.
 */
package io.didomi.sdk;

import io.didomi.sdk.models.VendorNamespaces;

import java.util.List;

public interface Vendor {
    String getDescription();
    void setDescription(final String description);
    String getName();

    List<String> getPurposeIds();
    List<String> getLegIntPurposeIds();
    List<String> getSpecialPurposeIds();
    List<String> getFeatureIds();
    List<String> getSpecialFeatureIds();
    List<String> getFlexiblePurposeIds();

    void setPurposeIds(List<String> purposeIds);
    void setFeatureIds(final List<String> featureIds);

    void mergeFrom(Vendor vendor);

    String getUrl();
    String getPrivacyPolicyUrl();

    void setPolicyUrl(final String policyUrl);

    String getId();

    boolean isConsentRequired();

    VendorNamespaces getNamespaces();
}
