/*
 * Holds an ad's size as three nullable Integer values and treats it as a value: equals, hashCode
 * and toString all read exactly extendedProperty, height and width. No constructor or setter here
 * assigns the fields, so the class's own methods only read them. The class and these methods are
 * final, so no subclass can change that.
 */
package com.rentavik.lib.network.beans;

import java.io.Serializable;

/**
 * Information about ad size.
 */
public final class AdSizeInfo implements Serializable {
    private static final long serialVersionUID = -3474964294422289469L;

    private Integer extendedProperty;
    private Integer height;
    private Integer width;

    public final Integer getExtendedProperty() {
        return extendedProperty;
    }

    /**
     * Ad height.
     *
     * @return height
     */
    public final Integer getHeight() {
        return height;
    }

    /**
     * Ad width.
     *
     * @return width
     */
    public final Integer getWidth() {
        return width;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        AdSizeInfo otherBean = (AdSizeInfo) other;
        // Each field is checked the same way. Two nulls match, a null against a value fails, and
        // otherwise Integer.equals compares the numbers.
        if (extendedProperty == null) {
            if (otherBean.extendedProperty != null) {
                return false;
            }
        } else if (!extendedProperty.equals(otherBean.extendedProperty)) {
            return false;
        }
        if (height == null) {
            if (otherBean.height != null) {
                return false;
            }
        } else if (!height.equals(otherBean.height)) {
            return false;
        }
        if (width == null) {
            if (otherBean.width != null) {
                return false;
            }
        } else if (!width.equals(otherBean.width)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Integer.hashCode is the int itself, a null counts as 0, and overflow wraps silently.
        // Example: extendedProperty=null, height=50, width=320 gives 31, then 31*31+50=1011, then
        // 31*1011+320=31661.
        result = prime * result + ((extendedProperty == null) ? 0 : extendedProperty.hashCode());
        result = prime * result + ((height == null) ? 0 : height.hashCode());
        result = prime * result + ((width == null) ? 0 : width.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        // Null fields print as "null", as in [extendedProperty=null, height=50, width=320].
        builder.append("[").append("extendedProperty=").append(extendedProperty).append(", ").append("height=").append(height).append(", ")
                .append("width=").append(width).append("]");
        return builder.toString();
    }
}
