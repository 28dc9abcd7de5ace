package io.didomi.sdk;

/**
 * Implements ConsentViewType with two fixed strings: view type "sdk-mobile" and name "app".
 */
public final class SdkIdentity implements ConsentViewType {
    private final String name = "app";

    private final String type = "sdk-mobile";

    @Override
    public String getViewType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }
}
