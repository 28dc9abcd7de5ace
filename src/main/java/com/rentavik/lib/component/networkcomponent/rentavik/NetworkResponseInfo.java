/*
 * Mutable holder of a ResponseBean, a ResponseBean.ResponseData, two URLs and a refresh interval;
 * each setter stores its value as given, with no checks, and each getter returns that same
 * reference.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import com.rentavik.lib.network.beans.ResponseBean;

/**
 * What a fullscreen script ad shows: the server response, the ad, its URLs and how long it stays.
 */
public final class NetworkResponseInfo {

    /**
     * response and responseData are set separately, so nothing here ties the data to the response
     * it came from.
     */
    private ResponseBean response;
    private ResponseBean.ResponseData responseData;
    private String trackingUrl;
    private String contentUrl;
    /**
     * Boxed Integer, so it may be null; callers that unbox it must check first or get a
     * NullPointerException.
     */
    private Integer refreshInterval;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(final ResponseBean response) {
        this.response = response;
    }

    public ResponseBean.ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(final ResponseBean.ResponseData responseData) {
        this.responseData = responseData;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(final String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(final String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(final Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
}
