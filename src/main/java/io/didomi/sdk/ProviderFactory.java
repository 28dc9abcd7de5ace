/*
 * Supplies the UserState held by a DidomiInitializationDependencies module. get delegates to the
 * static provide, which reads it from the module on every call and throws if the value is null.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderFactory implements Factory {
    private final DidomiInitializationDependencies module;

    private ProviderFactory(DidomiInitializationDependencies didomiInitializationDependencies) {
        this.module = didomiInitializationDependencies;
    }

    public static UserState provide(DidomiInitializationDependencies didomiInitializationDependencies) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
        // callers can treat the result as non-null.
        return Preconditions.checkNotNullFromProvides(didomiInitializationDependencies.getOrganizationUserRepository());
    }

    @Override
    public UserState get() {
        return provide(this.module);
    }

    public static ProviderFactory create(DidomiInitializationDependencies didomiInitializationDependencies) {
        return new ProviderFactory(didomiInitializationDependencies);
    }
}
