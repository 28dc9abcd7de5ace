/*
 * Contract for types that expose a NumberHolder through getNamespaces.
 */
package io.didomi.sdk;

public interface NamespacesHolder {
    NumberHolder getNamespaces();
}
