package com.rentavik.lib.network.beans;

/**
 * Where a click on an ad leads, by the code the ad server sends as destType.
 */
public enum DestinationType {
    None(0),
    DestinationType_webSite(1),
    DestinationType_video(2),
    DestinationType_audio(3),
    DestinationType_appStore(4),
    DestinationType_iTunes(5),
    DestinationType_call(6),
    DestinationType_rss(7),
    DestinationType_twitter(8),
    DestinationType_custom(9),
    DestinationType_inAppPurchase(10),
    DestinationType_NewWindow(11),
    OfferDownload(12),
    OfferFlipbook(13),
    OfferPromotion(14),
    OfferWatch(15),
    DestinationType_unknown(-1);

    private final Integer code;

    DestinationType(final int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public Integer getValue() {
        return code;
    }

    /** The type of a code; unknown for a code that is none of them (or null). */
    public static DestinationType byCode(final Integer code) {
        for (DestinationType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return DestinationType_unknown;
    }
}
