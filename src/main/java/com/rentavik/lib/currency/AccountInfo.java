/*
 * Immutable pair of a publisher id and a user id that keys stored currency accounts. The public
 * constructor takes the user id from the current device, and equality and hashing cover both ids,
 * with null ids matching each other.
 */
package com.rentavik.lib.currency;

import com.rentavik.lib.util.Utils;

public final class AccountInfo {

    private final String mPubId;

    private final String mUserId;

    /**
     * The user id is read from Utils.getDeviceId at construction, so two instances built on one
     * device with equal publisher ids compare equal.
     */
    public AccountInfo(final String pubId) {
        this(pubId, Utils.getDeviceId());
    }

    private AccountInfo(final String pubId, final String userId) {
        mPubId = pubId;
        mUserId = userId;
    }

    public final String getPublisherId() {
        return mPubId;
    }

    public final String getUserId() {
        return mUserId;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AccountInfo other = (AccountInfo) obj;
        // In this null-aware comparison, two null ids match, but a null id never matches a
        // non-null one.
        if (mPubId == null) {
            if (other.mPubId != null) {
                return false;
            }
        } else if (!mPubId.equals(other.mPubId)) {
            return false;
        }
        if (mUserId == null) {
            if (other.mUserId != null) {
                return false;
            }
        } else if (!mUserId.equals(other.mUserId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null id adds 0, which keeps the hash consistent with equals. For example, with both
        // ids null the result is 31 * (31 * 1 + 0) + 0 = 961.
        result = prime * result + ((mPubId == null) ? 0 : mPubId.hashCode());
        result = prime * result + ((mUserId == null) ? 0 : mUserId.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AccountInfo [mPubId=");
        builder.append(mPubId);
        builder.append(", mUserId=");
        builder.append(mUserId);
        builder.append("]");
        return builder.toString();
    }

}
