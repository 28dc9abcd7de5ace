/*
 * Chooses a ConsentViewType from a flag set at construction: CtvViewType when it is true,
 * SdkIdentity when it is false.
 */
package io.didomi.sdk;

public final class ConsentViewSelector {

    private final boolean enabled;

    public ConsentViewSelector(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    public final ConsentViewType select() {
        // Builds a new object on every call, so two calls never return the same instance.
        return enabled ? new CtvViewType() : new SdkIdentity();
    }
}
