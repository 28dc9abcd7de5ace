/*
 * Turns a server response into component queue elements, one for each ad entry that can be
 * handled. getComponents sets per-thread log values. Each entry then gets an absolute expiry time
 * and is mapped either to a third-party element, whose factory class comes from the entry's
 * params, or to a Rentavik element chosen by ad kind. Entries with no matching kind are logged and
 * dropped. Each kept element carries the ad data, the full response and the request data.
 */
package com.rentavik.lib.component;

import android.content.Context;
import android.util.Log;

import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Create Components for a response
 */
public final class ComponentFactory {

    /**
     * Adaptor class names for Rentavik ads, chosen by createRentavikQueueElement according to the
     * ad kind.
     */
    private static final String                   textType            = "RENTAVIK_TEXT";
    private static final String                   scriptType          = "RENTAVIK_SCRIPT";
    private static final String                   imageType           = "RENTAVIK_IMAGE";
    private static final String                   videoType           = "RENTAVIK_VIDEO";

    /**
     * Key in the third-party params that names an explicit factory class.
     */
    private static final String                   factoryClassKey     = "factoryClass";

    /**
     * Factory class shared by every Rentavik element.
     */
    private static final String                   rentavikAdaptorFactory = "com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptorFactory";

    /**
     * The logger
     */
    private static final LoggerExt                logger              = LoggerExt.getInstance();

    /**
     * Thread-local values let concurrent calls for different views log with their own prefix.
     * sdkName is set only for third-party ads, so a Rentavik entry that fails logs the thread's
     * earlier value or null.
     */
    private static final ThreadLocal<String>      sdkName             = new ThreadLocal<String>();
    private static final ThreadLocal<String>      logTag              = new ThreadLocal<String>();
    /**
     * Set by setLogTag to "ComponentFactory for <view id>" and used as the log tag by every log
     * call here.
     */
    private static final ThreadLocal<String>      logPrefix           = new ThreadLocal<String>();

    private ComponentFactory() {
        // disabled
    }

    private static ComponentQueueElement createRentavikQueueElement(String viewId,
            ResponseBean.ResponseData data) {
        String rentavikAdaptorClassName = null;
        final String factoryName = "rentavik";
        // Checks run in order, so data that matches several kinds takes the first match: text or
        // text-image, then banner, script and video. Anything else returns null.
        if (Utils.isSimpleText(data) || Utils.isTextImage(data)) {
            rentavikAdaptorClassName = textType;
        } else if (Utils.isBanner(data)) {
            rentavikAdaptorClassName = imageType;
        } else if (Utils.isScript(data)) {
            rentavikAdaptorClassName = scriptType;
        } else if (Utils.isVideo(data)) {
            rentavikAdaptorClassName = videoType;
        }
        RentavikQueueElement rentavikQueueElement = null;
        if (rentavikAdaptorClassName != null) {
            rentavikQueueElement = new RentavikQueueElement(
                    viewId, rentavikAdaptorClassName, rentavikAdaptorFactory);
            // All Rentavik elements share the factory name "rentavik".
            rentavikQueueElement.setFactoryName(factoryName);
        } else {
            logger.info(logPrefix.get(), "Unsupported Rentavik ad.");
        }
        return rentavikQueueElement;
    }

    private static ComponentQueueElement createThirdPartyQueueElement(String viewId,
            String params) {
        String sdk = Utils.get3rdPartySdkName(params);
        // Stored for this thread so getSpecificComponents can name the SDK if an entry turns out
        // unsupported.
        sdkName.set(sdk);
        String factoryClassName;
        // The raw params string is searched for the key anywhere. When it is present, the SDK
        // params are parsed as JSON and that key's value is used; otherwise the class name is
        // derived from the SDK name.
        if (params.indexOf(factoryClassKey) != -1) {
            factoryClassName = (String) Utils.fromJson(Utils.get3rdPartySdkParams(params)).get(factoryClassKey);
        } else {
            factoryClassName = Utils.extractFactoryClassName(sdk);
        }
        return new ComponentQueueElement(viewId, sdk, factoryClassName);
    }

    /**
     * Get a collection of component queue elements. The queue elements have
     * helper data as well as a component to put on the queue.
     * @param context
     * @param rentavikViewId
     * @param response
     * @param requestData
     * @return the final component queue elements for this response.
     */
    public static Collection<ComponentQueueElement> getComponents(final Context context,
            final String rentavikViewId, final ResponseBean response,
            final RequestData requestData) {
        setLogTag(rentavikViewId);
        return getSpecificComponents(context, rentavikViewId, response,
                requestData);
    }

    private static Collection<ComponentQueueElement> getSpecificComponents(
            final Context context, final String rentavikViewId,
            final ResponseBean response, final RequestData requestData) {
        Collection<ComponentQueueElement> components = new ArrayList<ComponentQueueElement>();
        ResponseBean.ResponseData[] responseData = response.getData();
        // A response whose data is null or empty yields an empty collection.
        if (responseData != null && responseData.length > 0) {
            for (ResponseBean.ResponseData data : responseData) {
                // set expiration date for current one ad
                setExpirationTime(data);

                ComponentQueueElement componentHolder;
                if (Utils.isThirdPartySDK(data)) {
                    componentHolder = createThirdPartyQueueElement(rentavikViewId,
                            data.getParms());
                } else {
                    componentHolder = createRentavikQueueElement(
                            rentavikViewId, data);
                }
                // Only the Rentavik path returns null. The logged name is this thread's last
                // third-party SDK name, or null.
                if (componentHolder == null) {
                    logger.error(logPrefix.get(), "{0} is an unsupported network!",
                            sdkName.get());
                } else {
                    componentHolder.setResponseData(data);
                    componentHolder.setResponse(response);
                    componentHolder.setRequestData(requestData);
                    components.add(componentHolder);
                }
            }
        } else {
            logger.info(logPrefix.get(), "No Ads available...");
        }
        return components;
    }

    /**
     * Convert minutes to milliseconds.
     * @param minutes the minutes to convert (cannot be null)
     * @return the number of milliseconds
     */
    private static long minutesToMillisec(Integer minutes) {
        // Multiplying by 60L first makes the product a long, so large minute counts do not
        // overflow int. Example: 5 minutes gives 300000 ms.
        return minutes.intValue() * 60L * 1000;
    }

    /**
     * Determine the expiration time from the response data.
     * @param data the response data to convert and set
     */
    private static void setExpirationTime(ResponseBean.ResponseData data) {
        Integer minutes = data.getExpires();
        // An existing expiresAfter is kept, so running the factory again on the same data does not
        // move expiry later. Example: expires 10 at time T gives T + 600000.
        if (minutes != null && data.getExpiresAfter() == null) {
            data.setExpiresAfter(Long.valueOf(minutesToMillisec(minutes)
                    + System.currentTimeMillis()));
        }
        // The date is only logged when the log level is DEBUG.
        if (data.getExpiresAfter() != null
                && LoggerExt.getLogLevel() == Log.DEBUG) {
            logger.debug(logPrefix.get(), "Ad expires at {0} {1}",
                    new Date(data.getExpiresAfter().longValue()), data);
        }
    }

    /**
     * Both values are per thread, so they must be set on the thread that builds the components
     * before any logging.
     */
    private static void setLogTag(final String rentavikViewId) {
        logTag.set(rentavikViewId);
        logPrefix.set(MessageFormat.format(
                "ComponentFactory for {0}", rentavikViewId));
    }
}
