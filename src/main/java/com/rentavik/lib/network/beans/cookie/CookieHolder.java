/*
 * Serializable, cloneable cookie value with a name, a value, an optional max age in seconds and
 * transient domain, path and comment. Identity is the name alone: equals and hashCode ignore every
 * other field, which lets storages key cookies by name so that a newer cookie with the same name
 * replaces the older one.
 */
package com.rentavik.lib.network.beans.cookie;

import com.rentavik.lib.util.LoggerExt;

import java.io.Serializable;
import java.text.MessageFormat;

public class CookieHolder implements Serializable, Cloneable {
    protected static final LoggerExt LOG = LoggerExt.getInstance();
    protected static final String TAG = "CookieHolder";
    private static final long serialVersionUID = -6865683656316770538L;
    /**
     * Comment, domain and path are transient, so Java serialization keeps only name, value and
     * maxAge.
     */
    private transient String comment;
    private transient String domain;
    private Integer maxAge;
    private String name;
    private transient String path;
    private String value;

    public CookieHolder() {
    }

    private CookieHolder(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    private CookieHolder(final String name, final String value, final Integer maxAge) {
        this(name, value);
        this.maxAge = maxAge;
    }

    private CookieHolder(final String name, final String value, final String domain, final String path, final Integer maxAge, final String comment) {
        this(name, value, maxAge);
        this.domain = domain;
        this.path = path;
        this.comment = comment;
    }

    private void setName(final String name) {
        this.name = name;
    }

    private void setValue(final String value) {
        this.value = value;
    }

    private void setDomain(final String domain) {
        this.domain = domain;
    }

    private void setPath(final String path) {
        this.path = path;
    }

    private String getDomain() {
        return this.domain;
    }

    private void setComment(final String comment) {
        this.comment = comment;
    }

    private String getPath() {
        return this.path;
    }

    private String getComment() {
        return this.comment;
    }

    public final String getName() {
        return this.name;
    }

    public final void setMaxAge(final Integer maxAge) {
        this.maxAge = maxAge;
    }

    public final String getValue() {
        return this.value;
    }

    public final Integer getMaxAge() {
        return maxAge;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Shallow copy through Object.clone. Because the class implements Cloneable, the catch branch
     * is not expected to run, but if it did the caller would get null.
     */
    public final CookieHolder copy() {
        CookieHolder copy;
        try {
            copy = (CookieHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            LOG.logException(TAG, e);
            copy = null;
        }
        return copy;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Two cookies with the same name but different values or max ages are equal, and two
        // cookies with null names are equal too.
        final CookieHolder other = (CookieHolder) obj;
        if (this.name == null) {
            return other.name == null;
        }
        return this.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        int result = 1;
        final int prime = 31;
        // With a null name the result is 31; otherwise it is 31 plus the name's hash, which keeps
        // it consistent with equals.
        result = prime * result + (this.name == null ? 0 : this.name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // MessageFormat formats the Integer max age with locale grouping, so 3600 may print as
        // 3,600; null fields print as null.
        return MessageFormat.format("CookieHolder [name={0}, value={1}, maxage={2}]", this.name, this.value, this.maxAge);
    }
}
