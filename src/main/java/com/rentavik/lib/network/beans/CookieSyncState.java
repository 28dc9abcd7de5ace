/*
 * Holds one syncer's cookie sync settings, mostly in private fields written through public
 * setters, and gives them value-style equals and hashCode so states can be compared or used as
 * hash keys. equals checks identity, class and owner first, then compares the remaining fields
 * null-safely, one after another, returning false at the first difference. hashCode folds the same
 * fields with the prime 31, so states that compare equal hash alike.
 */
package com.rentavik.lib.network.beans;

import com.rentavik.lib.network.beans.cookie.CookieHolder;

import java.util.Arrays;

/**
 * State owned by one CookieSyncer. equals and hashCode use every field except extra, so two states
 * that differ only in extra compare equal.
 */
public final class CookieSyncState {

    /**
     * transient keeps the owner out of Java serialization, yet equals and hashCode call its
     * methods directly, so both need it non-null.
     */
    final transient CookieSyncer owner;
    private String domain;
    private String region;
    private CookieHolder[] cookies;
    private String appId;
    /**
     * label is the only public field, so code can change it without the setter, and any change
     * alters equality and hash.
     */
    public String label;
    private String token;
    private String paramPrefix;
    private UserAgentInfo userAgent;
    private String sessionId;
    private String extra;

    /**
     * appId, region and extra start empty rather than null, and paramPrefix starts as "tq".
     * Domain, token, user agent, session id and cookies start null.
     */
    public CookieSyncState(final CookieSyncer owner) {
        this.owner = owner;
        // Because these defaults are empty strings, a fresh state equals one whose appId was set
        // to "" but not one whose appId was set to null.
        this.appId = "";
        this.region = "";
        this.paramPrefix = "tq";
        this.extra = "";
    }

    private String getExtra() {
        return extra;
    }

    private String getLabel() {
        return label;
    }

    private CookieSyncer getOwner() {
        return owner;
    }

    private void setDomain(final String domain) {
        this.domain = domain;
    }

    private void setRegion(final String region) {
        this.region = region;
    }

    private void setParamPrefix(final String paramPrefix) {
        this.paramPrefix = paramPrefix;
    }

    public final void setUserAgent(final UserAgentInfo userAgent) {
        this.userAgent = userAgent;
    }

    public final void setExtra(final String extra) {
        this.extra = extra;
    }

    /**
     * The caller's array is kept as is, so later changes to its elements change how this state
     * compares and hashes.
     */
    public final void setCookies(final CookieHolder[] cookies) {
        this.cookies = cookies;
    }

    public final void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setAppId(final String appId) {
        this.appId = appId;
    }

    public final void setToken(final String token) {
        this.token = token;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class is final, so this exact-class test accepts the same objects an instanceof test
        // would.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CookieSyncState rtSync = (CookieSyncState) obj;
        // CookieSyncer does not override equals, so two states match only when they share the same
        // owner instance.
        if (!owner.equals(rtSync.owner)) {
            return false;
        }
        // Each field follows one rule: both null match, exactly one null differs, otherwise
        // String.equals decides.
        if (domain == null) {
            if (rtSync.domain != null) {
                return false;
            }
        } else if (!domain.equals(rtSync.domain)) {
            return false;
        }
        // Compares element by element. CookieHolder equality uses the name only, so arrays with
        // the same names in the same order match even when the values differ.
        if (!Arrays.equals(cookies, rtSync.cookies)) {
            return false;
        }
        if (appId == null) {
            if (rtSync.appId != null) {
                return false;
            }
        } else if (!appId.equals(rtSync.appId)) {
            return false;
        }
        if (label == null) {
            if (rtSync.label != null) {
                return false;
            }
        } else if (!label.equals(rtSync.label)) {
            return false;
        }
        if (region == null) {
            if (rtSync.region != null) {
                return false;
            }
        } else if (!region.equals(rtSync.region)) {
            return false;
        }
        if (token == null) {
            if (rtSync.token != null) {
                return false;
            }
        } else if (!token.equals(rtSync.token)) {
            return false;
        }
        if (paramPrefix == null) {
            if (rtSync.paramPrefix != null) {
                return false;
            }
        } else if (!paramPrefix.equals(rtSync.paramPrefix)) {
            return false;
        }
        if (userAgent == null) {
            if (rtSync.userAgent != null) {
                return false;
            }
        } else if (!userAgent.equals(rtSync.userAgent)) {
            return false;
        }
        // Two states whose sessionId is null on both sides match here once every earlier field has
        // matched.
        if (sessionId == null) {
            return rtSync.sessionId == null;
        }
        return sessionId.equals(rtSync.sessionId);
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each step computes 31 * result + h with int overflow wrapping; after the owner, result
        // is 31 + the owner's hash. A null field adds 0 but is still multiplied, so the order of
        // fields affects the value.
        result = prime * result + owner.hashCode();
        result = prime * result + (domain == null ? 0 : domain.hashCode());
        // Arrays.hashCode gives 0 for a null array, matching Arrays.equals, which treats two null
        // arrays as equal.
        result = prime * result + Arrays.hashCode(cookies);
        result = prime * result + (appId == null ? 0 : appId.hashCode());
        result = prime * result + (label == null ? 0 : label.hashCode());
        result = prime * result + (region == null ? 0 : region.hashCode());
        result = prime * result + (token == null ? 0 : token.hashCode());
        result = prime * result + (paramPrefix == null ? 0 : paramPrefix.hashCode());
        result = prime * result + (userAgent == null ? 0 : userAgent.hashCode());
        result = prime * result + (sessionId == null ? 0 : sessionId.hashCode());
        return result;
    }
}
