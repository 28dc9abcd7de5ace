/*
 * Builds a VendorRepository on request by taking a ConfigurationRepository and a LanguagesHelper
 * from two injected sources and passing them to the RepositoryModule's provideVendorRepository.
 * The static provideVendorRepository holds the module call, so it can also be used directly with
 * ready objects. get() only fetches the two inputs and delegates to it, and create() just wraps
 * the constructor.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import h.a.a;

import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;

public final class RepositoryModule_ProvideVendorRepositoryFactory implements Factory<VendorRepository> {

    private final RepositoryModule module;

    private final a<ConfigurationRepository> configurationRepositoryProvider;

    private final a<LanguagesHelper> languagesHelperProvider;

    public RepositoryModule_ProvideVendorRepositoryFactory(RepositoryModule module, a<ConfigurationRepository> configurationRepositoryProvider, a<LanguagesHelper> languagesHelperProvider) {
        this.module = module;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.languagesHelperProvider = languagesHelperProvider;
    }

    public static RepositoryModule_ProvideVendorRepositoryFactory create(RepositoryModule module, a<ConfigurationRepository> configurationRepositoryProvider, a<LanguagesHelper> languagesHelperProvider) {
        return new RepositoryModule_ProvideVendorRepositoryFactory(module, configurationRepositoryProvider, languagesHelperProvider);
    }

    public static VendorRepository provideVendorRepository(RepositoryModule module, ConfigurationRepository repository, LanguagesHelper languagesHelper) {
        // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module
        // returns null, so no null repository is ever handed out.
        return Preconditions.checkNotNullFromProvides(module.provideVendorRepository(repository, languagesHelper));
    }

    @Override
    public VendorRepository get() {
        // Nothing is cached here, so each call goes back to the module with whatever the two
        // sources return at that moment.
        return provideVendorRepository(this.module, this.configurationRepositoryProvider.get(), this.languagesHelperProvider.get());
    }
}
