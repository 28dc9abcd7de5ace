/*
 * Computes the layout parameters for a banner view from server-supplied sizes. Sizes from the ad
 * type of the response data are tried first, then the width and height of the full response.
 * WRAP_CONTENT for both dimensions is used whenever data is missing or a pair has a null side.
 * Positive sizes are multiplied by the scale, which must be set with setScale before
 * getLayoutParams is called.
 */
package com.rentavik.lib.component;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentavik.lib.network.beans.AdSizeInfo;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.util.LoggerExt;

/**
 * Resolves the size of a banner: from the AdType in the response data,
 * else from the width and height of the full response, otherwise
 * {@link android.widget.FrameLayout.LayoutParams} with WRAP_CONTENT.
 */
public class LayoutParametersResolver {
    private static final LoggerExt LOGGER = LoggerExt.getInstance();
    private final String logTag;
    private final ResponseBean.ResponseData responseData;
    private ResponseBean response;
    /**
     * Multiplier for positive sizes; 1.0 keeps the server values unchanged.
     */
    private float scale = 1.0f;

    public LayoutParametersResolver(ResponseBean response, ResponseBean.ResponseData data, final String logTag) {
        this.response = response;
        this.responseData = data;
        this.logTag = logTag;
    }

    public final ViewGroup.LayoutParams getLayoutParams() {
        ViewGroup.LayoutParams result = null;
        if (responseData == null) {
            LOGGER.warn(logTag, "Current ad data has not been set in GS adaptor. Using WRAP_CONTENT...");
            result = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            result = resolveLayoutParams();
        }
        return result;
    }

    private ViewGroup.LayoutParams resolveLayoutParams() {
        ViewGroup.LayoutParams result = null;
        // A null ad type leaves result null, which sends the resolution on to the full response.
        final AdSizeInfo adSizeInfo = responseData.getAdType();
        if (adSizeInfo != null) {
            LOGGER.info(logTag, "Parsing width and height from AdType...");
            result = createLayoutParams(adSizeInfo.getWidth(),
                    adSizeInfo.getHeight());
        }
        // Also reached when the ad type exists but has a null width or height, since
        // createLayoutParams then returns null.
        if (result == null) {
            if (response == null) {
                LOGGER.warn(logTag, "Full response has not been set in adaptor." +
                        " Using WRAP_CONTENT...");
                return new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                LOGGER.info(logTag, "Invalid parameters are in AdType. " +
                        "Parsing width and height from Response...");
                result = createLayoutParams(response.getWidth(),
                        response.getHeight());
            }
        }

        // Only reachable with a non-null response, because a null one returned WRAP_CONTENT above,
        // so reading its sizes for the log is valid.
        if (result == null) {
            LOGGER.info(logTag, "Invalid sizes (width : {0}, height: {1}) are passed " +
                    "from server. Using WRAP_CONTENT...", response.getWidth(),
                    response.getHeight());
            result = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return result;
    }

    private FrameLayout.LayoutParams createLayoutParams(Integer width,
                                                        Integer height) {
        FrameLayout.LayoutParams result = null;
        LOGGER.info(logTag, "Width : {0}, height: {1} are" +
                " passed from server. ",
                width != null ? width : null,
                height != null ? height.toString() : null);
        // Both sides must be present; a single null makes the whole pair invalid and returns null.
        if (width != null && height != null) {
            result = new FrameLayout.LayoutParams(
                    parseSize(width, scale),
                    parseSize(height, scale));
        }

        return result;
    }


    private float getScale() {
        return scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    private static int parseSize(int value, float scale) {
        // Positive values are scaled and truncated toward zero, for example 50 at scale 1.5 gives
        // 75 and 50 at scale 1.33 gives 66; zero or negative values become WRAP_CONTENT unscaled.
        return (int) (value > 0 ? value * scale : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
