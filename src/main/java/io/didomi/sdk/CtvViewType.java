package io.didomi.sdk;

/**
 * The TV counterpart of SdkIdentity that ConsentViewSelector picks on a television; SdkUrlConfig
 * takes the view type "sdk-ctv" for a TV device.
 */
public final class CtvViewType implements ConsentViewType {
    private final String name = "ctv";

    private final String type = "sdk-ctv";

    @Override
    public String getViewType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }
}
