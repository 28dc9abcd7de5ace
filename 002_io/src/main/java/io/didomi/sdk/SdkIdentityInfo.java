package io.didomi.sdk;

/**
 * Adds getId2 to PurposeDisplayItem; implementers must supply both.
 */
public interface SdkIdentityInfo extends PurposeDisplayItem {
    String getId2();
}
