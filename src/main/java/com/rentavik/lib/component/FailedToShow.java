package com.rentavik.lib.component;

/**
 * Represents fields that identified zone, for which ad can't be retrieved from SDK. 
 * Instances of this class help SDK to identify for which zone and with which rvcr ad can't be
 * retrieved because all respective component handlers are failed to show. 
 */
public final class FailedToShow {
    private final String mPubId;
    private final String mZoneId;
    private final String mRvcr;

    /**
     * Class c-tor.
     * @param pubId identifies publisher for which Ad won't be retrieved.
     * @param zoneId identifies zone for which Ad won't be retrieved.
     * @param rvcr invalidation counter of cached ad.
     */
    public FailedToShow(String pubId, String zoneId, Integer rvcr) {
        mPubId = pubId;
        mZoneId = zoneId;
        // rvcr must not be null; the call throws NullPointerException otherwise.
        mRvcr = rvcr.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match; with a final class this equals an instanceof test.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FailedToShow other = (FailedToShow) obj;
        // All three fields take part, and null pub or zone ids compare equal only to null.
        if (mRvcr == null) {
            if (other.mRvcr != null) {
                return false;
            }
        } else if (!mRvcr.equals(other.mRvcr)) {
            return false;
        }
        if (mPubId == null) {
            if (other.mPubId != null) {
                return false;
            }
        } else if (!mPubId.equals(other.mPubId)) {
            return false;
        }
        if (mZoneId == null) {
            if (other.mZoneId != null) {
                return false;
            }
        } else if (!mZoneId.equals(other.mZoneId)) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns publisher identifier used during c-tor.
     * @return publisher identifier.
     */
    public final String getPubId() {
        return mPubId;
    }

    /**
     * Returns invalidation counter transformed to String.
     * @return string representation of invalidation counter.
     */
    public final String getRvCr() {
        return mRvcr;
    }

    /**
     * Returns zone identifier used during c-tor.
     * @return zone identifier.
     */
    public final String getZoneId() {
        return mZoneId;
    }

    /**
     * Uses the same three fields as equals, keeping equal instances in the same hash bucket.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mRvcr == null) ? 0 : mRvcr.hashCode());
        result = prime * result + ((mPubId == null) ? 0 : mPubId.hashCode());
        result = prime * result + ((mZoneId == null) ? 0 : mZoneId.hashCode());
        return result;
    }
    
    @Override
    public final String toString() {
        // The label text is part of log output only.
        StringBuilder builder = new StringBuilder("Publiusher id: ");
        builder.append(mPubId).append(", zone id: ").append(mZoneId)
            .append(", rvcr: ").append(mRvcr);
        return builder.toString();
    }
}
