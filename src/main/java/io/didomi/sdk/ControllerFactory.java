/*
 * Builds a PurposesViewModel from twelve dependencies. create keeps one Provider per dependency.
 * get resolves them all on each call, casts each result to its constructor type and forwards them
 * to newInstance, which calls the PurposesViewModel constructor. The only ordering the code
 * depends on is the parameter order shared by the constructor, create, the newInstance call in get
 * and newInstance itself. Fields are read only inside get.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;
import io.didomi.sdk.apiEvents.ApiEventsRepository;

/**
 * Fields are declared alphabetically and have no ordering role; only their pairing with the
 * matching cast in get matters.
 */
public final class ControllerFactory implements Factory {
    private final Provider apiEventsRepositoryProvider;
    private final Provider configurationRepositoryProvider;
    private final Provider consentRepositoryProvider;
    private final Provider consentSheetStateProvider;
    private final Provider consentStatusProvider;
    private final Provider consentUiControllerProvider;
    private final Provider eventDispatcherProvider;
    private final Provider languageTextManagerProvider;
    /**
     * This field is a Provider that yields a LogoProvider, not the LogoProvider itself. get casts
     * the resolved value before passing it on.
     */
    private final Provider logoProvider;
    private final Provider sdkUrlConfigProvider;
    private final Provider userStatusRepositoryProvider;
    private final Provider vendorRepositoryProvider;

    /**
     * The parameter order here, with the configuration repository second, the SDK URL config
     * fourth and the consent UI controller last, must match create. Swapping two Providers of
     * different types surfaces only as a ClassCastException in get.
     */
    private ControllerFactory(Provider apiEventsRepositoryProvider, Provider configurationRepositoryProvider, Provider consentRepositoryProvider, Provider sdkUrlConfigProvider, Provider eventDispatcherProvider, Provider languageTextManagerProvider, Provider consentStatusProvider, Provider userStatusRepositoryProvider, Provider consentSheetStateProvider, Provider vendorRepositoryProvider, Provider logoProvider, Provider consentUiControllerProvider) {
        this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.sdkUrlConfigProvider = sdkUrlConfigProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.languageTextManagerProvider = languageTextManagerProvider;
        this.consentStatusProvider = consentStatusProvider;
        this.userStatusRepositoryProvider = userStatusRepositoryProvider;
        this.consentSheetStateProvider = consentSheetStateProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
        this.logoProvider = logoProvider;
        this.consentUiControllerProvider = consentUiControllerProvider;
    }

    @Override
    public PurposesViewModel get() {
        // Each call builds a new PurposesViewModel and resolves all twelve Providers in
        // constructor order. If resolving one Provider fails, no view model is created.
        return newInstance((ApiEventsRepository) this.apiEventsRepositoryProvider.get(), (ConfigurationRepository) this.configurationRepositoryProvider.get(), (ConsentRepository) this.consentRepositoryProvider.get(), (SdkUrlConfig) this.sdkUrlConfigProvider.get(), (EventDispatcher) this.eventDispatcherProvider.get(), (LanguageTextManager) this.languageTextManagerProvider.get(), (ConsentStatus2) this.consentStatusProvider.get(), (UserStatusRepository) this.userStatusRepositoryProvider.get(), (ConsentSheetState) this.consentSheetStateProvider.get(), (VendorRepository) this.vendorRepositoryProvider.get(), (LogoProvider) this.logoProvider.get(), (ConsentUiController) this.consentUiControllerProvider.get());
    }

    public static ControllerFactory create(Provider apiEventsRepositoryProvider, Provider configurationRepositoryProvider, Provider consentRepositoryProvider, Provider sdkUrlConfigProvider, Provider eventDispatcherProvider, Provider languageTextManagerProvider, Provider consentStatusProvider, Provider userStatusRepositoryProvider, Provider consentSheetStateProvider, Provider vendorRepositoryProvider, Provider logoProvider, Provider consentUiControllerProvider) {
        return new ControllerFactory(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, sdkUrlConfigProvider, eventDispatcherProvider, languageTextManagerProvider, consentStatusProvider, userStatusRepositoryProvider, consentSheetStateProvider, vendorRepositoryProvider, logoProvider, consentUiControllerProvider);
    }

    /**
     * Callers that already hold the twelve objects can build the view model directly through this
     * method. The argument order is the same as in get.
     */
    public static PurposesViewModel newInstance(ApiEventsRepository apiEventsRepository, ConfigurationRepository configurationRepository, ConsentRepository consentRepository, SdkUrlConfig sdkUrlConfig, EventDispatcher eventDispatcher, LanguageTextManager languageTextManager, ConsentStatus2 consentStatus, UserStatusRepository userStatusRepository, ConsentSheetState consentSheetState, VendorRepository vendorRepository, LogoProvider logoProvider, ConsentUiController consentUiController) {
        return new PurposesViewModel(apiEventsRepository, configurationRepository, consentRepository, sdkUrlConfig, eventDispatcher, languageTextManager, consentStatus, userStatusRepository, consentSheetState, vendorRepository, logoProvider, consentUiController);
    }
}
