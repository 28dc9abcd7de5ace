/*
 * Contract for an object that returns a single key string on request.
 */
package io.didomi.sdk;

public interface KeyProvider {
    String getKey();
}
