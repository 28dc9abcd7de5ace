/*
 * Supplies the LocalPropertiesRepository held by a DidomiInitializationDependencies module. get
 * delegates to the static provide, which reads the repository from the module on every call and
 * rejects a null result.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigProviderFactory implements Factory {
    private final DidomiInitializationDependencies module;

    private ConfigProviderFactory(DidomiInitializationDependencies didomiInitializationDependencies) {
        this.module = didomiInitializationDependencies;
    }

    public static LocalPropertiesRepository provide(DidomiInitializationDependencies didomiInitializationDependencies) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a consumer never receives a null repository.
        return Preconditions.checkNotNullFromProvides(didomiInitializationDependencies.getLocalPropertiesRepository());
    }

    @Override
    public LocalPropertiesRepository get() {
        return provide(this.module);
    }

    public static ConfigProviderFactory create(DidomiInitializationDependencies didomiInitializationDependencies) {
        return new ConfigProviderFactory(didomiInitializationDependencies);
    }
}
