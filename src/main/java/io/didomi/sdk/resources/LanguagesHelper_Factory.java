/*
 * Builds LanguagesHelper objects for Dagger from two providers, one for the configuration
 * repository and one for the resources helper. Each get call asks the configuration provider first
 * and the resources provider second, then passes both values to newInstance. newInstance calls the
 * constructor, so every get returns a new helper.
 */
package io.didomi.sdk.resources;

import dagger.internal.Factory;

import io.didomi.sdk.config.ConfigurationRepository;

import javax.inject.Provider;

public final class LanguagesHelper_Factory implements Factory<LanguagesHelper> {
    private final Provider<ConfigurationRepository> configurationRepositoryProvider;

    private final Provider<ResourcesHelper> resourcesHelperProvider;

    public LanguagesHelper_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<ResourcesHelper> resourcesHelperProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
    }

    public static LanguagesHelper_Factory create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<ResourcesHelper> resourcesHelperProvider) {
        return new LanguagesHelper_Factory(configurationRepositoryProvider, resourcesHelperProvider);
    }

    /**
     * Constructs the helper from dependencies that are already resolved, so callers can skip the
     * providers entirely.
     */
    public static LanguagesHelper newInstance(ConfigurationRepository repository, ResourcesHelper resourcesHelper) {
        return new LanguagesHelper(repository, resourcesHelper);
    }

    @Override
    public LanguagesHelper get() {
        // The providers are read here, not in the constructor, so the dependencies are fetched
        // again on each call.
        return LanguagesHelper_Factory.newInstance(this.configurationRepositoryProvider.get(), this.resourcesHelperProvider.get());
    }
}
