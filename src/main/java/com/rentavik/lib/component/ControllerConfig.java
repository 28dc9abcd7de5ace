/*
 * Holds the values a controller is built from: an adaptor, a view id, an Android Context, creative
 * response data, the request data and the full response bean. Each setter stores the given
 * reference unchecked, and each getter returns it, so any field left unset reads as null.
 */
package com.rentavik.lib.component;

import android.content.Context;

import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;

/**
 * Wrapper for all parameters used to create AdaptorController (except methods, that can be called
 * after controller was created).
 */
/* package */ class ControllerConfig {
    private IRentavikAdaptor mAdaptor;

    private String mRentavikViewId;

    /**
     * Kept as a strong reference for as long as this config object lives.
     */
    private Context mContext;

    /**
     * Set apart from mResponseBean; nothing here derives one from the other.
     */
    private ResponseData mCreativeData;

    private RequestData mRequestData;

    private ResponseBean mResponseBean;

    /**
     * @return -
     */
    IRentavikAdaptor getAdaptor() {
        return mAdaptor;
    }

    String getRentavikViewId() {
        return mRentavikViewId;
    }

    /**
     * @return -
     */
    Context getContext() {
        return mContext;
    }

    /**
     * @return -
     */
    ResponseData getCreativeData() {
        return mCreativeData;
    }

    /**
     * @return -
     */
    RequestData getRequestData() {
        return mRequestData;
    }

    /**
     * @return -
     */
    ResponseBean getResponseBean() {
        return mResponseBean;
    }

    /**
     * @param rentavikAdaptor -
     */
    void setAdaptor(IRentavikAdaptor rentavikAdaptor) {
        mAdaptor = rentavikAdaptor;
    }

    /**
     * Accepts null or empty ids without any check.
     */
    void setRentavikViewId(String rentavikViewId) {
        mRentavikViewId = rentavikViewId;
    }

    /**
     * @param newContext -
     */
    void setContext(Context newContext) {
        mContext = newContext;
    }

    /**
     * @param creativeData -
     */
    void setCreativeData(ResponseData creativeData) {
        mCreativeData = creativeData;
    }

    /**
     * @param requestData -
     */
    void setRequestData(RequestData requestData) {
        mRequestData = requestData;
    }

    /**
     * @param responseBean -
     */
    void setResponseBean(ResponseBean responseBean) {
        mResponseBean = responseBean;
    }
}
