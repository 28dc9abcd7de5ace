/*
 * Declares no members, and because it is abstract it cannot be instantiated directly.
 */
package io.didomi.sdk;

public abstract class SdkBaseModule {
}
