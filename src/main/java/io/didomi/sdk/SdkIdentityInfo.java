package io.didomi.sdk;

/**
 * A button row of the purposes list; getId2 gives its label
 */
public interface SdkIdentityInfo extends PurposeItem {
    String getId2();
}
