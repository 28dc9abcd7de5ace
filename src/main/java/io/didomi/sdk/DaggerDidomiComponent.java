/*
 * Builds and holds the SDK's object graph. A Builder collects ten module or factory objects and
 * fills in defaults for the optional ones. It then passes them to DidomiComponentImpl, whose
 * constructor wires one provider per dependency in three ordered passes. Most providers are
 * wrapped in DoubleCheck, so each yields one cached instance for the life of that component, while
 * helpers such as ThemeProvider are built fresh on every request. Two dependencies,
 * consentTokenManager and dcsRepository, sit on cycles and are bridged with DelegateFactory
 * placeholders that the second pass fills in. Afterwards the ViewInjector inject overloads push
 * objects into Didomi and the UI classes, and their get() calls are where the lazily built objects
 * first come into being.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.didomi.sdk.notice.ctv.CtvConsentPopupFragment;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.purpose.mobile.PurposesFooterView;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * Has no instance members of its own; callers start at builder() and receive a ViewInjector from
 * Builder.build().
 */
public final class DaggerDidomiComponent {
  /**
   * Returns a new, empty Builder on each call, so two builders never share inputs and their two
   * components keep separate singleton caches.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Concrete ViewInjector that owns every provider field. The fields are assigned only by the
   * constructor's three init passes, and a pass that reads a field not yet assigned would hand a
   * null reference to the factory instead of a provider.
   */
  private static final class DidomiComponentImpl implements ViewInjector {
    private final DidomiComponentImpl component = this;

    /**
     * Every provider field uses the raw dagger.internal.Provider type, so get() returns Object and
     * each use site casts to the concrete type; a provider yielding another type fails with
     * ClassCastException at that cast, not when the field is assigned.
     */
    dagger.internal.Provider appModuleProvider;

    dagger.internal.Provider parametersProvider;

    dagger.internal.Provider configProvider;

    dagger.internal.Provider sdkUrlConfig;

    dagger.internal.Provider connectivityHelper;

    dagger.internal.Provider userAgentProvider;

    dagger.internal.Provider jsonHttpClient;

    dagger.internal.Provider remoteFilesHelper;

    dagger.internal.Provider configurationRepository;

    dagger.internal.Provider eventDispatcher;

    dagger.internal.Provider userState;

    dagger.internal.Provider consentPreferencesMigrator;

    dagger.internal.Provider localeResources;

    dagger.internal.Provider languageTextManager;

    dagger.internal.Provider purposeTranslationsLoader;

    dagger.internal.Provider vendorRepository;

    dagger.internal.Provider consentTokenManager;

    dagger.internal.Provider purposeStatusRepository;

    dagger.internal.Provider consentStorageManager;

    dagger.internal.Provider sharedPreferences;

    dagger.internal.Provider googleAdditionalConsentHandler;

    dagger.internal.Provider dcsRepository;

    dagger.internal.Provider reflectionHelper;

    dagger.internal.Provider scriptEvaluator;

    dagger.internal.Provider gppEncoder;

    dagger.internal.Provider gppStorage;

    dagger.internal.Provider userIdStore;

    dagger.internal.Provider userStatusRepository;

    dagger.internal.Provider consentStateProvider;

    dagger.internal.Provider consentDataProvider;

    dagger.internal.Provider fragmentProvider;

    dagger.internal.Provider vendorFragmentProvider;

    dagger.internal.Provider legIntFragmentProvider;

    dagger.internal.Provider detailFragmentProvider;

    dagger.internal.Provider gcmConsentManager;

    dagger.internal.Provider consentAccessProvider;

    dagger.internal.Provider apiEventsFactory;

    dagger.internal.Provider apiEventsRepository;

    dagger.internal.Provider googleManager;

    dagger.internal.Provider consentRepository;

    dagger.internal.Provider syncRepository;

    dagger.internal.Provider syncManager;

    dagger.internal.Provider remoteProvider;

    dagger.internal.Provider multiUserSyncManager;

    dagger.internal.Provider uiStateRepository;

    dagger.internal.Provider consentSheetState;

    dagger.internal.Provider consentStatus;

    dagger.internal.Provider consentUiController;

    dagger.internal.Provider dispatcherProvider;

    dagger.internal.Provider logoProvider;

    dagger.internal.Provider purposesViewModel;

    dagger.internal.Provider vendorDetails;

    dagger.internal.Provider vendorDetailsViewModel;

    dagger.internal.Provider purposeViewModel;

    dagger.internal.Provider dataProcessingDetailViewModel;

    dagger.internal.Provider preferencesViewModel;

    dagger.internal.Provider vendorListViewModel;

    dagger.internal.Provider additionalDataProcessingItem;

    dagger.internal.Provider vendorDetailsItemsProvider;

    dagger.internal.Provider spannableDescriptionBuilder;

    dagger.internal.Provider disclosureContentModel;

    dagger.internal.Provider consentViewModel;

    dagger.internal.Provider vendorsViewModel;

    dagger.internal.Provider userInformationViewModel;

    dagger.internal.Provider deviceStorageDisclosureFormatter;

    /**
     * Receives the ten Builder inputs, already null-checked or defaulted by build(), and forwards
     * all of them to each init pass even though each pass reads only some of them.
     */
    DidomiComponentImpl(SdkInitializer sdkInitializerParam, AppModule appModuleParam,
        ComponentFactory4 componentFactory4Param,
        DidomiInitializationDependencies didomiInitializationDependenciesParam,
        EvaluatorFactory evaluatorFactoryParam, ComponentFactory2 componentFactory2Param,
        EventsRepositoryHolder eventsRepositoryHolderParam,
        ComponentFactory5 componentFactory5Param, SdkComponentFactory sdkComponentFactoryParam,
        LazyComponentFactory lazyComponentFactoryParam) {

      // The three passes must run in this order: initializeServices reads providers set here, such
      // as configurationRepository and the consentTokenManager placeholder, and
      // initializeViewModels reads consentUiController and apiEventsRepository from the services
      // pass.
      initializeCore(sdkInitializerParam, appModuleParam, componentFactory4Param, didomiInitializationDependenciesParam, evaluatorFactoryParam, componentFactory2Param, eventsRepositoryHolderParam, componentFactory5Param, sdkComponentFactoryParam, lazyComponentFactoryParam);
      // Besides adding providers, this pass sets the delegates of both DelegateFactory
      // placeholders, so after it returns a get() on consentTokenManager or dcsRepository resolves
      // to a real instance.
      initializeServices(sdkInitializerParam, appModuleParam, componentFactory4Param, didomiInitializationDependenciesParam, evaluatorFactoryParam, componentFactory2Param, eventsRepositoryHolderParam, componentFactory5Param, sdkComponentFactoryParam, lazyComponentFactoryParam);
      // Final pass; besides the earlier providers it needs only logoProvider, which it assigns
      // itself before the view-model providers that take it.
      initializeViewModels(sdkInitializerParam, appModuleParam, componentFactory4Param, didomiInitializationDependenciesParam, evaluatorFactoryParam, componentFactory2Param, eventsRepositoryHolderParam, componentFactory5Param, sdkComponentFactoryParam, lazyComponentFactoryParam);
    }

    /**
     * Builds a fresh NoticeViewModel on each call from nine shared singletons, so each notice
     * fragment gets its own view model while all of them read the same repositories; the first
     * call also forces creation of any of those singletons not yet built.
     */
    NoticeViewModel newNoticeHelper() {
      return new NoticeViewModel((ConfigurationRepository) configurationRepository.get(), (ConsentRepository) consentRepository.get(), (EventDispatcher) eventDispatcher.get(), (VendorRepository) vendorRepository.get(), (LocaleResources) localeResources.get(), (LanguageTextManager) languageTextManager.get(), (LogoProvider) logoProvider.get(), (ConsentUiController) consentUiController.get(), (UserState) userState.get());
    }

    /**
     * Same inputs as newNoticeHelper plus uiStateRepository, ten arguments in all; each call
     * yields a new NoticeFooterViewModel, injected into CtvConsentPopupFragment and
     * QrCodeFragment.
     */
    NoticeFooterViewModel newPurposeHelper() {
      return new NoticeFooterViewModel((ConfigurationRepository) configurationRepository.get(), (ConsentRepository) consentRepository.get(), (EventDispatcher) eventDispatcher.get(), (VendorRepository) vendorRepository.get(), (LocaleResources) localeResources.get(), (LanguageTextManager) languageTextManager.get(), (LogoProvider) logoProvider.get(), (ConsentUiController) consentUiController.get(), (UiStateRepository) uiStateRepository.get(), (UserState) userState.get());
    }

    /**
     * Not cached: each view or fragment that asks receives its own ThemeProvider, although all of
     * them wrap the same configurationRepository and localeResources singletons.
     */
    ThemeProvider newThemeProvider() {
      return new ThemeProvider((ConfigurationRepository) configurationRepository.get(), (LocaleResources) localeResources.get());
    }

    /**
     * Creates a new ConsentModel per call from eleven shared providers, including the
     * SharedPreferences singleton; WebViewUiFragment and WebNoticeController each call it, so they
     * never share one ConsentModel.
     */
    ConsentModel newConsentModel() {
      return new ConsentModel((ConfigurationRepository) configurationRepository.get(), (SdkUrlConfig) sdkUrlConfig.get(), (UserIdStore) userIdStore.get(), (ConsentRepository) consentRepository.get(), (EventDispatcher) eventDispatcher.get(), (LanguageTextManager) languageTextManager.get(), (LogoProvider) logoProvider.get(), (ConsentUiController) consentUiController.get(), (ConsentSheetState) consentSheetState.get(), (SharedPreferences) sharedPreferences.get(), (UserState) userState.get());
    }

    /**
     * Registers configuration, networking, locale, vendor and storage providers. Nothing is
     * instantiated here; each line only wraps a factory that keeps references to earlier
     * providers, so a line may name any provider assigned above it, but one assigned below only
     * through a DelegateFactory placeholder.
     */
    private void initializeCore(final SdkInitializer sdkInitializerParam,
        final AppModule appModuleParam, final ComponentFactory4 componentFactory4Param,
        final DidomiInitializationDependencies didomiInitializationDependenciesParam,
        EvaluatorFactory evaluatorFactoryParam, ComponentFactory2 componentFactory2Param,
        final EventsRepositoryHolder eventsRepositoryHolderParam,
        final ComponentFactory5 componentFactory5Param,
        final SdkComponentFactory sdkComponentFactoryParam,
        final LazyComponentFactory lazyComponentFactoryParam) {
      // DoubleCheck runs the wrapped factory at most once per component, guarded by double-checked
      // locking, and hands back that same instance on every later get().
      this.appModuleProvider = DoubleCheck.provider(AppModuleFactory.create(appModuleParam));
      // parametersProvider and configProvider both come from the same
      // didomiInitializationDependencies object but are cached in two separate DoubleCheck
      // wrappers.
      this.parametersProvider = DoubleCheck.provider(DidomiInitializeParametersFactory.create(didomiInitializationDependenciesParam));
      this.configProvider = DoubleCheck.provider(ConfigProviderFactory.create(didomiInitializationDependenciesParam));
      // sdkUrlConfig takes appModule, parameters and config, which is why it has to follow the
      // three assignments above.
      this.sdkUrlConfig = DoubleCheck.provider(SdkUrlConfigFactory.create(componentFactory4Param, appModuleProvider, parametersProvider, configProvider));
      this.connectivityHelper = DoubleCheck.provider(ConnectivityHelperFactory.create(componentFactory4Param, appModuleProvider));
      this.userAgentProvider = DoubleCheck.provider(UserAgentProviderFactory.create(didomiInitializationDependenciesParam));
      this.jsonHttpClient = DoubleCheck.provider(JsonHttpClientFactory.create(componentFactory4Param, userAgentProvider));
      // IoDispatcherFactory.create() is called inline here and again in later lines, each call
      // producing a separate factory object rather than a value stored in a field.
      this.remoteFilesHelper = DoubleCheck.provider(RemoteFilesHelperFactory.create(componentFactory4Param, appModuleProvider, connectivityHelper, jsonHttpClient, IoDispatcherFactory.create()));
      // Many later providers take configurationRepository; it needs remoteFilesHelper and
      // sdkUrlConfig, so the whole networking chain above must be assigned first.
      this.configurationRepository = DoubleCheck.provider(SdkCoreFactory.create(sdkInitializerParam, appModuleProvider, sdkUrlConfig, configProvider, parametersProvider, remoteFilesHelper));
      this.eventDispatcher = DoubleCheck.provider(EventDispatcherFactory.create(eventsRepositoryHolderParam));
      this.userState = DoubleCheck.provider(ProviderFactory.create(didomiInitializationDependenciesParam));
      // consentPreferencesMigrator is built through componentFactory2Param, one of the inputs
      // build() fills with a default when the caller leaves it unset.
      this.consentPreferencesMigrator = DoubleCheck.provider(ConsentPreferencesFactory.create(componentFactory2Param, configurationRepository));
      this.localeResources = DoubleCheck.provider(LocaleResourcesFactory.create(componentFactory4Param, appModuleProvider));
      // languageTextManager needs localeResources from the line above and configurationRepository,
      // so it cannot move earlier.
      this.languageTextManager = DoubleCheck.provider(DidomiInitializerFactory.create(configurationRepository, localeResources, parametersProvider));
      this.purposeTranslationsLoader = DoubleCheck.provider(PurposeTranslationsFactory.create(componentFactory2Param, remoteFilesHelper, sdkUrlConfig, languageTextManager, configurationRepository));
      // vendorRepository depends on purposeTranslationsLoader, so the translation loader on the
      // line above must exist first.
      this.vendorRepository = DoubleCheck.provider(ServiceFactory.create(componentFactory2Param, configurationRepository, languageTextManager, purposeTranslationsLoader));
      // Placeholder for a cyclic dependency; its delegate is set in initializeServices.
      this.consentTokenManager = new DelegateFactory<>();
      // purposeStatusRepository captures the consentTokenManager placeholder. It may hold the reference now
      // but must not call get() until initializeServices has set the delegate. Dagger's
      // DelegateFactory throws IllegalStateException if get() runs before a delegate is set.
      this.purposeStatusRepository = DoubleCheck.provider(RecordProviderFactory.create(configurationRepository, vendorRepository, consentTokenManager));
      // consentStorageManager takes configurationRepository and userState; the sharedPreferences
      // provider on the next line depends on it.
      this.consentStorageManager = DoubleCheck.provider(RepositoryFactory.create(configurationRepository, userState));
      // Uses appModuleParam directly rather than appModuleProvider, and needs
      // consentStorageManager, which is why that was assigned on the line above.
      this.sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam, consentStorageManager));
      // Receives purposeStatusRepository, which holds the consentTokenManager placeholder, so no
      // get() on googleAdditionalConsentHandler should happen before initializeServices has set
      // that delegate.
      this.googleAdditionalConsentHandler = DoubleCheck.provider(ConfigStoreFactory.create(configurationRepository, vendorRepository, purposeStatusRepository, sharedPreferences));
      // Second cycle placeholder: userStatusRepository receives it before its real provider
      // exists, and initializeServices sets its delegate only after consentTokenManager's, because
      // the real dcsRepository factory needs consentTokenManager.
      this.dcsRepository = new DelegateFactory<>();
      // Not wrapped in DoubleCheck, so nothing is cached at this level and each get() goes back to
      // TokenProviderFactory; scriptEvaluator and the four fragment providers all take it.
      this.reflectionHelper = TokenProviderFactory.create(eventDispatcher);
      // The single scriptEvaluator instance later backs gppEncoder, consentStateProvider and
      // consentAccessProvider, so they all share one evaluator per component.
      this.scriptEvaluator = DoubleCheck.provider(ScriptEvaluatorFactory.create(evaluatorFactoryParam, configurationRepository, appModuleProvider, sdkUrlConfig, reflectionHelper, IoDispatcherFactory.create()));
      this.gppEncoder = DoubleCheck.provider(GppEncoderFactory.create(appModuleProvider, scriptEvaluator));
    }

    /**
     * Builds storage, consent, sync and UI-controller providers and closes both cycles. The
     * required sequence is: userStatusRepository and gcmConsentManager take the still-empty
     * placeholders, then consentTokenManager's delegate is set, then dcsRepository's delegate,
     * whose real factory needs consentTokenManager.
     */
    private void initializeServices(final SdkInitializer sdkInitializerParam,
        final AppModule appModuleParam, final ComponentFactory4 componentFactory4Param,
        final DidomiInitializationDependencies didomiInitializationDependenciesParam,
        EvaluatorFactory evaluatorFactoryParam, ComponentFactory2 componentFactory2Param,
        final EventsRepositoryHolder eventsRepositoryHolderParam,
        final ComponentFactory5 componentFactory5Param,
        final SdkComponentFactory sdkComponentFactoryParam,
        final LazyComponentFactory lazyComponentFactoryParam) {
      // gppStorage needs gppEncoder and sharedPreferences from initializeCore, which is one reason
      // that pass runs first.
      this.gppStorage = DoubleCheck.provider(GppStorageFactory.create(configurationRepository, sharedPreferences, gppEncoder));
      this.userIdStore = DoubleCheck.provider(UserIdStoreFactory.create(sharedPreferences));
      this.userStatusRepository = DoubleCheck.provider(PreferencesFactory.create(configurationRepository, googleAdditionalConsentHandler, dcsRepository, gppStorage, consentPreferencesMigrator, purposeStatusRepository, consentTokenManager, userIdStore, vendorRepository, sharedPreferences));
      this.consentStateProvider = DoubleCheck.provider(ConsentStateFactory.create(appModuleProvider, scriptEvaluator));
      this.consentDataProvider = DoubleCheck.provider(ConsentDataFactory.create(configurationRepository, consentStateProvider));
      // The four fragment providers are not wrapped in DoubleCheck, so gcmConsentManager receives
      // factories that may yield a new object on every get().
      this.fragmentProvider = ModuleProvidesFactory.create(lazyComponentFactoryParam, configurationRepository, eventDispatcher, reflectionHelper);
      this.vendorFragmentProvider = VendorFragmentProviderFactory.create(lazyComponentFactoryParam, appModuleProvider, configurationRepository, eventDispatcher, reflectionHelper);
      this.legIntFragmentProvider = LegIntFragmentProviderFactory.create(lazyComponentFactoryParam, appModuleProvider, configurationRepository, eventDispatcher, reflectionHelper);
      this.detailFragmentProvider = DetailFragmentProviderFactory.create(lazyComponentFactoryParam, appModuleProvider, configurationRepository, eventDispatcher, reflectionHelper);
      // gcmConsentManager lies on the cycle: it needs userStatusRepository, which holds
      // consentTokenManager, while consentTokenManager's own factory on the next line needs
      // gcmConsentManager; the placeholder is what allows this line to come first.
      this.gcmConsentManager = DoubleCheck.provider(GcmConsentManagerFactory.create(configurationRepository, userStatusRepository, consentDataProvider, IoDispatcherFactory.create(), fragmentProvider, vendorFragmentProvider, legIntFragmentProvider, detailFragmentProvider));
      // Fills the consentTokenManager placeholder with a DoubleCheck-wrapped factory, so every
      // earlier holder now resolves to one shared instance. DelegateFactory.setDelegate throws
      // IllegalStateException if a delegate is already set, so this must run exactly once per
      // component.
      DelegateFactory.setDelegate(consentTokenManager, DoubleCheck.provider(ConsentTokenManagerFactory.create(configurationRepository, consentPreferencesMigrator, userState, vendorRepository, gcmConsentManager, sharedPreferences)));
      // Must be assigned before the next line, because the real dcsRepository factory takes
      // consentAccessProvider as an input.
      this.consentAccessProvider = DoubleCheck.provider(ConsentAccessFactory.create(appModuleProvider, scriptEvaluator));
      DelegateFactory.setDelegate(dcsRepository, DoubleCheck.provider(ConsentViewModelFactory3.create(configurationRepository, eventDispatcher, userState, consentTokenManager, userIdStore, consentAccessProvider, sharedPreferences, sdkUrlConfig, jsonHttpClient)));
      // Comes after both delegates are set, so apiEventsFactory is the first provider here that
      // receives dcsRepository and consentTokenManager already complete.
      this.apiEventsFactory = DoubleCheck.provider(ApiEventsFactory.create(configurationRepository, dcsRepository, googleAdditionalConsentHandler, consentPreferencesMigrator, userState, consentTokenManager, userAgentProvider, userIdStore, sdkUrlConfig, sharedPreferences));
      // apiEventsRepository wraps apiEventsFactory together with connectivity, URL and HTTP
      // providers; consentRepository and several view models below need it.
      this.apiEventsRepository = DoubleCheck.provider(ApiEventsFactory2.create(apiEventsFactory, configurationRepository, connectivityHelper, sdkUrlConfig, dcsRepository, vendorRepository, jsonHttpClient, IoDispatcherFactory.create()));
      // googleManager merges the googleAdditionalConsentHandler and gcmConsentManager singletons
      // into one provider that consentRepository takes.
      this.googleManager = DoubleCheck.provider(ComponentFactory3.create(googleAdditionalConsentHandler, gcmConsentManager));
      // Gathers fifteen inputs, including both former placeholders and the evaluatorFactoryParam
      // module itself; the resulting ConsentRepository singleton is shared by the notice helpers,
      // the sync managers and the view models.
      this.consentRepository = DoubleCheck.provider(ConsentRepositoryModuleFactory.create(evaluatorFactoryParam, apiEventsRepository, configurationRepository, dcsRepository, eventDispatcher, googleManager, gppStorage, consentPreferencesMigrator, purposeStatusRepository, consentTokenManager, userStatusRepository, vendorRepository, languageTextManager, sharedPreferences, IoDispatcherFactory.create()));
      this.syncRepository = DoubleCheck.provider(ServiceFactory2.create(configurationRepository, sdkUrlConfig, jsonHttpClient));
      // syncManager needs consentRepository and apiEventsRepository, so it has to follow both of
      // them.
      this.syncManager = DoubleCheck.provider(ManagerFactory.create(configurationRepository, consentRepository, dcsRepository, userState, syncRepository, consentTokenManager, userAgentProvider, userIdStore, sdkUrlConfig, eventDispatcher, apiEventsRepository, IoDispatcherFactory.create()));
      this.remoteProvider = DoubleCheck.provider(RemoteProviderFactory.create(configurationRepository, sdkUrlConfig, jsonHttpClient));
      // multiUserSyncManager receives two dispatcher factories, DispatcherFactory.create() and
      // IoDispatcherFactory.create(), plus remoteProvider from the line above.
      this.multiUserSyncManager = DoubleCheck.provider(MultiUserSyncManagerFactory.create(configurationRepository, userState, consentRepository, consentTokenManager, sdkUrlConfig, userStatusRepository, userAgentProvider, userIdStore, remoteProvider, dcsRepository, consentStorageManager, sharedPreferences, DispatcherFactory.create(), IoDispatcherFactory.create()));
      // uiStateRepository depends only on componentFactory2Param, yet it sits here because it is
      // used only by newPurposeHelper and injectDidomi.
      this.uiStateRepository = DoubleCheck.provider(VendorRepositoryFactory.create(componentFactory2Param));
      // consentSheetState and consentStatus come from componentFactory5Param, which build() always
      // creates itself, since Builder has no setter for it.
      this.consentSheetState = DoubleCheck.provider(ConsentSheetStateFactory.create(componentFactory5Param, sdkUrlConfig, configurationRepository));
      this.consentStatus = DoubleCheck.provider(ConsentStatusFactory.create(componentFactory5Param));
      // consentUiController is assigned last in this pass; initializeViewModels passes it to
      // purposesViewModel and preferencesViewModel, and the new... helpers also read it.
      this.consentUiController = DoubleCheck.provider(ConsentServiceFactory.create(sdkComponentFactoryParam, configurationRepository, eventDispatcher, apiEventsRepository, consentRepository, consentSheetState, consentStatus, sharedPreferences));
    }

    /**
     * Registers UI-facing providers. They are resolved only by the inject methods, so each is
     * instantiated when the first object needing it is injected.
     */
    private void initializeViewModels(final SdkInitializer sdkInitializerParam,
        final AppModule appModuleParam, final ComponentFactory4 componentFactory4Param,
        final DidomiInitializationDependencies didomiInitializationDependenciesParam,
        EvaluatorFactory evaluatorFactoryParam, ComponentFactory2 componentFactory2Param,
        final EventsRepositoryHolder eventsRepositoryHolderParam,
        final ComponentFactory5 componentFactory5Param,
        final SdkComponentFactory sdkComponentFactoryParam,
        final LazyComponentFactory lazyComponentFactoryParam) {
      // dispatcherProvider has no DoubleCheck wrapper and is read only by logoProvider on the next
      // line.
      this.dispatcherProvider = DispatcherProvider.create(IoDispatcherFactory.create());
      // Assigned first in this pass because most of the view-model providers below take
      // logoProvider as an input.
      this.logoProvider = DoubleCheck.provider(LogoProviderFactory.create(componentFactory5Param, configurationRepository, sdkUrlConfig, dispatcherProvider, IoDispatcherFactory.create()));
      // purposesViewModel and preferencesViewModel receive the same twelve inputs in the same
      // order but come from different factories, so they are two separate cached instances.
      this.purposesViewModel = DoubleCheck.provider(ControllerFactory.create(apiEventsRepository, configurationRepository, consentRepository, sdkUrlConfig, eventDispatcher, languageTextManager, consentStatus, userStatusRepository, consentSheetState, vendorRepository, logoProvider, consentUiController));
      // vendorDetails has no DoubleCheck wrapper, so vendorDetailsViewModel and vendorsViewModel
      // may each receive their own object from it.
      this.vendorDetails = VendorDetails.create(configurationRepository, localeResources);
      // This one cached instance is what every TV injector below receives under the
      // TvVendorDetailsViewModel type, so all those TV screens share it.
      this.vendorDetailsViewModel = DoubleCheck.provider(VendorDetailsViewModelFactory.create(apiEventsRepository, configurationRepository, eventDispatcher, languageTextManager, vendorDetails, consentStatus, vendorRepository, logoProvider, localeResources, IoDispatcherFactory.create()));
      this.purposeViewModel = DoubleCheck.provider(PurposeViewModelFactory.create(configurationRepository, eventDispatcher, logoProvider, languageTextManager));
      this.dataProcessingDetailViewModel = DoubleCheck.provider(DataProcessingDetailViewModelFactory.create(configurationRepository, languageTextManager, logoProvider));
      this.preferencesViewModel = DoubleCheck.provider(PreferencesViewModelFactory.create(apiEventsRepository, configurationRepository, consentRepository, sdkUrlConfig, eventDispatcher, languageTextManager, consentStatus, userStatusRepository, consentSheetState, vendorRepository, logoProvider, consentUiController));
      // vendorListViewModel and vendorDetailsItemsProvider take the same four inputs in the same
      // order but are cached separately.
      this.vendorListViewModel = DoubleCheck.provider(ConsentRepositoryFactory.create(configurationRepository, vendorRepository, languageTextManager, logoProvider));
      this.additionalDataProcessingItem = DoubleCheck.provider(ComponentFactory.create(configurationRepository, eventDispatcher, logoProvider, languageTextManager));
      this.vendorDetailsItemsProvider = DoubleCheck.provider(VendorDetailsItemsFactory.create(configurationRepository, vendorRepository, languageTextManager, logoProvider));
      this.spannableDescriptionBuilder = DoubleCheck.provider(SpannableDescriptionBuilderFactory.create(configurationRepository, languageTextManager, logoProvider, localeResources));
      this.disclosureContentModel = DoubleCheck.provider(ConsentViewModelFactory2.create(configurationRepository, languageTextManager, vendorRepository, logoProvider));
      // consentViewModel and userInformationViewModel receive identical six inputs yet are two
      // distinct singletons, one for UserInfoDialogFragment and one for TvPreferencesFragment2.
      this.consentViewModel = DoubleCheck.provider(ConsentViewModelFactory.create(configurationRepository, consentRepository, sdkUrlConfig, languageTextManager, userIdStore, logoProvider));
      this.vendorsViewModel = DoubleCheck.provider(VendorsViewModelFactory.create(apiEventsRepository, configurationRepository, eventDispatcher, languageTextManager, vendorDetails, consentStatus, vendorRepository, logoProvider, IoDispatcherFactory.create()));
      this.userInformationViewModel = DoubleCheck.provider(ConsentManagerFactory.create(configurationRepository, consentRepository, sdkUrlConfig, languageTextManager, userIdStore, logoProvider));
      this.deviceStorageDisclosureFormatter = DoubleCheck.provider(ResponseProviderFactory.create(configurationRepository, languageTextManager, vendorRepository, logoProvider));
    }

    /**
     * Gives the Didomi instance its core services through repeated calls to the overloaded
     * DidomiMembersInjector.inject; the cast on each get() is what selects the matching overload.
     * On a fresh component these are the first get() calls on many DoubleCheck providers, so much
     * of the graph is instantiated here.
     */
    private Didomi injectDidomi(Didomi instance) {
      // Runs only after the constructor has finished, so both placeholders already have delegates
      // and the later get() calls on dcsRepository and consentTokenManager resolve normally.
      DidomiMembersInjector.inject(instance, (io.didomi.sdk.apiEvents.ApiEventsRepository) apiEventsRepository.get());
      DidomiMembersInjector.inject(instance, (ConfigurationRepository) configurationRepository.get());
      DidomiMembersInjector.inject(instance, (PurposeTranslationsLoader) purposeTranslationsLoader.get());
      DidomiMembersInjector.inject(instance, (ConnectivityHelper) connectivityHelper.get());
      DidomiMembersInjector.inject(instance, (ConsentRepository) consentRepository.get());
      DidomiMembersInjector.inject(instance, (SdkUrlConfig) sdkUrlConfig.get());
      DidomiMembersInjector.inject(instance, (GcmConsentManager) gcmConsentManager.get());
      DidomiMembersInjector.inject(instance, (JsonHttpClient) jsonHttpClient.get());
      DidomiMembersInjector.inject(instance, (LanguageTextManager) languageTextManager.get());
      DidomiMembersInjector.inject(instance, (RemoteFilesHelper) remoteFilesHelper.get());
      DidomiMembersInjector.inject(instance, (LocaleResources) localeResources.get());
      DidomiMembersInjector.inject(instance, (SharedPreferences) sharedPreferences.get());
      DidomiMembersInjector.inject(instance, (SyncManager) syncManager.get());
      DidomiMembersInjector.inject(instance, (MultiUserSyncManager) multiUserSyncManager.get());
      DidomiMembersInjector.inject(instance, (ConsentPreferencesMigrator) consentPreferencesMigrator.get());
      DidomiMembersInjector.inject(instance, (UiStateRepository) uiStateRepository.get());
      DidomiMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      DidomiMembersInjector.inject(instance, (ConsentStatus2) consentStatus.get());
      DidomiMembersInjector.inject(instance, (UserStatusRepository) userStatusRepository.get());
      DidomiMembersInjector.inject(instance, (UserIdStore) userIdStore.get());
      DidomiMembersInjector.inject(instance, (ConsentStorageManager) consentStorageManager.get());
      DidomiMembersInjector.inject(instance, (VendorRepository) vendorRepository.get());
      DidomiMembersInjector.inject(instance, (ConsentUiController) consentUiController.get());
      DidomiMembersInjector.inject(instance, (DcsRepository) dcsRepository.get());
      // consentTokenManager.get() goes through the DelegateFactory to its DoubleCheck delegate,
      // returning the same instance that the repositories above were built with.
      DidomiMembersInjector.inject(instance, (ConsentTokenManager) consentTokenManager.get());
      DidomiMembersInjector.inject(instance, (ScriptEvaluator) scriptEvaluator.get());
      // The two dispatchers come from static provide methods, not from stored provider fields, so
      // they bypass this component's DoubleCheck caching.
      DidomiMembersInjector.inject(instance, IoDispatcherFactory.provideIoDispatcher());
      DidomiMembersInjector.injectDispatcher(instance, DispatcherFactory.provideDispatcher());
      // Returns the same object it was given; the caller in inject(Didomi) ignores the result.
      return instance;
    }

    /**
     * Each ViewInjector override forwards to a private inject helper and discards its return
     * value, which is simply the argument passed in.
     */
    @Override
    public void inject(Didomi didomi) {
      injectDidomi(didomi);
    }

    @Override
    public void inject(TVPreferencesDialogActivity tvPreferencesDialogActivity) {
      injectTvPreferencesDialogActivity(tvPreferencesDialogActivity);
    }

    @Override
    public void inject(ConsentNoticeBottomFragment consentNoticeBottomFragment) {
      injectConsentNoticeBottomFragment(consentNoticeBottomFragment);
    }

    @Override
    public void inject(ConsentNoticePopupFragment consentNoticePopupFragment) {
      injectConsentNoticePopupFragment(consentNoticePopupFragment);
    }

    @Override
    public void inject(WebViewUiFragment webViewUiFragment) {
      injectWebViewUiFragment(webViewUiFragment);
    }

    @Override
    public void inject(CtvConsentPopupFragment ctvConsentPopupFragment) {
      injectCtvConsentPopupFragment(ctvConsentPopupFragment);
    }

    @Override
    public void inject(QrCodeFragment qrCodeFragment) {
      injectQrCodeFragment(qrCodeFragment);
    }

    @Override
    public void inject(AdditionalDataProcessingDetailFragment additionalDataProcessingDetailFragment) {
      injectAdditionalDataProcessingDetailFragment(additionalDataProcessingDetailFragment);
    }

    @Override
    public void inject(ActionRow actionRow) {
      injectActionRow(actionRow);
    }

    @Override
    public void inject(PurposeCategoryFragment purposeCategoryFragment) {
      injectPurposeCategoryFragment(purposeCategoryFragment);
    }

    @Override
    public void inject(PurposeDetailFragment purposeDetailFragment) {
      injectPurposeDetailFragment(purposeDetailFragment);
    }

    @Override
    public void inject(PurposeVendorsFragment purposeVendorsFragment) {
      injectPurposeVendorsFragment(purposeVendorsFragment);
    }

    @Override
    public void inject(PurposesDialogFragment purposesDialogFragment) {
      injectPurposesDialogFragment(purposesDialogFragment);
    }

    @Override
    public void inject(DataProcessingDetailFragment dataProcessingDetailFragment) {
      injectDataProcessingDetailFragment(dataProcessingDetailFragment);
    }

    @Override
    public void inject(TvPreferencesFragment tvPreferencesFragment) {
      injectTvPreferencesFragment(tvPreferencesFragment);
    }

    @Override
    public void inject(PurposeListFragment purposeListFragment) {
      injectPurposeListFragment(purposeListFragment);
    }

    @Override
    public void inject(TvPurposeDetailFragment tvPurposeDetailFragment) {
      injectTvPurposeDetailFragment(tvPurposeDetailFragment);
    }

    @Override
    public void inject(TVPurposeListFragment tvPurposeListFragment) {
      injectTVPurposeListFragment(tvPurposeListFragment);
    }

    @Override
    public void inject(TVPreferencesFragment tvPreferencesFragment) {
      injectTVPreferencesFragment(tvPreferencesFragment);
    }

    @Override
    public void inject(TextFragment textFragment) {
      injectTextFragment(textFragment);
    }

    @Override
    public void inject(DeviceStorageDisclosureFragment deviceStorageDisclosureFragment) {
      injectDeviceStorageDisclosureFragment(deviceStorageDisclosureFragment);
    }

    @Override
    public void inject(DisclosureContentFragment disclosureContentFragment) {
      injectDisclosureContentFragment(disclosureContentFragment);
    }

    @Override
    public void inject(UserInfoDialogFragment userInfoDialogFragment) {
      injectUserInfoDialogFragment(userInfoDialogFragment);
    }

    @Override
    public void inject(VendorDetailFragment vendorDetailFragment) {
      injectVendorDetailFragment(vendorDetailFragment);
    }

    @Override
    public void inject(VendorsFragment vendorsFragment) {
      injectVendorsFragment(vendorsFragment);
    }

    @Override
    public void inject(TvPreferencesFragment2 tvPreferencesFragment2) {
      injectTvPreferencesFragment2(tvPreferencesFragment2);
    }

    @Override
    public void inject(TvAdditionalProcessingItem tvAdditionalProcessingItem) {
      injectTvAdditionalProcessingItem(tvAdditionalProcessingItem);
    }

    @Override
    public void inject(VendorLegalTypeFragment vendorLegalTypeFragment) {
      injectVendorLegalTypeFragment(vendorLegalTypeFragment);
    }

    /**
     * Gives the activity four shared singletons; each value goes to the method named beside it,
     * so, for example, injectVendors receives the ConsentSheetState and injectConsent the vendor
     * details view model.
     */
    private TVPreferencesDialogActivity injectTvPreferencesDialogActivity(
        TVPreferencesDialogActivity instance) {
      TVPreferencesDialogActivity_MembersInjector.injectPreferences(instance, (PurposesViewModel) purposesViewModel.get());
      TVPreferencesDialogActivity_MembersInjector.injectConsent(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      TVPreferencesDialogActivity_MembersInjector.injectVendors(instance, (ConsentSheetState) consentSheetState.get());
      TVPreferencesDialogActivity_MembersInjector.injectCallbacks(instance, (ConsentUiController) consentUiController.get());
      return instance;
    }

    @Override
    public void inject(ConsentTvItem consentTvItem) {
      injectConsentTvItem(consentTvItem);
    }

    @Override
    public void inject(TvVendorDetailFragment tvVendorDetailFragment) {
      injectTvVendorDetailFragment(tvVendorDetailFragment);
    }

    @Override
    public void inject(DataCategoryFragment dataCategoryFragment) {
      injectDataCategoryFragment(dataCategoryFragment);
    }

    @Override
    public void inject(DeviceStorageDisclosureFragment2 deviceStorageDisclosureFragment2) {
      injectDeviceStorageDisclosureFragment2(deviceStorageDisclosureFragment2);
    }

    /**
     * Both notice fragments receive the same four values, a fresh NoticeViewModel and
     * ThemeProvider per injection plus the shared consentSheetState and consentUiController; the
     * bottom and popup variants differ only in call order.
     */
    private ConsentNoticeBottomFragment injectConsentNoticeBottomFragment(
        ConsentNoticeBottomFragment instance) {
      ConsentNoticeBottomFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      ConsentNoticeBottomFragmentMembersInjector.inject(instance, newNoticeHelper());
      ConsentNoticeBottomFragmentMembersInjector.inject(instance, (ConsentUiController) consentUiController.get());
      ConsentNoticeBottomFragmentMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    @Override
    public void inject(RequiredLegalTypeItem requiredLegalTypeItem) {
      injectRequiredLegalTypeItem(requiredLegalTypeItem);
    }

    @Override
    public void inject(TvPreferencesQrFragment tvPreferencesQrFragment) {
      injectTvPreferencesQrFragment(tvPreferencesQrFragment);
    }

    @Override
    public void inject(TvQrCodeFragment2 tvQrCodeFragment2) {
      injectTvQrCodeFragment2(tvQrCodeFragment2);
    }

    @Override
    public void inject(TvVendorSwitchItem tvVendorSwitchItem) {
      injectTvVendorSwitchItem(tvVendorSwitchItem);
    }

    private ConsentNoticePopupFragment injectConsentNoticePopupFragment(
        ConsentNoticePopupFragment instance) {
      ConsentNoticePopupFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      ConsentNoticePopupFragmentMembersInjector.inject(instance, newNoticeHelper());
      ConsentNoticePopupFragmentMembersInjector.inject(instance, newThemeProvider());
      ConsentNoticePopupFragmentMembersInjector.inject(instance, (ConsentUiController) consentUiController.get());
      return instance;
    }

    @Override
    public void inject(TvQrCodeFragment tvQrCodeFragment) {
      injectTvQrCodeFragment(tvQrCodeFragment);
    }

    @Override
    public void inject(TvPreferencesDialogFragment tvPreferencesDialogFragment) {
      injectTvPreferencesDialogFragment(tvPreferencesDialogFragment);
    }

    @Override
    public void inject(DataProcessingView dataProcessingView) {
      injectDataProcessingView(dataProcessingView);
    }

    @Override
    public void inject(DidomiToggle didomiToggle) {
      injectDidomiToggle(didomiToggle);
    }

    /**
     * Each injection creates a new ConsentModel and ThemeProvider, while consentSheetState is the
     * instance shared across the UI.
     */
    private WebViewUiFragment injectWebViewUiFragment(WebViewUiFragment instance) {
      WebViewUiFragmentMembersInjector.inject(instance, newConsentModel());
      WebViewUiFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      WebViewUiFragmentMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    @Override
    public void inject(HeaderView headerView) {
      injectHeaderView(headerView);
    }

    @Override
    public void inject(PurposesFooterView purposesFooterView) {
      injectPurposesFooterView(purposesFooterView);
    }

    @Override
    public void inject(RetentionTimeView retentionTimeView) {
      injectRetentionTimeView(retentionTimeView);
    }

    /**
     * Receives a new NoticeFooterViewModel from newPurposeHelper, not the NoticeViewModel that the
     * mobile notice fragments get.
     */
    private CtvConsentPopupFragment injectCtvConsentPopupFragment(
        CtvConsentPopupFragment instance) {
      CtvConsentPopupFragmentMembersInjector.inject(instance, newPurposeHelper());
      CtvConsentPopupFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      CtvConsentPopupFragmentMembersInjector.inject(instance, (ConsentUiController) consentUiController.get());
      return instance;
    }

    @Override
    public void inject(BulletItemView bulletItemView) {
      injectBulletItemView(bulletItemView);
    }

    @Override
    public void inject(WebNoticeController webNoticeController) {
      injectWebNoticeController(webNoticeController);
    }

    /**
     * Sets a single member, a fresh NoticeFooterViewModel, through
     * ConsentItemViewMembersInjector.injectItemPresenter.
     */
    private QrCodeFragment injectQrCodeFragment(QrCodeFragment instance) {
      ConsentItemViewMembersInjector.injectItemPresenter(instance, newPurposeHelper());
      return instance;
    }

    /**
     * The injector method names do not match the values: injectThemeConfig receives the
     * purposeViewModel singleton and injectLocaleProvider receives consentSheetState, with only
     * injectThemeProvider getting a ThemeProvider.
     */
    private AdditionalDataProcessingDetailFragment injectAdditionalDataProcessingDetailFragment(
        AdditionalDataProcessingDetailFragment instance) {
      FragmentMembersInjector.injectThemeConfig(instance, (PurposeViewModel) purposeViewModel.get());
      FragmentMembersInjector.injectThemeProvider(instance, newThemeProvider());
      FragmentMembersInjector.injectLocaleProvider(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    private ActionRow injectActionRow(ActionRow instance) {
      ActionRowMembersInjector.inject(instance, (DataProcessingDetailViewModel) dataProcessingDetailViewModel.get());
      ActionRowMembersInjector.inject(instance, newThemeProvider());
      ActionRowMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    /**
     * PurposeCategoryFragment, PurposeDetailFragment and PurposesDialogFragment all receive the
     * one cached PreferencesViewModel, so they operate on the same instance.
     */
    private PurposeCategoryFragment injectPurposeCategoryFragment(PurposeCategoryFragment instance) {
      PurposeCategoryFragmentMembersInjector.inject(instance, (PreferencesViewModel) preferencesViewModel.get());
      PurposeCategoryFragmentMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    private PurposeDetailFragment injectPurposeDetailFragment(PurposeDetailFragment instance) {
      TargetMembersInjector.inject(instance, (PreferencesViewModel) preferencesViewModel.get());
      TargetMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    private PurposeVendorsFragment injectPurposeVendorsFragment(
        PurposeVendorsFragment instance) {
      PurposeVendorsFragmentMembersInjector.inject(instance, (VendorListViewModel) vendorListViewModel.get());
      PurposeVendorsFragmentMembersInjector.inject(instance, newThemeProvider());
      PurposeVendorsFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    private PurposesDialogFragment injectPurposesDialogFragment(
        PurposesDialogFragment instance) {
      PurposesDialogFragmentMembersInjector.inject(instance, (PreferencesViewModel) preferencesViewModel.get());
      PurposesDialogFragmentMembersInjector.inject(instance, newThemeProvider());
      PurposesDialogFragmentMembersInjector.inject(instance, (ConsentUiController) consentUiController.get());
      return instance;
    }

    /**
     * Gets the same cached purposesViewModel that the TV preference and purpose fragments receive,
     * plus the additionalDataProcessingItem singleton.
     */
    private DataProcessingDetailFragment injectDataProcessingDetailFragment(
        DataProcessingDetailFragment instance) {
      DataProcessingDetailFragmentMembersInjector.inject(instance, (PurposesViewModel) purposesViewModel.get());
      DataProcessingDetailFragmentMembersInjector.inject(instance, (AdditionalDataProcessingItem) additionalDataProcessingItem.get());
      return instance;
    }

    /**
     * Like the TV fragments that follow, this fragment receives the shared purposesViewModel
     * instance, not a copy of its own.
     */
    private TvPreferencesFragment injectTvPreferencesFragment(TvPreferencesFragment instance) {
      TvPreferencesFragmentMembersInjector.injectField(instance, (PurposesViewModel) purposesViewModel.get());
      return instance;
    }

    private PurposeListFragment injectPurposeListFragment(PurposeListFragment instance) {
      PurposeListFragmentMembersInjector.inject(instance, (VendorDetailsItemsProvider) vendorDetailsItemsProvider.get());
      return instance;
    }

    private TvPurposeDetailFragment injectTvPurposeDetailFragment(
        TvPurposeDetailFragment instance) {
      TvPurposeDetailFragmentMembersInjector.inject(instance, (PurposesViewModel) purposesViewModel.get());
      return instance;
    }

    private TVPurposeListFragment injectTVPurposeListFragment(TVPurposeListFragment instance) {
      TVPurposeListFragmentMembersInjector.inject(instance, (PurposesViewModel) purposesViewModel.get());
      TVPurposeListFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    private TVPreferencesFragment injectTVPreferencesFragment(TVPreferencesFragment instance) {
      ViewStateMembersInjector.injectPreferences(instance, (PurposesViewModel) purposesViewModel.get());
      ViewStateMembersInjector.injectVendors(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    /**
     * spannableDescriptionBuilder is a singleton, so every TextFragment shares one builder
     * instance.
     */
    private TextFragment injectTextFragment(TextFragment instance) {
      TextFragmentMembersInjector.injectField(instance, (SpannableDescriptionBuilder) spannableDescriptionBuilder.get());
      return instance;
    }

    /**
     * disclosureContentModel is cached, so this fragment, DisclosureContentFragment and
     * VendorDetailFragment all receive the same instance.
     */
    private DeviceStorageDisclosureFragment injectDeviceStorageDisclosureFragment(
        DeviceStorageDisclosureFragment instance) {
      ConsentStateMembersInjector.inject(instance, (DisclosureContentModel) disclosureContentModel.get());
      ConsentStateMembersInjector.inject(instance, newThemeProvider());
      ConsentStateMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    private DisclosureContentFragment injectDisclosureContentFragment(
        DisclosureContentFragment instance) {
      DisclosureContentFragmentMembersInjector.inject(instance, (DisclosureContentModel) disclosureContentModel.get());
      DisclosureContentFragmentMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    /**
     * UserInfoDialogFragment is the only receiver of the consentViewModel singleton in this class.
     */
    private UserInfoDialogFragment injectUserInfoDialogFragment(UserInfoDialogFragment instance) {
      UserInfoDialogFragmentMembersInjector.inject(instance, (ConsentViewModel) consentViewModel.get());
      UserInfoDialogFragmentMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    /**
     * Receives both disclosureContentModel and the vendorsViewModel that VendorsFragment also
     * gets, so the vendor list and detail screens share one view model.
     */
    private VendorDetailFragment injectVendorDetailFragment(VendorDetailFragment instance) {
      VendorDetailFragmentMembersInjector.inject(instance, (DisclosureContentModel) disclosureContentModel.get());
      VendorDetailFragmentMembersInjector.inject(instance, (VendorsViewModel) vendorsViewModel.get());
      VendorDetailFragmentMembersInjector.inject(instance, newThemeProvider());
      VendorDetailFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    private VendorsFragment injectVendorsFragment(VendorsFragment instance) {
      VendorsFragmentMembersInjector.inject(instance, (VendorsViewModel) vendorsViewModel.get());
      VendorsFragmentMembersInjector.inject(instance, newThemeProvider());
      VendorsFragmentMembersInjector.inject(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    /**
     * userInformationViewModel is injected only here, even though its inputs match those of
     * consentViewModel.
     */
    private TvPreferencesFragment2 injectTvPreferencesFragment2(TvPreferencesFragment2 instance) {
      TvPreferencesFragment2MembersInjector.inject(instance, (UserInformationViewModel) userInformationViewModel.get());
      return instance;
    }

    private TvAdditionalProcessingItem injectTvAdditionalProcessingItem(
        TvAdditionalProcessingItem instance) {
      // TvItemMembersInjector serves four item types here, TvAdditionalProcessingItem,
      // ConsentTvItem, RequiredLegalTypeItem and TvVendorSwitchItem, and each receives the same
      // cached vendor details view model.
      TvItemMembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private VendorLegalTypeFragment injectVendorLegalTypeFragment(VendorLegalTypeFragment instance) {
      ConsentMembersInjector.injectHelper(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private ConsentTvItem injectConsentTvItem(ConsentTvItem instance) {
      TvItemMembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private TvVendorDetailFragment injectTvVendorDetailFragment(TvVendorDetailFragment instance) {
      TvVendorDetailFragmentMembersInjector.injectViewStateProvider(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      // The deviceStorageDisclosureFormatter singleton is passed through injectEventBus and is
      // shared with DeviceStorageDisclosureFragment2.
      TvVendorDetailFragmentMembersInjector.injectEventBus(instance, (DeviceStorageDisclosureFormatter) deviceStorageDisclosureFormatter.get());
      return instance;
    }

    private DataCategoryFragment injectDataCategoryFragment(DataCategoryFragment instance) {
      DataCategoryFragmentMembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private DeviceStorageDisclosureFragment2 injectDeviceStorageDisclosureFragment2(
        DeviceStorageDisclosureFragment2 instance) {
      // Gets the same vendor details view model and formatter instances as TvVendorDetailFragment.
      DeviceStorageDisclosureFragment2MembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      DeviceStorageDisclosureFragment2MembersInjector.inject(instance, (DeviceStorageDisclosureFormatter) deviceStorageDisclosureFormatter.get());
      return instance;
    }

    private RequiredLegalTypeItem injectRequiredLegalTypeItem(RequiredLegalTypeItem instance) {
      TvItemMembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private TvPreferencesQrFragment injectTvPreferencesQrFragment(
        TvPreferencesQrFragment instance) {
      TvPreferencesQrFragmentMembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private TvQrCodeFragment2 injectTvQrCodeFragment2(TvQrCodeFragment2 instance) {
      TvQrCodeFragment2MembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private TvVendorSwitchItem injectTvVendorSwitchItem(TvVendorSwitchItem instance) {
      TvItemMembersInjector.inject(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private TvQrCodeFragment injectTvQrCodeFragment(TvQrCodeFragment instance) {
      TvQrCodeFragmentMembersInjector.injectField(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      return instance;
    }

    private TvPreferencesDialogFragment injectTvPreferencesDialogFragment(
        TvPreferencesDialogFragment instance) {
      TvPreferencesDialogFragmentMembersInjector.injectViewStateProvider(instance, (TvVendorDetailsViewModel) vendorDetailsViewModel.get());
      TvPreferencesDialogFragmentMembersInjector.injectLocaleProvider(instance, (ConsentSheetState) consentSheetState.get());
      return instance;
    }

    /**
     * Views such as this one receive only a new ThemeProvider, so each view instance builds its
     * own, one per injected view.
     */
    private DataProcessingView injectDataProcessingView(DataProcessingView instance) {
      DataProcessingViewMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    private DidomiToggle injectDidomiToggle(DidomiToggle instance) {
      DidomiToggleMembersInjector.injectThemeProvider(instance, newThemeProvider());
      return instance;
    }

    /**
     * HeaderView gets a fresh ThemeProvider but the shared LocaleResources singleton, the same one
     * that ThemeProvider itself wraps.
     */
    private HeaderView injectHeaderView(HeaderView instance) {
      HeaderViewMembersInjector.injectThemeProvider(instance, newThemeProvider());
      HeaderViewMembersInjector.injectLocaleResources(instance, (LocaleResources) localeResources.get());
      return instance;
    }

    private PurposesFooterView injectPurposesFooterView(PurposesFooterView instance) {
      PurposesFooterMembersInjector.injectThemeProvider(instance, newThemeProvider());
      return instance;
    }

    /**
     * RetentionTimeView receives the shared languageTextManager alongside its own new
     * ThemeProvider.
     */
    private RetentionTimeView injectRetentionTimeView(RetentionTimeView instance) {
      RetentionTimeViewMembersInjector.inject(instance, (LanguageTextManager) languageTextManager.get());
      RetentionTimeViewMembersInjector.inject(instance, newThemeProvider());
      return instance;
    }

    private BulletItemView injectBulletItemView(BulletItemView instance) {
      ThemedViewMembersInjector.injectThemeProvider(instance, newThemeProvider());
      return instance;
    }

    /**
     * WebNoticeController receives its own ConsentModel, separate from the one any
     * WebViewUiFragment gets.
     */
    private WebNoticeController injectWebNoticeController(WebNoticeController instance) {
      WebNoticeControllerMembersInjector.injectField(instance, newConsentModel());
      return instance;
    }
  }

  /**
   * Collects the component inputs. Each setter rejects null at once; build() then checks the three
   * required inputs, appModule, initializationDependencies and eventsRepositoryHolder, and creates
   * new default objects for the rest.
   */
  public static final class Builder {
    private SdkInitializer sdkInitializer;

    private AppModule appModule;

    private ComponentFactory4 componentFactory4;

    private DidomiInitializationDependencies initializationDependencies;

    private EvaluatorFactory evaluatorFactory;

    private ComponentFactory2 componentFactory2;

    private EventsRepositoryHolder eventsRepositoryHolder;

    /**
     * componentFactory5 and sdkComponentFactory have no setter in this Builder, so build() always
     * gives them new default instances.
     */
    private ComponentFactory5 componentFactory5;

    private SdkComponentFactory sdkComponentFactory;

    private LazyComponentFactory lazyComponentFactory;

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {
    }

    public Builder sdkInitializer(SdkInitializer sdkInitializer) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a null input
      // fails in the setter rather than later in build().
      this.sdkInitializer = Preconditions.checkNotNull(sdkInitializer);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder componentFactory4(ComponentFactory4 componentFactory4) {
      this.componentFactory4 = Preconditions.checkNotNull(componentFactory4);
      return this;
    }

    public Builder initializationDependencies(
        DidomiInitializationDependencies initializationDependencies) {
      this.initializationDependencies = Preconditions.checkNotNull(initializationDependencies);
      return this;
    }

    public Builder evaluatorFactory(EvaluatorFactory evaluatorFactory) {
      this.evaluatorFactory = Preconditions.checkNotNull(evaluatorFactory);
      return this;
    }

    public Builder componentFactory2(ComponentFactory2 componentFactory2) {
      this.componentFactory2 = Preconditions.checkNotNull(componentFactory2);
      return this;
    }

    public Builder eventsRepositoryHolder(EventsRepositoryHolder eventsRepositoryHolder) {
      this.eventsRepositoryHolder = Preconditions.checkNotNull(eventsRepositoryHolder);
      return this;
    }

    public Builder lazyComponentFactory(LazyComponentFactory lazyComponentFactory) {
      this.lazyComponentFactory = Preconditions.checkNotNull(lazyComponentFactory);
      return this;
    }

    /**
     * Example: builder().appModule(a).initializationDependencies(d).build() throws
     * IllegalStateException naming EventsRepositoryHolder, because the checks run in field order
     * and sdkInitializer, componentFactory4, evaluatorFactory and componentFactory2 are defaulted
     * before that check is reached.
     */
    public ViewInjector build() {
      // Defaults are written back into the builder's fields, so a second build() reuses these same
      // default objects while still creating a new DidomiComponentImpl with its own caches.
      if (sdkInitializer == null) {
        this.sdkInitializer = new SdkInitializer();
      }
      // The exception message is the class's canonical name followed by " must be set"; defaults
      // assigned before this point stay in the builder even when it throws.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (componentFactory4 == null) {
        this.componentFactory4 = new ComponentFactory4();
      }
      if (initializationDependencies == null) {
        throw new IllegalStateException(DidomiInitializationDependencies.class.getCanonicalName() + " must be set");
      }
      if (evaluatorFactory == null) {
        this.evaluatorFactory = new EvaluatorFactory();
      }
      if (componentFactory2 == null) {
        this.componentFactory2 = new ComponentFactory2();
      }
      if (eventsRepositoryHolder == null) {
        throw new IllegalStateException(EventsRepositoryHolder.class.getCanonicalName() + " must be set");
      }
      if (componentFactory5 == null) {
        this.componentFactory5 = new ComponentFactory5();
      }
      if (sdkComponentFactory == null) {
        this.sdkComponentFactory = new SdkComponentFactory();
      }
      if (lazyComponentFactory == null) {
        this.lazyComponentFactory = new LazyComponentFactory();
      }
      // Returned as ViewInjector, so callers see only the inject overloads, not the provider
      // fields or the new... helper methods.
      return new DidomiComponentImpl(sdkInitializer, appModule, componentFactory4, initializationDependencies, evaluatorFactory, componentFactory2, eventsRepositoryHolder, componentFactory5, sdkComponentFactory, lazyComponentFactory);
    }
  }
}
