/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package io.didomi.sdk;

public interface Marker {
}
