/*
 * Contract for a consent view that reports a name and a view type string.
 */
package io.didomi.sdk;

public interface ConsentViewType {
    String getName();

    String getViewType();
}
