/*
 * Declares an empty interface that other types extend as a shared marker.
 */
package io.didomi.sdk;

public interface BaseMarker {
}
