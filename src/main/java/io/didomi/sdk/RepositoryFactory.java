/*
 * Dagger factory that builds a PreferencesRepository from a ConfigurationRepository provider and a
 * UserState provider. create wraps the providers. get resolves both and forwards them to
 * newInstance, which calls the constructor with the values in that order.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory to create repositories
 */
public final class RepositoryFactory implements Factory<PreferencesRepository> {
    private final Provider<ConfigurationRepository> repositoryProvider;
    private final Provider<UserState> settingsProvider;

    private RepositoryFactory(Provider<ConfigurationRepository> repositoryProvider, Provider<UserState> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PreferencesRepository get() {
        // Resolves both providers on every call and constructs a new PreferencesRepository each
        // time.
        return newInstance(repositoryProvider.get(), settingsProvider.get());
    }

    public static RepositoryFactory create(Provider<ConfigurationRepository> repositoryProvider, Provider<UserState> settingsProvider) {
        return new RepositoryFactory(repositoryProvider, settingsProvider);
    }

    public static PreferencesRepository newInstance(ConfigurationRepository repository, UserState settings) {
        return new PreferencesRepository(repository, settings);
    }
}
