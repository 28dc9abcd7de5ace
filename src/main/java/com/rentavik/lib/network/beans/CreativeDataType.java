package com.rentavik.lib.network.beans;

/**
 * The kind of a first-party creative, by the code the ad server sends as dataType.
 */
public enum CreativeDataType {
    CreativeDataType_image(1),
    CreativeDataType_text(2),
    CreativeDataType_script(3),
    CreativeDataType_video(4),
    CreativeDataType_redirect(5),
    CreativeDataType_offerpage(6),
    OfferWall(7),
    CreativeDataType_unknown(-1);

    private final int code;

    CreativeDataType(final int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
