/*
 * Holds an ad request's fields, split into a publisher-level top part and a nested Request of
 * device and session data. copy() clones the top part but shares that nested Request, so setting a
 * device field on either object changes both. syncCookies, called through CookieSyncListener,
 * replaces the cookie array with CookieManager's current valid cookies.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.network.beans.cookie.CookieHolder;
import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.beans.cookie.CookieSyncListener;

/**
 * The ad request a RentavikView posts to the ad server as JSON: publisher, zone, targeting and the
 * device's details; the stored cookies are put in just before it is sent.
 */
public final class RequestData implements CookieSyncListener {

    private String publisher;
    private String zone;
    private String pubTargeting;
    private String crParms;
    /**
     * Null until syncCookies runs; copy() does not carry it over, so a copy has no cookies until
     * it syncs itself.
     */
    private CookieHolder[] cookies;
    /**
     * Created once per instance; copy() replaces the copy's fresh Request with this one.
     */
    private Request data = new Request();

    /** The device and session part of the request. */
    public static final class Request {
        private String id;
        private UserAgentInfo userAgentInfo;
        private String bundleId;
        private String deviceId;
        private String encDevId;
        private String androidId;
        private String acceptLanguage;
        private String encMac;
        private String mac;
        private String rvCR;
        /**
         * Boxed, so it stays null until setCct is called.
         */
        private Integer cct;
        private String cctDetailed;
        private String appUserId;

        public void setId(final String id) {
            this.id = id;
        }

        public void setUserAgentInfo(final UserAgentInfo userAgentInfo) {
            this.userAgentInfo = userAgentInfo;
        }

        public void setBundleId(final String bundleId) {
            this.bundleId = bundleId;
        }

        public void setDeviceId(final String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEncDevId(final String encDevId) {
            this.encDevId = encDevId;
        }

        public void setAndroidId(final String androidId) {
            this.androidId = androidId;
        }

        public void setAcceptLanguage(final String acceptLanguage) {
            this.acceptLanguage = acceptLanguage;
        }

        public void setEncMac(final String encMac) {
            this.encMac = encMac;
        }

        public void setMac(final String mac) {
            this.mac = mac;
        }

        public void setRvCR(final String rvCR) {
            this.rvCR = rvCR;
        }

        public void setCct(final Integer cct) {
            this.cct = cct;
        }

        public void setCctDetailed(final String cctDetailed) {
            this.cctDetailed = cctDetailed;
        }

        public void setAppUserId(final String appUserId) {
            this.appUserId = appUserId;
        }
    }

    /**
     * Returns the live nested object, not a copy, and callers set device fields on it directly.
     */
    public Request getRequest() {
        return data;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(final String publisher) {
        this.publisher = publisher;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(final String zone) {
        this.zone = zone;
    }

    public String getPubTargeting() {
        return pubTargeting;
    }

    public void setPubTargeting(final String pubTargeting) {
        this.pubTargeting = pubTargeting;
    }

    /** The ids of the ads that failed to show, as last sent. */
    public String getRvCR() {
        // Read from the nested Request, so every copy sharing it returns the same value.
        return data.rvCR;
    }

    public void setCrParms(final String crParms) {
        this.crParms = crParms;
    }

    /** A copy that shares the device part. */
    public RequestData copy() {
        // Strings are immutable, so copying the references is enough for the four top-level string
        // fields.
        final RequestData copy = new RequestData();
        copy.publisher = publisher;
        copy.zone = zone;
        copy.pubTargeting = pubTargeting;
        copy.crParms = crParms;
        // Shared reference: both objects now read and write the same Request.
        copy.data = data;
        return copy;
    }

    @Override
    public void syncCookies() {
        // Each call replaces the previous array with the current result.
        cookies = CookieManager.getValidCookies();
    }
}
