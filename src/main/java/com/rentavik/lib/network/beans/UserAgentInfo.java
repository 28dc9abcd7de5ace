/*
 * Holds a description of the device, platform and SDK build, filled field by field through setters
 * and read back through equals, hashCode and toString. Three density values are kept in a single
 * CookieSpec object instead of plain fields. copy and clone make shallow duplicates that share
 * that object, so density changes made through either instance show in both. equals and hashCode
 * use the same ten string fields, which keeps them consistent for hash-based collections.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.util.LoggerExt;

import java.text.MessageFormat;

/**
 * Only build, density, androidDensityId, device, deviceFamily, platform, platformVersion,
 * screenResolution, version and webUserAgent decide equals and hashCode. Two infos that differ
 * only in manufacturer, brand, carrier, extraInfo, orientation or density details compare equal.
 */
public class UserAgentInfo implements Cloneable {
    /**
     * Tag passed to the logger when copy catches a clone failure.
     */
    protected static final String LOG_TAG = "UserAgentInfo";
    /**
     * Fetched once for the class; within this class only the catch path in copy uses it.
     */
    protected static final LoggerExt LOGGER = LoggerExt.getInstance();
    /**
     * Final and shared: copy() duplicates the reference, so setDpi, setDensityScale and
     * setDensityId called on a copy also change the original.
     */
    private final CookieSpec densityDetails = new CookieSpec((byte) 0);
    /**
     * Within this class, version and platform are never reassigned, so every instance reports
     * these defaults.
     */
    private String version = "1";
    private String platform = "Android";
    /**
     * Takes Constants.sdkVersion when the instance is built. Only setBuild replaces it, and
     * because build is part of equals and hashCode, changing it changes both.
     */
    private String build = Constants.sdkVersion;

    /**
     * These fields stay null until their setters run. In equals a null matches only another null,
     * and in hashCode a null adds 0.
     */
    private String platformVersion;
    private String androidDensityId;
    private String density;
    private String screenResolution;

    private String manufacturer;
    private String deviceBrand;
    private String deviceCarrier;

    private String device;
    private String deviceFamily;
    private String webUserAgent;

    /**
     * Starts as an empty string, not null. It is not used by equals, hashCode or toString, so
     * setting it never changes how two infos compare or print.
     */
    private String extraInfo = "";

    /**
     * A primitive that defaults to 0. It is left out of equals and hashCode.
     */
    private int orientation;

    @SuppressWarnings("unused")
    private String getScreenResolution() {
        return screenResolution;
    }

    @SuppressWarnings("unused")
    private String getManufacturer() {
        return manufacturer;
    }

    @SuppressWarnings("unused")
    private String getDeviceBrand() {
        return deviceBrand;
    }

    @SuppressWarnings("unused")
    private String getDeviceCarrier() {
        return deviceCarrier;
    }

    @SuppressWarnings("unused")
    private String getWebUserAgent() {
        return webUserAgent;
    }

    @SuppressWarnings("unused")
    private String getExtraInfo() {
        return extraInfo;
    }

    @SuppressWarnings("unused")
    private int getOrientation() {
        return orientation;
    }

    /**
     * Density values share the CookieSpec's three string fields: dpi goes in name, scale in value
     * and the id in domain. These getters read those fields back.
     */
    @SuppressWarnings("unused")
    private String getDpi() {
        return densityDetails.name;
    }

    @SuppressWarnings("unused")
    private String getDensityScale() {
        return densityDetails.value;
    }

    @SuppressWarnings("unused")
    private String getDensityId() {
        return densityDetails.domain;
    }

    /**
     * Overwrites the SDK-version default. An info changed this way no longer equals one that still
     * has the default build.
     */
    private void setBuild(String build) {
        this.build = build;
    }

    /**
     * Writes into the shared densityDetails object, not into a field of this instance.
     */
    private void setDpi(String dpi) {
        this.densityDetails.name = dpi;
    }

    /**
     * Makes a shallow copy. The strings are shared, which does no harm because they are immutable,
     * but densityDetails stays one object for both. The class implements Cloneable, so
     * super.clone() does not throw here; the catch path would log and return null.
     */
    public final UserAgentInfo copy() {
        UserAgentInfo result;
        try {
            // Object.clone copies every field as it stands, so the copy holds the same
            // densityDetails reference.
            result = (UserAgentInfo) super.clone();
        } catch (CloneNotSupportedException ex) {
            LOGGER.logException(LOG_TAG, ex);
            result = null;
        }
        return result;
    }

    public final void setAndroidDensityId(int androidDensityId) {
        // Stored as decimal text, so 240 becomes "240" and equals compares it as a string.
        this.androidDensityId = Integer.toString(androidDensityId);
    }

    public final void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final void setDeviceFamily(String deviceFamily) {
        this.deviceFamily = deviceFamily;
    }

    @Override
    public Object clone() {
        // Delegates to copy, so a clone failure gives null instead of an exception. The declared
        // type is Object, so callers must cast the result.
        return copy();
    }

    public final void setDensity(String density) {
        this.density = density;
    }

    public final void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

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
        // The cast cannot fail, because the getClass check above needs exactly the same class. An
        // instance of a subclass therefore never equals a plain UserAgentInfo.
        final UserAgentInfo otherObject = (UserAgentInfo) other;
        if (build == null) {
            if (otherObject.build != null) {
                return false;
            }
        } else if (!build.equals(otherObject.build)) {
            return false;
        }
        if (density == null) {
            if (otherObject.density != null) {
                return false;
            }
        } else if (!density.equals(otherObject.density)) {
            return false;
        }
        // Compared as text. A value stored by setAndroidDensityId is always canonical decimal, so
        // 240 is stored as "240" and equals another 240.
        if (androidDensityId == null) {
            if (otherObject.androidDensityId != null) {
                return false;
            }
        } else if (!androidDensityId.equals(otherObject.androidDensityId)) {
            return false;
        }
        if (device == null) {
            if (otherObject.device != null) {
                return false;
            }
        } else if (!device.equals(otherObject.device)) {
            return false;
        }
        if (deviceFamily == null) {
            if (otherObject.deviceFamily != null) {
                return false;
            }
        } else if (!deviceFamily.equals(otherObject.deviceFamily)) {
            return false;
        }
        if (platform == null) {
            if (otherObject.platform != null) {
                return false;
            }
        } else if (!platform.equals(otherObject.platform)) {
            return false;
        }
        if (platformVersion == null) {
            if (otherObject.platformVersion != null) {
                return false;
            }
        } else if (!platformVersion.equals(otherObject.platformVersion)) {
            return false;
        }
        if (screenResolution == null) {
            if (otherObject.screenResolution != null) {
                return false;
            }
        } else if (!screenResolution.equals(otherObject.screenResolution)) {
            return false;
        }
        if (version == null) {
            if (otherObject.version != null) {
                return false;
            }
        } else if (!version.equals(otherObject.version)) {
            return false;
        }
        if (webUserAgent == null) {
            if (otherObject.webUserAgent != null) {
                return false;
            }
        } else if (!webUserAgent.equals(otherObject.webUserAgent)) {
            return false;
        }
        return true;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public final void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public final void setDeviceCarrier(String deviceCarrier) {
        this.deviceCarrier = deviceCarrier;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds in the same ten fields that equals compares, in a different order. Only the set of
        // fields matters for consistency, so equal infos get equal hashes. Starting from 1, each
        // step multiplies the running result by 31 and adds the field's hash, with 0 for null.
        result = prime * result + ((androidDensityId == null) ? 0 : androidDensityId.hashCode());
        result = prime * result + ((build == null) ? 0 : build.hashCode());
        result = prime * result + ((density == null) ? 0 : density.hashCode());
        result = prime * result + ((device == null) ? 0 : device.hashCode());
        result = prime * result + ((deviceFamily == null) ? 0 : deviceFamily.hashCode());
        result = prime * result + ((platform == null) ? 0 : platform.hashCode());
        result = prime * result + ((platformVersion == null) ? 0 : platformVersion.hashCode());
        result = prime * result + ((screenResolution == null) ? 0 : screenResolution.hashCode());
        result = prime * result + ((version == null) ? 0 : version.hashCode());
        result = prime * result + ((webUserAgent == null) ? 0 : webUserAgent.hashCode());
        return result;
    }

    /**
     * webUserAgent takes part in equals, so two infos that differ only here compare unequal.
     */
    public final void setWebUserAgent(String webUserAgent) {
        this.webUserAgent = webUserAgent;
    }

    /**
     * Accepts null and replaces the empty-string default. Within this class only the private
     * getter reads this value.
     */
    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setDensityScale(String densityScale) {
        // Like setDpi, this writes to the shared densityDetails, so a copy made earlier sees the
        // new scale. None of these density values affect equals.
        this.densityDetails.value = densityScale;
    }

    /**
     * Writes densityDetails.domain, not androidDensityId. The two are held separately.
     */
    public final void setDensityId(String ydId) {
        this.densityDetails.domain = ydId;
    }

    @Override
    public String toString() {
        // MessageFormat treats a single quote in the pattern as quoting, so a literal apostrophe
        // added here must be doubled. Null fields print as "null".
        return MessageFormat.format("[v={0}, Platform={1}, PlatformVersion={2}, Device={3}, DeviceFamily={4},"
                + " Build={5}, Density={6}, androidDensityID={7}, ScreenResolution={8}, webUserAgent={9}]", version, platform, platformVersion, device,
                deviceFamily, build, density, androidDensityId, screenResolution, webUserAgent);
    }

}
