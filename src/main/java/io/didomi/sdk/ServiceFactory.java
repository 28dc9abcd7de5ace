/*
 * Supplies a VendorRepository by delegating to a ComponentFactory2. get resolves the configuration
 * repository, language text manager and purpose translations loader Providers. It then passes them
 * with the stored ComponentFactory2 to provideRepository, which calls createVendorRepository and
 * rejects a null result.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceFactory implements Factory {
    private final Provider configurationRepositoryProvider;
    /**
     * The ComponentFactory2 is held directly rather than through a Provider, so the same instance
     * builds every VendorRepository this factory returns.
     */
    private final ComponentFactory2 factory;
    private final Provider languageTextManagerProvider;
    private final Provider purposeTranslationsLoaderProvider;

    private ServiceFactory(ComponentFactory2 componentFactory2, Provider configurationRepositoryProvider, Provider languageTextManagerProvider, Provider purposeTranslationsLoaderProvider) {
        this.factory = componentFactory2;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.languageTextManagerProvider = languageTextManagerProvider;
        this.purposeTranslationsLoaderProvider = purposeTranslationsLoaderProvider;
    }

    @Override
    public VendorRepository get() {
        return provideRepository(this.factory, (ConfigurationRepository) this.configurationRepositoryProvider.get(), (LanguageTextManager) this.languageTextManagerProvider.get(), (PurposeTranslationsLoader) this.purposeTranslationsLoaderProvider.get());
    }

    public static ServiceFactory create(ComponentFactory2 componentFactory2, Provider configurationRepositoryProvider, Provider languageTextManagerProvider, Provider purposeTranslationsLoaderProvider) {
        return new ServiceFactory(componentFactory2, configurationRepositoryProvider, languageTextManagerProvider, purposeTranslationsLoaderProvider);
    }

    public static VendorRepository provideRepository(ComponentFactory2 componentFactory2, ConfigurationRepository configurationRepository, LanguageTextManager languageTextManager, PurposeTranslationsLoader purposeTranslationsLoader) {
        // Unlike the constructor-based factories, the result comes from createVendorRepository.
        // checkNotNullFromProvides throws a NullPointerException if that method returns null.
        return Preconditions.checkNotNullFromProvides(componentFactory2.createVendorRepository(configurationRepository, languageTextManager, purposeTranslationsLoader));
    }
}
