/*
 * Models one ad server response: top-level values such as size, colors, cookies and an offer, plus
 * an array of nested ResponseData entries, each describing one ad. Only data and the ready flag
 * can be changed through this class's public methods, and inside ResponseData only expiresAfter
 * and adType can. Equality and hashing cover every non-transient field and compare arrays element
 * by element. The transient ready flag is left out of both and is not kept through Java
 * serialization. ResponseData also merges paired single and array fields into lists and
 * URL-encodes its media URLs through Utils.encodeUrl.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.network.beans.cookie.CookieHolder;
import com.rentavik.lib.util.Utils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Ad server response.
 */
public class ResponseBean implements Serializable {
    private static final long serialVersionUID = -9018742019102277718L;

    /**
     * No method here assigns responseId through width. All ten non-transient fields, arrays
     * included, take part in equals, hashCode and toString.
     */
    private String responseId;
    private String message;
    private String trans;
    private String type;
    private ColorMap color;
    private CookieHolder[] cookies;
    private Integer offer;

    /**
     * Top-level size of the whole response, separate from the AdSizeInfo that each ResponseData
     * entry carries. Both stay null unless filled from outside.
     */
    private Integer height;
    private Integer width;
    private ResponseData[] data;
    /**
     * Being transient, this flag is skipped by Java serialization, so a deserialized copy reads
     * false. It is also left out of equals, hashCode and toString.
     */
    private transient boolean ready;

    /**
     * This private getter and the three below are not called anywhere in ResponseBean. The
     * annotation only quiets the unused-member warning, and outside the class they are reachable
     * only by reflection.
     */
    @SuppressWarnings("unused")
    private String getResponseId() {
        return responseId;
    }

    @SuppressWarnings("unused")
    private String getMessage() {
        return message;
    }

    @SuppressWarnings("unused")
    private String getTrans() {
        return trans;
    }

    @SuppressWarnings("unused")
    private String getType() {
        return type;
    }

    /**
     * Returns the live ColorMap, not a copy. Since it is a HashMap, changing its entries changes
     * this bean's equals and hashCode.
     */
    public final ColorMap getColor() {
        return color;
    }

    /**
     * Marking a response ready leaves its equals and hashCode results unchanged, because the flag
     * is not part of them.
     */
    public final void markReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes to that array show through
     * getData and change equals and hashCode. A bean used as a HashSet member or HashMap key would
     * then sit under its old hash.
     */
    public final void setData(ResponseData[] data) {
        this.data = data;
    }

    /**
     * Hands out the stored array itself, so writing into it changes this bean's equality and hash.
     */
    public final CookieHolder[] getCookies() {
        return cookies;
    }

    public final ResponseData[] getData() {
        return data;
    }

    public final Integer getHeight() {
        return height;
    }

    public final Integer getWidth() {
        return width;
    }

    /**
     * Compares the ten non-transient fields one by one and returns false at the first difference.
     * Because it uses getClass() rather than instanceof, a subclass instance never equals a plain
     * ResponseBean. The method is not final, so a subclass that overrides it must override
     * hashCode to match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        final ResponseBean otherObject = (ResponseBean) other;
        if (responseId == null) {
            if (otherObject.responseId != null) {
                return false;
            }
        } else if (!responseId.equals(otherObject.responseId)) {
            return false;
        }
        // ColorMap is a HashMap, so this is map equality: the same key-value pairs match in any
        // insertion order.
        if (color == null) {
            if (otherObject.color != null) {
                return false;
            }
        } else if (!color.equals(otherObject.color)) {
            return false;
        }
        // Arrays.equals treats two null arrays as equal and a null against a non-null array as
        // unequal. Otherwise it needs equal lengths and then compares each pair of elements with
        // equals, where a null element matches only null.
        if (!Arrays.equals(cookies, otherObject.cookies)) {
            return false;
        }
        if (!Arrays.equals(data, otherObject.data)) {
            return false;
        }
        if (height == null) {
            if (otherObject.height != null) {
                return false;
            }
        } else if (!height.equals(otherObject.height)) {
            return false;
        }
        if (message == null) {
            if (otherObject.message != null) {
                return false;
            }
        } else if (!message.equals(otherObject.message)) {
            return false;
        }
        if (offer == null) {
            if (otherObject.offer != null) {
                return false;
            }
        } else if (!offer.equals(otherObject.offer)) {
            return false;
        }
        if (trans == null) {
            if (otherObject.trans != null) {
                return false;
            }
        } else if (!trans.equals(otherObject.trans)) {
            return false;
        }
        if (type == null) {
            if (otherObject.type != null) {
                return false;
            }
        } else if (!type.equals(otherObject.type)) {
            return false;
        }
        if (width == null) {
            if (otherObject.width != null) {
                return false;
            }
        } else if (!width.equals(otherObject.width)) {
            return false;
        }
        return true;
    }

    public final Integer getOffer() {
        return offer;
    }

    /**
     * @return whether this response was marked ready.
     */
    public final boolean isReady() {
        return ready;
    }

    /**
     * Mixes the same ten fields as equals using 31*result+h, with int overflow wrapping. Null
     * fields add 0, so beans that are equal get equal hashes. The fixed order matters: swapping
     * two lines changes every computed value, though equality still holds.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((responseId == null) ? 0 : responseId.hashCode());
        result = prime * result + ((color == null) ? 0 : color.hashCode());
        // Arrays.hashCode returns 0 for a null array and otherwise mixes the elements' own hash
        // codes in order, so two equal arrays hash alike.
        result = prime * result + Arrays.hashCode(cookies);
        result = prime * result + Arrays.hashCode(data);
        result = prime * result + ((height == null) ? 0 : height.hashCode());
        result = prime * result + ((message == null) ? 0 : message.hashCode());
        result = prime * result + ((offer == null) ? 0 : offer.hashCode());
        result = prime * result + ((trans == null) ? 0 : trans.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((width == null) ? 0 : width.hashCode());
        return result;
    }

    /**
     * The labels "Id" and "cookie" differ from the field names. Arrays.toString lists the array
     * elements instead of the array's identity, and nulls print as "null", e.g. ResponseBean
     * [Id=null, color=null, cookie=null, ...]. The ready flag is not printed.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ResponseBean [")
                .append("Id=").append(responseId).append(", ")
                .append("color=").append(color).append(", ")
                .append("cookie=").append(Arrays.toString(cookies))
                .append(", ")
                .append("data=").append(Arrays.toString(data)).append(", ")
                .append("offer=").append(offer).append(", ").append("height=")
                .append(height).append(", ").append("width=").append(width)
                .append(", ").append("message=").append(message).append(", ")
                .append("trans=").append(trans).append(", ").append("type=")
                .append(type).append("]");
        return builder.toString();
    }

    /**
     * Server response data object.
     */
    public static class ResponseData implements Serializable {
        /**
         * As a static nested class, each entry serializes without a hidden reference to an
         * enclosing ResponseBean. All thirty instance fields take part in equals, hashCode and
         * toString.
         */
        private static final long serialVersionUID = 150875871700056930L;

        private Integer adPool;
        private AdSizeInfo adType;
        private Integer aoid;
        private String clkData;
        private CookieHolder[] cookie;
        private Integer crid;
        private Integer dataType;
        private Integer destType;
        private String iTrkData;
        private Integer textAdType;
        private String imageUrl;
        private String videoUrl;
        private String adText;
        private String name;
        private String parms;
        /**
         * cbi, cbm and cbe each pair with an array (cbia, cbma, cbea). The matching list getters
         * return the array when it has elements and otherwise wrap the single value.
         */
        private String cbi;
        private String[] cbia;
        private String cbm;
        private String[] cbma;
        private String cbe;
        private String[] cbea;

        /**
         * These private setters, like setCbca, setSessionLength, setVideoUrl and setExpires below,
         * are not called in ResponseBean or ResponseData. Code outside can reach them only by
         * reflection.
         */
        private void setCbi(String cbi) {
            this.cbi = cbi;
        }

        private void setCbia(String[] cbia) {
            this.cbia = cbia;
        }

        private void setCbm(String cbm) {
            this.cbm = cbm;
        }

        private void setCbma(String[] cbma) {
            this.cbma = cbma;
        }

        private void setCbe(String cbe) {
            this.cbe = cbe;
        }

        private void setCbea(String[] cbea) {
            this.cbea = cbea;
        }

        private void setCbca(String[] cbca) {
            this.cbca = cbca;
        }

        /**
         * cbca has no single-value partner, so getCbca returns this raw array, which may be null,
         * unlike the three list getters.
         */
        private String[] cbca;
        private String url;
        private Integer expires;
        /**
         * expiresAfter is a Long with a public setter. expires is an Integer whose only setter is
         * private, and the two are stored and compared independently.
         */
        private Long expiresAfter;

        private Integer isInterstitial;
        private Integer interstitialShowtime;
        private Integer sessionLength;
        private Integer skipButtonActivationTime;
        /**
         * A single String, unrelated to the outer ResponseBean.data array; getData on an entry
         * returns this string.
         */
        private String data;

        private void setSessionLength(Integer sessionLength) {
            this.sessionLength = sessionLength;
        }

        private void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @SuppressWarnings("unused")
        private void setExpires(Integer expires) {
            this.expires = expires;
        }

        /**
         * Returns the array, or a single-element array holding the value when the array is null or empty.
         */
        private static String[] getArray(String val, String[] arr) {
            // Example: arr={"a","b"} returns that same array, not a copy. arr=null or arr={} with
            // val="x" returns a new {"x"}. If val is also null the result is {null}, so the method
            // never returns null or an empty array.
            return (arr != null) && (arr.length > 0) ? arr : new String[] { val };
        }

        /**
         * Nothing is cached: every call runs Utils.encodeUrl on the stored videoUrl again, and the
         * raw videoUrl has no public getter.
         */
        public final String getEncodedVideoUrl() {
            return Utils.encodeUrl(videoUrl);
        }

        /**
         * Clears the ad type.
         *
         * @param adType
         *            ignored.
         */
        public final void resetAdType(AdSizeInfo adType) {
            // Afterwards getAdType returns null, and because adType takes part in equals and
            // hashCode, both results change.
            this.adType = null;
        }

        /**
         * Sets the expiration time for ad.
         */
        public final void setExpiresAfter(Long expiresAfter) {
            // expiresAfter is part of equals and hashCode, so setting it moves the entry to a new
            // hash. An entry already in a HashSet or used as a HashMap key would stay filed under
            // the old one.
            this.expiresAfter = expiresAfter;
        }

        /**
         * @return the cbe
         */
        @SuppressWarnings("unused")
        private String getCbe() {
            return cbe;
        }

        @SuppressWarnings("unused")
        private Integer getAdPool() {
            return adPool;
        }

        @SuppressWarnings("unused")
        private Integer getAoid() {
            return aoid;
        }

        /**
         * @return the cbia
         */
        @SuppressWarnings("unused")
        private String[] getCbia() {
            return cbia;
        }

        /**
         * @return the cbm
         */
        @SuppressWarnings("unused")
        private String getCbm() {
            return cbm;
        }

        /**
         * @return the cbma
         */
        @SuppressWarnings("unused")
        private String[] getCbma() {
            return cbma;
        }

        /**
         * @return the cbea
         */
        @SuppressWarnings("unused")
        private String[] getCbea() {
            return cbea;
        }

        private String getCbi() {
            return cbi;
        }

        /**
         * @return cbea, or cbe alone when cbea is empty.
         */
        @SuppressWarnings("unused")
        public final String[] getCbeList() {
            return getArray(cbe, cbea);
        }

        /**
         * @return cbia, or cbi alone when cbia is empty.
         */
        public final String[] getCbiList() {
            // Also falls back to the single value when cbia is null. When cbia has elements it
            // returns that stored array itself, so writing into it changes this entry.
            return getArray(cbi, cbia);
        }

        /**
         * @return cbma, or cbm alone when cbma is empty.
         */
        public final String[] getCbmList() {
            return getArray(cbm, cbma);
        }

        /**
         * @return the cbca
         */
        public final String[] getCbca() {
            // Unlike getCbiList and its siblings, this returns the raw field, which may be null.
            return cbca;
        }

        /**
         * Gets ad type.
         *
         * @return the ad size info
         */
        public final AdSizeInfo getAdType() {
            return adType;
        }

        /**
         * Compares the raw fields, not the list views. For example, cbi="x" with cbia=null and
         * cbi="x" with cbia={"x"} both give getCbiList {"x"}, yet the two entries are unequal.
         * getClass() is used, so a subclass entry never equals a plain ResponseData.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null) {
                return false;
            }
            if (getClass() != other.getClass()) {
                return false;
            }
            ResponseData otherBean = (ResponseData) other;
            if (adPool == null) {
                if (otherBean.adPool != null) {
                    return false;
                }
            } else if (!adPool.equals(otherBean.adPool)) {
                return false;
            }
            if (adText == null) {
                if (otherBean.adText != null) {
                    return false;
                }
            } else if (!adText.equals(otherBean.adText)) {
                return false;
            }
            if (adType == null) {
                if (otherBean.adType != null) {
                    return false;
                }
            } else if (!adType.equals(otherBean.adType)) {
                return false;
            }
            if (aoid == null) {
                if (otherBean.aoid != null) {
                    return false;
                }
            } else if (!aoid.equals(otherBean.aoid)) {
                return false;
            }
            // The five array fields (cbca, cbea, cbia, cbma, cookie) go through Arrays.equals,
            // which compares elements in order; the other fields use null-safe equals.
            if (!Arrays.equals(cbca, otherBean.cbca)) {
                return false;
            }
            if (cbe == null) {
                if (otherBean.cbe != null) {
                    return false;
                }
            } else if (!cbe.equals(otherBean.cbe)) {
                return false;
            }
            if (!Arrays.equals(cbea, otherBean.cbea)) {
                return false;
            }
            if (cbi == null) {
                if (otherBean.cbi != null) {
                    return false;
                }
            } else if (!cbi.equals(otherBean.cbi)) {
                return false;
            }
            if (!Arrays.equals(cbia, otherBean.cbia)) {
                return false;
            }
            if (cbm == null) {
                if (otherBean.cbm != null) {
                    return false;
                }
            } else if (!cbm.equals(otherBean.cbm)) {
                return false;
            }
            if (!Arrays.equals(cbma, otherBean.cbma)) {
                return false;
            }
            if (clkData == null) {
                if (otherBean.clkData != null) {
                    return false;
                }
            } else if (!clkData.equals(otherBean.clkData)) {
                return false;
            }
            if (!Arrays.equals(cookie, otherBean.cookie)) {
                return false;
            }
            if (crid == null) {
                if (otherBean.crid != null) {
                    return false;
                }
            } else if (!crid.equals(otherBean.crid)) {
                return false;
            }
            if (data == null) {
                if (otherBean.data != null) {
                    return false;
                }
            } else if (!data.equals(otherBean.data)) {
                return false;
            }
            if (dataType == null) {
                if (otherBean.dataType != null) {
                    return false;
                }
            } else if (!dataType.equals(otherBean.dataType)) {
                return false;
            }
            if (destType == null) {
                if (otherBean.destType != null) {
                    return false;
                }
            } else if (!destType.equals(otherBean.destType)) {
                return false;
            }
            if (expires == null) {
                if (otherBean.expires != null) {
                    return false;
                }
            } else if (!expires.equals(otherBean.expires)) {
                return false;
            }
            if (expiresAfter == null) {
                if (otherBean.expiresAfter != null) {
                    return false;
                }
            } else if (!expiresAfter.equals(otherBean.expiresAfter)) {
                return false;
            }
            if (iTrkData == null) {
                if (otherBean.iTrkData != null) {
                    return false;
                }
            } else if (!iTrkData.equals(otherBean.iTrkData)) {
                return false;
            }
            if (imageUrl == null) {
                if (otherBean.imageUrl != null) {
                    return false;
                }
            } else if (!imageUrl.equals(otherBean.imageUrl)) {
                return false;
            }
            if (interstitialShowtime == null) {
                if (otherBean.interstitialShowtime != null) {
                    return false;
                }
            } else if (!interstitialShowtime.equals(otherBean.interstitialShowtime)) {
                return false;
            }
            if (isInterstitial == null) {
                if (otherBean.isInterstitial != null) {
                    return false;
                }
            } else if (!isInterstitial.equals(otherBean.isInterstitial)) {
                return false;
            }
            if (name == null) {
                if (otherBean.name != null) {
                    return false;
                }
            } else if (!name.equals(otherBean.name)) {
                return false;
            }
            if (parms == null) {
                if (otherBean.parms != null) {
                    return false;
                }
            } else if (!parms.equals(otherBean.parms)) {
                return false;
            }
            if (sessionLength == null) {
                if (otherBean.sessionLength != null) {
                    return false;
                }
            } else if (!sessionLength.equals(otherBean.sessionLength)) {
                return false;
            }
            if (skipButtonActivationTime == null) {
                if (otherBean.skipButtonActivationTime != null) {
                    return false;
                }
            } else if (!skipButtonActivationTime.equals(otherBean.skipButtonActivationTime)) {
                return false;
            }
            if (textAdType == null) {
                if (otherBean.textAdType != null) {
                    return false;
                }
            } else if (!textAdType.equals(otherBean.textAdType)) {
                return false;
            }
            if (url == null) {
                if (otherBean.url != null) {
                    return false;
                }
            } else if (!url.equals(otherBean.url)) {
                return false;
            }
            if (videoUrl == null) {
                if (otherBean.videoUrl != null) {
                    return false;
                }
            } else if (!videoUrl.equals(otherBean.videoUrl)) {
                return false;
            }
            return true;
        }

        /**
         * @return the clkData
         */
        public final String getClkData() {
            return clkData;
        }

        /**
         * @return the cookie
         */
        public final CookieHolder[] getCookie() {
            return cookie;
        }

        /**
         * @return the crid
         */
        public final Integer getCrid() {
            return crid;
        }

        /**
         * Hashes the same thirty fields that equals compares, with 31*result+h and int wraparound,
         * so equal entries get equal hashes. Nulls add 0, and the arrays use Arrays.hashCode.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((adPool == null) ? 0 : adPool.hashCode());
            result = prime * result + ((adText == null) ? 0 : adText.hashCode());
            result = prime * result + ((adType == null) ? 0 : adType.hashCode());
            result = prime * result + ((aoid == null) ? 0 : aoid.hashCode());
            result = prime * result + Arrays.hashCode(cbca);
            result = prime * result + ((cbe == null) ? 0 : cbe.hashCode());
            result = prime * result + Arrays.hashCode(cbea);
            result = prime * result + ((cbi == null) ? 0 : cbi.hashCode());
            result = prime * result + Arrays.hashCode(cbia);
            result = prime * result + ((cbm == null) ? 0 : cbm.hashCode());
            result = prime * result + Arrays.hashCode(cbma);
            result = prime * result + ((clkData == null) ? 0 : clkData.hashCode());
            result = prime * result + Arrays.hashCode(cookie);
            result = prime * result + ((crid == null) ? 0 : crid.hashCode());
            result = prime * result + ((data == null) ? 0 : data.hashCode());
            result = prime * result + ((dataType == null) ? 0 : dataType.hashCode());
            result = prime * result + ((destType == null) ? 0 : destType.hashCode());
            result = prime * result + ((expires == null) ? 0 : expires.hashCode());
            result = prime * result + ((expiresAfter == null) ? 0 : expiresAfter.hashCode());
            result = prime * result + ((iTrkData == null) ? 0 : iTrkData.hashCode());
            result = prime * result + ((imageUrl == null) ? 0 : imageUrl.hashCode());
            result = prime * result + ((interstitialShowtime == null) ? 0 : interstitialShowtime.hashCode());
            result = prime * result + ((isInterstitial == null) ? 0 : isInterstitial.hashCode());
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            result = prime * result + ((parms == null) ? 0 : parms.hashCode());
            result = prime * result + ((sessionLength == null) ? 0 : sessionLength.hashCode());
            result = prime * result + ((skipButtonActivationTime == null) ? 0 : skipButtonActivationTime.hashCode());
            result = prime * result + ((textAdType == null) ? 0 : textAdType.hashCode());
            result = prime * result + ((url == null) ? 0 : url.hashCode());
            result = prime * result + ((videoUrl == null) ? 0 : videoUrl.hashCode());
            return result;
        }

        /**
         * @return the dataType
         */
        public final Integer getDataType() {
            return dataType;
        }

        /**
         * @return the destType
         */
        public final Integer getDestType() {
            return destType;
        }

        /**
         * @return the iTrkData
         */
        public final String getITrkData() {
            return iTrkData;
        }

        /**
         * @return the textAdType
         */
        public final Integer getTextAdType() {
            return textAdType;
        }

        /**
         * @return the URL-encoded imageUrl
         */
        public final String getEncodedImageUrl() {
            // Encodes imageUrl again on every call through Utils.encodeUrl. The raw imageUrl has
            // no public getter and is only visible through toString.
            return Utils.encodeUrl(imageUrl);
        }

        /**
         * @return the adText
         */
        public final String getAdText() {
            return adText;
        }

        /**
         * @return the name
         */
        public final String getName() {
            return name;
        }

        /**
         * @return the parms
         */
        public final String getParms() {
            return parms;
        }

        /**
         * @return the data
         */
        public final String getData() {
            return data;
        }

        /**
         * @return the isInterstitial
         */
        public final Integer getIsInterstitial() {
            return isInterstitial;
        }

        /**
         * @return the interstitialShowtime
         */
        public final Integer getInterstitialShowtime() {
            return interstitialShowtime;
        }

        /**
         * @return the url
         */
        public final String getUrl() {
            return url;
        }

        /**
         * Prints the raw fields, including the unencoded imageUrl and videoUrl and the separate
         * single and array pairs, not the encoded or merged views the getters return.
         */
        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("ResponseData [")
                    .append("adPool=").append(adPool).append(", ")
                    .append("adType=").append(adType).append(", ")
                    .append("aoid=").append(aoid).append(", ")
                    .append("clkData=").append(clkData).append(", ")
                    .append("cookie=").append(Arrays.toString(cookie)).append(", ")
                    .append("crid=").append(crid).append(", ")
                    .append("dataType=").append(dataType).append(", ").append("destType=").append(destType).append(", ")
                    .append("iTrkData=").append(iTrkData).append(", ").append("textAdType=").append(textAdType).append(", ")
                    .append("imageUrl=").append(imageUrl).append(", ").append("videoUrl=").append(videoUrl).append(", ").append("adText=").append(adText).append(", ")
                    .append("name=").append(name).append(", ").append("parms=").append(parms).append(", ").append("cbi=").append(cbi).append(", ")
                    .append("cbia=").append(Arrays.toString(cbia)).append(", ").append("cbm=").append(cbm).append(", ")
                    .append("cbma=").append(Arrays.toString(cbma)).append(", ").append("cbe=").append(cbe).append(", ")
                    .append("cbea=").append(Arrays.toString(cbea)).append(", ").append("cbca=").append(Arrays.toString(cbca))
                    .append(", ").append("url=").append(url).append(", ").append("expires=").append(expires)
                    .append(", ").append("expiresAfter=").append(expiresAfter).append(", ")
                    .append("isInterstitial=").append(isInterstitial).append(", ")
                    .append("interstitialShowtime=").append(interstitialShowtime).append(", ")
                    .append("sessionLength=").append(sessionLength).append(", ")
                    .append("skipButtonActivationTime=").append(skipButtonActivationTime).append(", ")
                    .append("data=").append(data).append("]");
            return builder.toString();
        }

        /**
         * @return the sessionLength
         */
        public final Integer getSessionLength() {
            return sessionLength;
        }

        /**
         * @return the skipButtonActivationTime
         */
        public final Integer getSkipButtonActivationTime() {
            return skipButtonActivationTime;
        }

        /**
         * @return the expires
         */
        public final Integer getExpires() {
            return expires;
        }

        /**
         * @return the expiresAfter
         */
        public final Long getExpiresAfter() {
            return expiresAfter;
        }
    }
}
