/*
 * Declares one accessor returning a boxed Integer, so implementations may return null.
 */
package io.didomi.sdk;

public interface NumberHolder {

    public Integer getNum();

}
