/*
 * Wires the SDK's object graph: a builder collects configuration modules, and the component it
 * returns turns each module's factory methods into providers, then hands repositories, helpers and
 * view models to the `Didomi` object, the TV preferences activity, fragments and custom views.
 * Callers call `builder()`, set at least the context, network and events modules, call `build()`,
 * then call an `inject` overload on each object whose fields must be filled. Most providers are
 * wrapped in `DoubleCheck`, so each dependency is created on its first `get()` and then shared by
 * every later consumer of the same component. A few view models and `ThemeProvider` are instead
 * constructed anew on each injection, so those are never shared between two injected objects.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.notice.ctv.TVNoticeFragment;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.purpose.mobile.PurposesFooterView;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * Holds no state of its own; its only job is to hand out a fresh builder.
 */
public final class DidomiComponentFactory {
  /**
   * Each call returns an empty builder, so modules set on one builder never reach a component
   * built from another.
   */
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Collects module instances and checks them in `build()`; setters return `this` so calls can be
   * chained in any order before `build()`.
   */
  public static final class ComponentBuilder {
    /**
     * Every module field stays null until a setter or `build()` fills it; `build()` replaces each
     * still-null optional module with a default instance and throws for the required ones.
     */
    private AppModule appModule;

    private ContextModule contextModule;

    private SdkModule sdkModule;

    private NetworkModule networkModule;

    private DataModule dataModule;

    private ViewModule viewModule;

    private EventsModule eventsModule;

    /**
     * No setter exists for `consentModule` or `stateModule`, so `build()` always supplies default
     * instances for these two.
     */
    private ConsentModule consentModule;

    private StateModule stateModule;

    /**
     * Private so that builders only come from `DidomiComponentFactory.builder()`.
     */
    private ComponentBuilder() {
    }

    /**
     * Null is rejected at once by `Preconditions.checkNotNull`, which throws
     * `NullPointerException`, so a bad argument fails here rather than later in `build()`; calling
     * the same setter twice keeps the last module.
     */
    public ComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required: `build()` throws if this was never called, because the context module supplies the
     * `Context` and `SharedPreferences` that most repositories depend on.
     */
    public ComponentBuilder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public ComponentBuilder sdkModule(SdkModule sdkModule) {
      this.sdkModule = Preconditions.checkNotNull(sdkModule);
      return this;
    }

    /**
     * Required: the network module provides API options, the application context, initialize
     * parameters and the user agent repository, and `build()` throws if it is missing.
     */
    public ComponentBuilder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public ComponentBuilder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public ComponentBuilder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    /**
     * Required: `build()` throws if no events module was set, since the events repository has no
     * default here.
     */
    public ComponentBuilder eventsModule(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      return this;
    }

    /**
     * Checks run top to bottom, so the first missing required module decides the error; optional
     * modules are defaulted in between and do not affect the checks.
     */
    public FragmentComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // `checkBuilderRequirement` throws `IllegalStateException` naming the missing module class
      // when its argument is null.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (sdkModule == null) {
        this.sdkModule = new SdkModule();
      }
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      // Example: `builder().contextModule(c).networkModule(n).build()` passes the checks on the
      // context and network modules, defaults the app, SDK, data and view modules, and then throws
      // here because no events module was set.
      Preconditions.checkBuilderRequirement(eventsModule, EventsModule.class);
      if (consentModule == null) {
        this.consentModule = new ConsentModule();
      }
      if (stateModule == null) {
        this.stateModule = new StateModule();
      }
      // Calling `build()` again on the same builder returns a second component that reuses the
      // same module objects but gets its own new `DoubleCheck` providers, so the two components
      // share no cached instances.
      return new ComponentImpl(appModule, contextModule, sdkModule, networkModule, dataModule, viewModule, eventsModule, consentModule, stateModule);
    }
  }

  /**
   * Holds one provider per dependency and implements every `inject` overload by pulling values
   * from those providers; nothing is created until a provider's `get()` runs.
   */
  private static final class ComponentImpl implements FragmentComponent {
    /**
     * Provider fields are raw-typed, so each `get()` result is cast where it is used; a factory
     * that returned another type would fail there with `ClassCastException`.
     */
    Provider apiEventFactoryProvider;

    Provider apiEventsRepositoryProvider;

    Provider userServiceProvider;

    Provider userRepositoryProvider;

    Provider userStatusRepositoryProvider;

    Provider consentTokenProvider;

    /**
     * Assigned in `initialize2` from the user choices repository and the consent token, which in
     * turn comes from the user status repository.
     */
    Provider consentStateRepositoryProvider;

    Provider consentRepositoryProvider;

    Provider iabConfigurationLoaderProvider;

    Provider iabConfigurationRepositoryProvider;

    Provider additionalConsentLoaderProvider;

    Provider additionalConsentRepositoryProvider;

    Provider uiModeHelperProvider;

    Provider displayModeHelperProvider;

    Provider deviceHelperProvider;

    Provider navigationManagerProvider;

    /**
     * Holds the bare `ImageLoader_Factory` rather than a `DoubleCheck` wrapper, so this component
     * does not cache what it returns.
     */
    Provider imageLoaderProvider;

    Provider logoRepositoryProvider;

    /**
     * Shared by `TVPreferencesDialogActivity` and the TV data processing, purposes, purpose
     * detail, purpose category and purpose consent fragments, so they all observe one
     * `TVPurposesViewModel`.
     */
    Provider tvPurposesViewModelProvider;

    /**
     * Like the image loader, this is the bare `TextHelper_Factory` with no `DoubleCheck` wrapper.
     */
    Provider textHelperProvider;

    /**
     * Shared by the TV preferences activity and every TV vendor fragment, so vendor selection
     * state lives in one `TVVendorsViewModel` per component.
     */
    Provider tvVendorsViewModelProvider;

    Provider dataProcessingViewModelProvider;

    Provider personalDataViewModelProvider;

    /**
     * One cached instance is handed to `PurposesFragment`, `PurposeDetailFragment` and
     * `PurposeCategoryFragment`, which lets them share state through it.
     */
    Provider purposesViewModelProvider;

    Provider vendorsViewModelProvider;

    Provider tvDataProcessingViewModelProvider;

    Provider tvAdditionalVendorsViewModelProvider;

    Provider contextProvider;

    Provider tvPersonalDataViewModelProvider;

    Provider apiOptionsProvider;

    /**
     * Shared by `DisclosuresFragment`, `DisclosureDetailFragment` and `VendorDetailFragment`.
     */
    Provider disclosuresViewModelProvider;

    Provider applicationContextProvider;

    Provider userDataViewModelProvider;

    Provider apiRepositoryProvider;

    /**
     * Shared by `VendorDetailFragment` and `VendorAdditionalInfoFragment`.
     */
    Provider vendorDetailsViewModelProvider;

    Provider contextHelperProvider;

    Provider tvUserDataViewModelProvider;

    Provider initializeParametersProvider;

    /**
     * Shared by `TVVendorDisclosuresFragment` and `TVVendorDisclosureDetailFragment`.
     */
    Provider tvDisclosuresViewModelProvider;

    Provider remoteFilesHelperProvider;

    Provider connectivityHelperProvider;

    Provider configurationRepositoryProvider;

    Provider eventsRepositoryProvider;

    Provider userAgentRepositoryProvider;

    Provider preferencesRepositoryProvider;

    Provider deviceInfoHandlerProvider;

    Provider languagesHelperProvider;

    Provider httpRequestHelperProvider;

    Provider vendorRepositoryProvider;

    Provider preferencesNameResolverProvider;

    /**
     * Obtained from the context module through `preferencesNameResolverProvider`; many
     * repositories, the navigation manager and the sensitive personal info view model all receive
     * this same cached instance.
     */
    Provider sharedPreferencesProvider;

    Provider tcfRepositoryProvider;

    Provider userStorageRepositoryProvider;

    Provider apiServiceProvider;

    Provider syncRepositoryProvider;

    Provider syncManagerProvider;

    Provider purposeRepositoryProvider;

    Provider userChoicesRepositoryProvider;

    private final ComponentImpl self = this;

    /**
     * Creates provider objects only; the three initialize steps must run in this order because
     * each one reads provider fields that the earlier ones assigned.
     */
    ComponentImpl(AppModule appModuleParam, ContextModule contextModuleParam,
        SdkModule sdkModuleParam, NetworkModule networkModuleParam,
        DataModule dataModuleParam, ViewModule viewModuleParam, EventsModule eventsModuleParam,
        ConsentModule consentModuleParam, StateModule stateModuleParam) {

      initialize(appModuleParam, contextModuleParam, sdkModuleParam, networkModuleParam, dataModuleParam, viewModuleParam, eventsModuleParam, consentModuleParam, stateModuleParam);
      // `initialize2` reads `configurationRepositoryProvider`, `syncManagerProvider`,
      // `userChoicesRepositoryProvider`, `sharedPreferencesProvider` and others set in
      // `initialize`; running it first would hand null providers to those factories.
      initialize2(appModuleParam, contextModuleParam, sdkModuleParam, networkModuleParam, dataModuleParam, viewModuleParam, eventsModuleParam, consentModuleParam, stateModuleParam);
      // `initialize3` depends on `logoRepositoryProvider`, `deviceHelperProvider` and
      // `textHelperProvider`, which are first assigned in `initialize2`.
      initialize3(appModuleParam, contextModuleParam, sdkModuleParam, networkModuleParam, dataModuleParam, viewModuleParam, eventsModuleParam, consentModuleParam, stateModuleParam);

    }

    /**
     * Builds a new `ConsentNoticeViewModel` on every call, while its nine dependencies come from
     * cached providers; the bottom and popup notice fragments therefore each get their own view
     * model but share the same repositories and `NavigationManager`.
     */
    ConsentNoticeViewModel consentNoticeViewModel() {
      return new ConsentNoticeViewModel((ConfigurationRepository) configurationRepositoryProvider.get(), (ConsentRepository) consentRepositoryProvider.get(), (EventsRepository) eventsRepositoryProvider.get(), (VendorRepository) vendorRepositoryProvider.get(), (DeviceInfoHandler) deviceInfoHandlerProvider.get(), (LanguagesHelper) languagesHelperProvider.get(), (LogoRepository) logoRepositoryProvider.get(), (NavigationManager) navigationManagerProvider.get(), (UserAgentRepository) userAgentRepositoryProvider.get());
    }

    /**
     * Same pattern as the mobile notice view model plus `UiModeHelper`; both `TVNoticeFragment`
     * and `TVNoticeContentFragment` call this, so the two fragments hold separate instances that
     * share only their dependencies.
     */
    TVConsentNoticeViewModel tvConsentNoticeViewModel() {
      return new TVConsentNoticeViewModel((ConfigurationRepository) configurationRepositoryProvider.get(), (ConsentRepository) consentRepositoryProvider.get(), (EventsRepository) eventsRepositoryProvider.get(), (VendorRepository) vendorRepositoryProvider.get(), (DeviceInfoHandler) deviceInfoHandlerProvider.get(), (LanguagesHelper) languagesHelperProvider.get(), (LogoRepository) logoRepositoryProvider.get(), (NavigationManager) navigationManagerProvider.get(), (UiModeHelper) uiModeHelperProvider.get(), (UserAgentRepository) userAgentRepositoryProvider.get());
    }

    /**
     * New on every call; injecting five views yields five `ThemeProvider` objects, all reading the
     * one cached `ConfigurationRepository` and `DeviceInfoHandler`.
     */
    ThemeProvider themeProvider() {
      return new ThemeProvider((ConfigurationRepository) configurationRepositoryProvider.get(), (DeviceInfoHandler) deviceInfoHandlerProvider.get());
    }

    /**
     * New on every call; a `SensitivePersonalInfoFragment` with three
     * `SensitivePersonalInfoItemView`s gets four distinct view models that share state only
     * through the cached repositories and `SharedPreferences`.
     */
    SensitivePersonalInfoViewModel sensitivePersonalInfoViewModel() {
      return new SensitivePersonalInfoViewModel((ConfigurationRepository) configurationRepositoryProvider.get(), (ApiRepository) apiRepositoryProvider.get(), (UserStorageRepository) userStorageRepositoryProvider.get(), (ConsentRepository) consentRepositoryProvider.get(), (EventsRepository) eventsRepositoryProvider.get(), (LanguagesHelper) languagesHelperProvider.get(), (LogoRepository) logoRepositoryProvider.get(), (NavigationManager) navigationManagerProvider.get(), (DisplayModeHelper) displayModeHelperProvider.get(), (SharedPreferences) sharedPreferencesProvider.get(), (UserAgentRepository) userAgentRepositoryProvider.get());
    }

    /**
     * Builds the core graph in dependency order: context and API options, API and context helpers,
     * connectivity, configuration, languages, HTTP and vendor access, shared preferences, TCF and
     * user storage, then sync, purposes and user choices. Each factory receives the provider
     * values held at that moment, so a provider must be assigned above any line that passes it on.
     */
    private void initialize(final AppModule appModuleParam,
        final ContextModule contextModuleParam, final SdkModule sdkModuleParam,
        final NetworkModule networkModuleParam, final DataModule dataModuleParam,
        final ViewModule viewModuleParam, final EventsModule eventsModuleParam,
        final ConsentModule consentModuleParam, final StateModule stateModuleParam) {
      // `DoubleCheck.provider` makes the first `get()` build the object once, even with concurrent
      // callers, and every later `get()` return that same object.
      contextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
      apiOptionsProvider = DoubleCheck.provider(NetworkModule_ProvideApiOptionsFactory.create(networkModuleParam));
      // The chained assignment keeps the provider in the field for later methods and in a local
      // for immediate use; both refer to the same object.
      Provider applicationContext = applicationContextProvider = DoubleCheck.provider(NetworkModule_ProvideApplicationContextFactory.create(networkModuleParam));
      apiRepositoryProvider = DoubleCheck.provider(SdkModule_ProvideApiRepositoryFactory.create(sdkModuleParam, contextProvider, apiOptionsProvider, applicationContext));
      contextHelperProvider = DoubleCheck.provider(SdkModule_ProvideContextHelperFactory.create(sdkModuleParam, contextProvider));
      // `initializeParametersProvider` is assigned inside this argument list, so it exists before
      // the remote files helper factory receives it; `initialize2` later reads the same field for
      // the API event factory and the IAB and additional consent repositories.
      Provider remoteFilesHelper = remoteFilesHelperProvider = DoubleCheck.provider(SdkModule_ProvideRemoteFilesHelperFactory.create(sdkModuleParam, this.initializeParametersProvider = DoubleCheck.provider(NetworkModule_ProvideInitializeParametersFactory.create(networkModuleParam))));
      // Needs the remote files helper from the previous line, which is why that line comes first.
      Provider connectivityHelper = this.connectivityHelperProvider = DoubleCheck.provider(SdkModule_ProvideConnectivityHelperFactory.create(sdkModuleParam, contextProvider, contextHelperProvider, remoteFilesHelper, IoDispatcherFactory.create()));
      // Configuration depends on the connectivity helper just built; nearly every provider below
      // receives this one, so it has to be assigned this early.
      configurationRepositoryProvider = DoubleCheck.provider(AppModule_ProvideConfigurationRepositoryFactory.create(appModuleParam, contextProvider, apiRepositoryProvider, applicationContextProvider, apiOptionsProvider, connectivityHelper));
      eventsRepositoryProvider = DoubleCheck.provider(EventsModule_ProvideEventsRepositoryFactory.create(eventsModuleParam));
      this.userAgentRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideUserAgentRepositoryFactory.create(networkModuleParam));
      // Reads `configurationRepositoryProvider`, which was only assigned three lines above.
      preferencesRepositoryProvider = DoubleCheck.provider(ViewModule_ProvidePreferencesRepositoryFactory.create(viewModuleParam, configurationRepositoryProvider));
      Provider deviceInfoHandler = deviceInfoHandlerProvider = DoubleCheck.provider(SdkModule_ProvideDeviceInfoHandlerFactory.create(sdkModuleParam, contextProvider));
      // Languages depend on configuration, device info and API options, all of which are already
      // set above.
      Provider languagesHelper = this.languagesHelperProvider = DoubleCheck.provider(LanguagesHelper_Factory.create(configurationRepositoryProvider, deviceInfoHandler, apiOptionsProvider));
      // Mixes field and local references, but each names the same provider object, so the HTTP
      // helper sees the cached connectivity, API and languages instances.
      Provider httpRequestHelper = httpRequestHelperProvider = DoubleCheck.provider(ViewModule_ProvideHttpRequestHelperFactory.create(viewModuleParam, this.connectivityHelperProvider, apiRepositoryProvider, languagesHelper, configurationRepositoryProvider));
      vendorRepositoryProvider = DoubleCheck.provider(ViewModule_ProvideVendorRepositoryFactory.create(viewModuleParam, configurationRepositoryProvider, this.languagesHelperProvider, httpRequestHelper));
      // `preferencesNameResolverProvider` is assigned inside this argument list, before the
      // `SharedPreferences` factory receives it, so which preferences the context module returns
      // depends on configuration and user agent data through the resolver.
      Provider sharedPreferences = sharedPreferencesProvider = DoubleCheck.provider(ContextModule_ProvideSharedPreferencesFactory.create(contextModuleParam, preferencesNameResolverProvider = DoubleCheck.provider(PreferencesNameResolver_Factory.create(configurationRepositoryProvider, this.userAgentRepositoryProvider))));
      // TCF data needs configuration, preferences, user agent, vendors and `SharedPreferences`, so
      // it must follow all of them.
      tcfRepositoryProvider = DoubleCheck.provider(TcfRepository_Factory.create(configurationRepositoryProvider, preferencesRepositoryProvider, this.userAgentRepositoryProvider, vendorRepositoryProvider, sharedPreferences));
      userStorageRepositoryProvider = DoubleCheck.provider(UserStorageRepository_Factory.create(sharedPreferencesProvider));
      // The API service runs its work on the IO dispatcher; `IoDispatcherFactory.create()` is
      // called afresh wherever a dispatcher is passed in.
      Provider apiService = apiServiceProvider = DoubleCheck.provider(DataModule_ProvideApiServiceFactory.create(dataModuleParam, configurationRepositoryProvider, IoDispatcherFactory.create()));
      Provider syncRepository = syncRepositoryProvider = DoubleCheck.provider(SyncRepository_Factory.create(contextProvider, apiService));
      // The sync manager gathers nine providers from above; `initialize2` passes it to the API
      // event factory, the user status, consent, IAB and additional consent repositories.
      syncManagerProvider = DoubleCheck.provider(SyncManager_Factory.create(configurationRepositoryProvider, eventsRepositoryProvider, this.userAgentRepositoryProvider, tcfRepositoryProvider, userStorageRepositoryProvider, syncRepository, sharedPreferencesProvider, apiRepositoryProvider, remoteFilesHelperProvider));
      Provider purposeRepository = purposeRepositoryProvider = DoubleCheck.provider(PurposeRepository_Factory.create(configurationRepositoryProvider, vendorRepositoryProvider, tcfRepositoryProvider));
      // Assigned last because it needs the purpose repository from the line before; `initialize2`
      // reads it for the API event factory, the user status repository and the consent state
      // repository.
      this.userChoicesRepositoryProvider = DoubleCheck.provider(UserChoicesRepository_Factory.create(configurationRepositoryProvider, vendorRepositoryProvider, purposeRepository, sharedPreferencesProvider));
    }

    /**
     * Builds API events, user and consent state, consent, the IAB and additional consent loaders
     * and repositories, UI and display helpers, navigation, logos, and the purpose and vendor view
     * models, all on top of what `initialize` assigned.
     */
    private void initialize2(final AppModule appModuleParam,
        final ContextModule contextModuleParam, final SdkModule sdkModuleParam,
        final NetworkModule networkModuleParam, final DataModule dataModuleParam,
        final ViewModule viewModuleParam, final EventsModule eventsModuleParam,
        final ConsentModule consentModuleParam, final StateModule stateModuleParam) {
      // `apiEventFactoryProvider` is assigned inside this argument list before the API events
      // repository factory receives it; that repository is later passed to consent, IAB and
      // navigation code and to several view models.
      apiEventsRepositoryProvider = DoubleCheck.provider(ApiEventsRepository_Factory.create(apiEventFactoryProvider = DoubleCheck.provider(ApiEventFactory_Factory.create(configurationRepositoryProvider, syncManagerProvider, this.userChoicesRepositoryProvider, preferencesRepositoryProvider, this.userAgentRepositoryProvider, tcfRepositoryProvider, this.initializeParametersProvider, userStorageRepositoryProvider, apiRepositoryProvider,
          this.sharedPreferencesProvider)), configurationRepositoryProvider, contextHelperProvider, apiRepositoryProvider, syncManagerProvider, vendorRepositoryProvider, remoteFilesHelperProvider, IoDispatcherFactory.create()));
      // Builds on `apiServiceProvider` from `initialize`.
      Provider userService = userServiceProvider = DoubleCheck.provider(UserService_Factory.create(contextProvider, apiServiceProvider));
      Provider userRepository = userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(configurationRepositoryProvider, this.sharedPreferencesProvider, userService));
      Provider userStatusRepository = userStatusRepositoryProvider = DoubleCheck.provider(UserStatusRepository_Factory.create(configurationRepositoryProvider, this.userChoicesRepositoryProvider, syncManagerProvider, userRepository, preferencesRepositoryProvider, purposeRepositoryProvider, tcfRepositoryProvider, userStorageRepositoryProvider, vendorRepositoryProvider, this.sharedPreferencesProvider));
      // Completes the chain user service, user repository, user status repository, consent token;
      // the consent state repository on the next line needs this token.
      Provider consentToken = consentTokenProvider = DoubleCheck.provider(SdkModule_ProvideConsentTokenFactory.create(sdkModuleParam, contextProvider, userStatusRepository, configurationRepositoryProvider));
      Provider consentStateRepository = consentStateRepositoryProvider = DoubleCheck.provider(ConsentStateRepository_Factory.create(this.userChoicesRepositoryProvider, consentToken));
      // Needs the consent state repository from the previous line and the API events repository
      // from the top of this method, so it cannot move above either.
      consentRepositoryProvider = DoubleCheck.provider(DataModule_ProvideConsentRepositoryFactory.create(dataModuleParam, apiEventsRepositoryProvider, configurationRepositoryProvider, syncManagerProvider, eventsRepositoryProvider, consentStateRepository, userRepositoryProvider, preferencesRepositoryProvider, purposeRepositoryProvider, tcfRepositoryProvider, userStatusRepositoryProvider, vendorRepositoryProvider, this.languagesHelperProvider, this.sharedPreferencesProvider, IoDispatcherFactory.create()));
      Provider iabConfigurationLoader = iabConfigurationLoaderProvider = DoubleCheck.provider(IabConfigurationLoader_Factory.create(configurationRepositoryProvider, apiRepositoryProvider, remoteFilesHelperProvider));
      // Reads `consentRepositoryProvider`, so it must stay below its assignment; its loader is
      // built one line above.
      iabConfigurationRepositoryProvider = DoubleCheck.provider(IabConfigurationRepository_Factory.create(configurationRepositoryProvider, consentRepositoryProvider, syncManagerProvider, this.userAgentRepositoryProvider, iabConfigurationLoader, tcfRepositoryProvider, this.initializeParametersProvider, userStorageRepositoryProvider, apiRepositoryProvider, eventsRepositoryProvider, apiEventsRepositoryProvider, IoDispatcherFactory.create()));
      Provider additionalConsentLoader = additionalConsentLoaderProvider = DoubleCheck.provider(AdditionalConsentLoader_Factory.create(configurationRepositoryProvider, apiRepositoryProvider, remoteFilesHelperProvider));
      // Receives two dispatchers, `DispatcherFactory.instance()` and an IO dispatcher, plus the
      // name resolver assigned in `initialize`.
      additionalConsentRepositoryProvider = DoubleCheck.provider(AdditionalConsentRepository_Factory.create(configurationRepositoryProvider, this.userAgentRepositoryProvider, consentRepositoryProvider, tcfRepositoryProvider, apiRepositoryProvider, userStatusRepositoryProvider, this.initializeParametersProvider, userStorageRepositoryProvider, additionalConsentLoader, syncManagerProvider, preferencesNameResolverProvider, this.sharedPreferencesProvider, DispatcherFactory.instance(), IoDispatcherFactory.create()));
      uiModeHelperProvider = DoubleCheck.provider(ViewModule_ProvideUiModeHelperFactory.create(viewModuleParam));
      displayModeHelperProvider = DoubleCheck.provider(ConsentModule_ProvideDisplayModeHelperFactory.create(consentModuleParam, apiRepositoryProvider, configurationRepositoryProvider));
      Provider deviceHelper = deviceHelperProvider = DoubleCheck.provider(ConsentModule_ProvideDeviceHelperFactory.create(consentModuleParam));
      // Needs `displayModeHelperProvider` and `deviceHelper` from the two lines above, and the
      // consent and API events repositories from earlier in this method.
      navigationManagerProvider = DoubleCheck.provider(StateModule_ProvideNavigationManagerFactory.create(stateModuleParam, configurationRepositoryProvider, eventsRepositoryProvider, apiEventsRepositoryProvider, consentRepositoryProvider, displayModeHelperProvider, deviceHelper, this.sharedPreferencesProvider));
      // The cast holds because `ImageLoader_Factory.create` returns that type; the unwrapped
      // factory is passed to the logo repository, so the image loader itself is not cached by this
      // component.
      ImageLoader_Factory imageLoaderFactory = (ImageLoader_Factory) (imageLoaderProvider = ImageLoader_Factory.create(IoDispatcherFactory.create()));
      // The logo repository is cached and is given to almost every view model below and in
      // `initialize3`.
      Provider logoRepository = logoRepositoryProvider = DoubleCheck.provider(ConsentModule_ProvideLogoRepositoryFactory.create(consentModuleParam, configurationRepositoryProvider, apiRepositoryProvider, imageLoaderFactory, IoDispatcherFactory.create()));
      tvPurposesViewModelProvider = DoubleCheck.provider(TVPurposesViewModel_Factory.create(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, apiRepositoryProvider, eventsRepositoryProvider, this.languagesHelperProvider, deviceHelperProvider, userStatusRepositoryProvider, displayModeHelperProvider, vendorRepositoryProvider, logoRepository, navigationManagerProvider));
      // The text helper factory is stored unwrapped; the same object is passed to the TV vendors
      // view model here and to the vendor details view model in `initialize3`.
      TextHelper_Factory textHelperFactory = (TextHelper_Factory) (textHelperProvider = TextHelper_Factory.create(configurationRepositoryProvider, deviceInfoHandlerProvider));
      tvVendorsViewModelProvider = DoubleCheck.provider(TVVendorsViewModel_Factory.create(apiEventsRepositoryProvider, configurationRepositoryProvider, eventsRepositoryProvider, this.languagesHelperProvider, textHelperFactory, deviceHelperProvider, vendorRepositoryProvider, logoRepositoryProvider, deviceInfoHandlerProvider, IoDispatcherFactory.create()));
      dataProcessingViewModelProvider = DoubleCheck.provider(DataProcessingViewModel_Factory.create(configurationRepositoryProvider, eventsRepositoryProvider, logoRepositoryProvider, this.languagesHelperProvider));
      personalDataViewModelProvider = DoubleCheck.provider(PersonalDataViewModel_Factory.create(configurationRepositoryProvider, this.languagesHelperProvider, logoRepositoryProvider));
      // Takes the same twelve kinds of dependency as the TV purposes view model but is a separate
      // cached instance, so mobile and TV purpose screens do not share a view model.
      purposesViewModelProvider = DoubleCheck.provider(PurposesViewModel_Factory.create(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, apiRepositoryProvider, eventsRepositoryProvider, this.languagesHelperProvider, deviceHelperProvider, userStatusRepositoryProvider, displayModeHelperProvider, vendorRepositoryProvider, logoRepositoryProvider, navigationManagerProvider));
      vendorsViewModelProvider = DoubleCheck.provider(VendorsViewModel_Factory.create(configurationRepositoryProvider, vendorRepositoryProvider, this.languagesHelperProvider, logoRepositoryProvider));
    }

    /**
     * Creates the remaining TV and disclosure view models; each one depends on
     * `logoRepositoryProvider` and `languagesHelperProvider`, so this step has to follow
     * `initialize2`.
     */
    private void initialize3(final AppModule appModuleParam,
        final ContextModule contextModuleParam, final SdkModule sdkModuleParam,
        final NetworkModule networkModuleParam, final DataModule dataModuleParam,
        final ViewModule viewModuleParam, final EventsModule eventsModuleParam,
        final ConsentModule consentModuleParam, final StateModule stateModuleParam) {
      tvDataProcessingViewModelProvider = DoubleCheck.provider(TVDataProcessingViewModel_Factory.create(configurationRepositoryProvider, eventsRepositoryProvider, logoRepositoryProvider, this.languagesHelperProvider));
      tvAdditionalVendorsViewModelProvider = DoubleCheck.provider(TVAdditionalVendorsViewModel_Factory.create(configurationRepositoryProvider, vendorRepositoryProvider, this.languagesHelperProvider, logoRepositoryProvider));
      tvPersonalDataViewModelProvider = DoubleCheck.provider(TVPersonalDataViewModel_Factory.create(configurationRepositoryProvider, this.languagesHelperProvider, logoRepositoryProvider, deviceInfoHandlerProvider));
      disclosuresViewModelProvider = DoubleCheck.provider(DisclosuresViewModel_Factory.create(configurationRepositoryProvider, this.languagesHelperProvider, vendorRepositoryProvider, logoRepositoryProvider));
      userDataViewModelProvider = DoubleCheck.provider(UserDataViewModel_Factory.create(configurationRepositoryProvider, consentRepositoryProvider, apiRepositoryProvider, this.languagesHelperProvider, userStorageRepositoryProvider, logoRepositoryProvider));
      // Uses the `textHelperProvider` field, the same unwrapped factory object handed to the TV
      // vendors view model.
      vendorDetailsViewModelProvider = DoubleCheck.provider(VendorDetailsViewModel_Factory.create(apiEventsRepositoryProvider, configurationRepositoryProvider, eventsRepositoryProvider, this.languagesHelperProvider, textHelperProvider, deviceHelperProvider, vendorRepositoryProvider, logoRepositoryProvider, IoDispatcherFactory.create()));
      tvUserDataViewModelProvider = DoubleCheck.provider(TVUserDataViewModel_Factory.create(configurationRepositoryProvider, consentRepositoryProvider, apiRepositoryProvider, this.languagesHelperProvider, userStorageRepositoryProvider, logoRepositoryProvider));
      tvDisclosuresViewModelProvider = DoubleCheck.provider(TVDisclosuresViewModel_Factory.create(configurationRepositoryProvider, this.languagesHelperProvider, vendorRepositoryProvider, logoRepositoryProvider));
    }

    /**
     * Fills the `Didomi` object's fields in turn; the first `get()`, on the API events repository,
     * creates that repository's whole dependency chain, and later `get()`s return the cached
     * instances. Injecting twice, or into another `Didomi` object, hands out the same repository
     * instances again.
     */
    private Didomi injectDidomi(Didomi instance) {
      Didomi_MembersInjector.inject(instance, (ApiEventsRepository) apiEventsRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (ConfigurationRepository) configurationRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (HttpRequestHelper) httpRequestHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (ContextHelper) contextHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (ConsentRepository) consentRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (ApiRepository) apiRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (RemoteFilesHelper) remoteFilesHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (LanguagesHelper) languagesHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (ConnectivityHelper) connectivityHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (DeviceInfoHandler) deviceInfoHandlerProvider.get());
      Didomi_MembersInjector.inject(instance, (SharedPreferences) sharedPreferencesProvider.get());
      Didomi_MembersInjector.inject(instance, (IabConfigurationRepository) iabConfigurationRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (AdditionalConsentRepository) additionalConsentRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (PreferencesRepository) preferencesRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (UiModeHelper) uiModeHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (DisplayModeHelper) displayModeHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (DeviceHelper) deviceHelperProvider.get());
      Didomi_MembersInjector.inject(instance, (UserStatusRepository) userStatusRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (UserStorageRepository) userStorageRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (PreferencesNameResolver) preferencesNameResolverProvider.get());
      Didomi_MembersInjector.inject(instance, (VendorRepository) vendorRepositoryProvider.get());
      Didomi_MembersInjector.inject(instance, (NavigationManager) navigationManagerProvider.get());
      Didomi_MembersInjector.inject(instance, (SyncManager) syncManagerProvider.get());
      Didomi_MembersInjector.inject(instance, (TcfRepository) tcfRepositoryProvider.get());
      // Both dispatchers come straight from the factories' static methods, not from a provider
      // field of this component.
      Didomi_MembersInjector.inject(instance, IoDispatcherFactory.provideDispatcher());
      Didomi_MembersInjector.injectDispatcher(instance, DispatcherFactory.provideDispatcher());
      return instance;
    }

    /**
     * Each public `inject` overload only delegates to a private method; which one runs is chosen
     * by the static type of the argument at the call.
     */
    @Override
    public void inject(Didomi didomi) {
      injectDidomi(didomi);
    }

    @Override
    public void inject(TVPreferencesDialogActivity activity) {
      injectTVPreferencesDialogActivity(activity);
    }

    @Override
    public void inject(ConsentNoticeBottomFragment fragment) {
      injectConsentNoticeBottomFragment(fragment);
    }

    @Override
    public void inject(ConsentNoticePopupFragment fragment) {
      injectConsentNoticePopupFragment(fragment);
    }

    @Override
    public void inject(SensitivePersonalInfoFragment fragment) {
      injectSensitivePersonalInfoFragment(fragment);
    }

    @Override
    public void inject(TVNoticeFragment fragment) {
      injectTVNoticeFragment(fragment);
    }

    @Override
    public void inject(TVNoticeContentFragment fragment) {
      injectTVNoticeContentFragment(fragment);
    }

    @Override
    public void inject(DataProcessingFragment fragment) {
      injectDataProcessingFragment(fragment);
    }

    @Override
    public void inject(PersonalDataFragment fragment) {
      injectPersonalDataFragment(fragment);
    }

    @Override
    public void inject(PurposesFragment fragment) {
      injectPurposesFragment(fragment);
    }

    @Override
    public void inject(PurposeDetailFragment fragment) {
      injectPurposeDetailFragment(fragment);
    }

    @Override
    public void inject(VendorsFragment fragment) {
      injectVendorsFragment(fragment);
    }

    @Override
    public void inject(PurposeCategoryFragment fragment) {
      injectPurposeCategoryFragment(fragment);
    }

    @Override
    public void inject(TVDataProcessingFragment fragment) {
      injectTVDataProcessingFragment(fragment);
    }

    @Override
    public void inject(TVPurposesFragment fragment) {
      injectTVPurposesFragment(fragment);
    }

    @Override
    public void inject(TVAdditionalVendorsFragment fragment) {
      injectTVAdditionalVendorsFragment(fragment);
    }

    @Override
    public void inject(TVPurposeDetailFragment fragment) {
      injectTVPurposeDetailFragment(fragment);
    }

    @Override
    public void inject(TVPurposeCategoryFragment fragment) {
      injectTVPurposeCategoryFragment(fragment);
    }

    @Override
    public void inject(TVPurposeConsentFragment fragment) {
      injectTVPurposeConsentFragment(fragment);
    }

    @Override
    public void inject(TVPersonalDataFragment fragment) {
      injectTVPersonalDataFragment(fragment);
    }

    @Override
    public void inject(DisclosuresFragment fragment) {
      injectDisclosuresFragment(fragment);
    }

    @Override
    public void inject(DisclosureDetailFragment fragment) {
      injectDisclosureDetailFragment(fragment);
    }

    @Override
    public void inject(UserDataFragment fragment) {
      injectUserDataFragment(fragment);
    }

    @Override
    public void inject(VendorDetailFragment fragment) {
      injectVendorDetailFragment(fragment);
    }

    @Override
    public void inject(VendorAdditionalInfoFragment fragment) {
      injectVendorAdditionalInfoFragment(fragment);
    }

    @Override
    public void inject(TVUserDataFragment fragment) {
      injectTVUserDataFragment(fragment);
    }

    /**
     * Receives the same cached `TVPurposesViewModel` and `TVVendorsViewModel` as the TV fragments,
     * so choices made in a fragment are visible through the activity's view models.
     */
    private TVPreferencesDialogActivity injectTVPreferencesDialogActivity(TVPreferencesDialogActivity activity) {
      TVPreferencesDialogActivity_MembersInjector.inject(activity, (TVPurposesViewModel) tvPurposesViewModelProvider.get());
      TVPreferencesDialogActivity_MembersInjector.inject(activity, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      TVPreferencesDialogActivity_MembersInjector.inject(activity, (DisplayModeHelper) displayModeHelperProvider.get());
      TVPreferencesDialogActivity_MembersInjector.inject(activity, (NavigationManager) navigationManagerProvider.get());
      return activity;
    }

    @Override
    public void inject(TVVendorsFragment fragment) {
      injectTVVendorsFragment(fragment);
    }

    @Override
    public void inject(TVVendorConsentFragment fragment) {
      injectTVVendorConsentFragment(fragment);
    }

    @Override
    public void inject(TVVendorDetailFragment fragment) {
      injectTVVendorDetailFragment(fragment);
    }

    @Override
    public void inject(TVVendorDisclosuresFragment fragment) {
      injectTVVendorDisclosuresFragment(fragment);
    }

    /**
     * Each call builds a new `ConsentNoticeViewModel` and `ThemeProvider`, while
     * `DisplayModeHelper` and `NavigationManager` are the cached shared instances.
     */
    private ConsentNoticeBottomFragment injectConsentNoticeBottomFragment(ConsentNoticeBottomFragment fragment) {
      ConsentNoticeBottomFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      ConsentNoticeBottomFragment_MembersInjector.inject(fragment, consentNoticeViewModel());
      ConsentNoticeBottomFragment_MembersInjector.inject(fragment, (NavigationManager) navigationManagerProvider.get());
      ConsentNoticeBottomFragment_MembersInjector.inject(fragment, themeProvider());
      return fragment;
    }

    @Override
    public void inject(TVVendorAdditionalInfoFragment fragment) {
      injectTVVendorAdditionalInfoFragment(fragment);
    }

    @Override
    public void inject(TVVendorDisclosureDetailFragment fragment) {
      injectTVVendorDisclosureDetailFragment(fragment);
    }

    @Override
    public void inject(TVVendorDataFragment fragment) {
      injectTVVendorDataFragment(fragment);
    }

    @Override
    public void inject(TVVendorPrivacyPolicyFragment fragment) {
      injectTVVendorPrivacyPolicyFragment(fragment);
    }

    /**
     * Same four values as the bottom notice in a different order; since each value comes from its
     * own provider or factory call, the order does not change what the fragment receives.
     */
    private ConsentNoticePopupFragment injectConsentNoticePopupFragment(ConsentNoticePopupFragment fragment) {
      ConsentNoticePopupFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      ConsentNoticePopupFragment_MembersInjector.inject(fragment, consentNoticeViewModel());
      ConsentNoticePopupFragment_MembersInjector.inject(fragment, themeProvider());
      ConsentNoticePopupFragment_MembersInjector.inject(fragment, (NavigationManager) navigationManagerProvider.get());
      return fragment;
    }

    @Override
    public void inject(TVVendorDataRetentionFragment fragment) {
      injectTVVendorDataRetentionFragment(fragment);
    }

    @Override
    public void inject(TVVendorPurposesFragment fragment) {
      injectTVVendorPurposesFragment(fragment);
    }

    @Override
    public void inject(TVVendorDataCategoriesFragment fragment) {
      injectTVVendorDataCategoriesFragment(fragment);
    }

    @Override
    public void inject(TVVendorSummaryFragment fragment) {
      injectTVVendorSummaryFragment(fragment);
    }

    /**
     * Builds a new view model and theme provider for this fragment; its item views get further
     * separate view models from their own injection.
     */
    private SensitivePersonalInfoFragment injectSensitivePersonalInfoFragment(SensitivePersonalInfoFragment fragment) {
      SensitivePersonalInfoFragment_MembersInjector.inject(fragment, sensitivePersonalInfoViewModel());
      SensitivePersonalInfoFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      SensitivePersonalInfoFragment_MembersInjector.inject(fragment, themeProvider());
      return fragment;
    }

    @Override
    public void inject(ActionButtonView view) {
      injectActionButtonView(view);
    }

    @Override
    public void inject(DidomiToggle toggle) {
      injectDidomiToggle(toggle);
    }

    @Override
    public void inject(HeaderView view) {
      injectHeaderView(view);
    }

    /**
     * Gets its own TV notice view model, distinct from the one `TVNoticeContentFragment` receives.
     */
    private TVNoticeFragment injectTVNoticeFragment(TVNoticeFragment fragment) {
      TVNoticeFragment_MembersInjector.inject(fragment, tvConsentNoticeViewModel());
      TVNoticeFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      TVNoticeFragment_MembersInjector.inject(fragment, (NavigationManager) navigationManagerProvider.get());
      return fragment;
    }

    @Override
    public void inject(PurposesFooterView view) {
      injectPurposesFooterView(view);
    }

    @Override
    public void inject(LanguageSelectorView view) {
      injectLanguageSelectorView(view);
    }

    @Override
    public void inject(SensitivePersonalInfoItemView view) {
      injectSensitivePersonalInfoItemView(view);
    }

    /**
     * Calls `tvConsentNoticeViewModel()` again, so this fragment does not share its notice view
     * model with `TVNoticeFragment`.
     */
    private TVNoticeContentFragment injectTVNoticeContentFragment(TVNoticeContentFragment fragment) {
      TVNoticeContentFragment_MembersInjector.inject(fragment, tvConsentNoticeViewModel());
      return fragment;
    }

    /**
     * The data processing view model is cached and shared, but the theme provider is new for this
     * fragment.
     */
    private DataProcessingFragment injectDataProcessingFragment(DataProcessingFragment fragment) {
      DataProcessingFragment_MembersInjector.inject(fragment, (DataProcessingViewModel) dataProcessingViewModelProvider.get());
      DataProcessingFragment_MembersInjector.inject(fragment, themeProvider());
      DataProcessingFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private PersonalDataFragment injectPersonalDataFragment(PersonalDataFragment fragment) {
      PersonalDataFragment_MembersInjector.inject(fragment, (PersonalDataViewModel) personalDataViewModelProvider.get());
      PersonalDataFragment_MembersInjector.inject(fragment, themeProvider());
      PersonalDataFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private PurposesFragment injectPurposesFragment(PurposesFragment fragment) {
      PurposesFragment_MembersInjector.inject(fragment, (PurposesViewModel) purposesViewModelProvider.get());
      PurposesFragment_MembersInjector.inject(fragment, themeProvider());
      return fragment;
    }

    /**
     * Uses the same cached `PurposesViewModel` as the purposes list, so detail and list read the
     * same state.
     */
    private PurposeDetailFragment injectPurposeDetailFragment(PurposeDetailFragment fragment) {
      PurposeDetailFragment_MembersInjector.inject(fragment, (PurposesViewModel) purposesViewModelProvider.get());
      PurposeDetailFragment_MembersInjector.inject(fragment, themeProvider());
      return fragment;
    }

    private VendorsFragment injectVendorsFragment(VendorsFragment fragment) {
      VendorsFragment_MembersInjector.inject(fragment, (VendorsViewModel) vendorsViewModelProvider.get());
      VendorsFragment_MembersInjector.inject(fragment, themeProvider());
      VendorsFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private PurposeCategoryFragment injectPurposeCategoryFragment(PurposeCategoryFragment fragment) {
      PurposeCategoryFragment_MembersInjector.inject(fragment, (PurposesViewModel) purposesViewModelProvider.get());
      PurposeCategoryFragment_MembersInjector.inject(fragment, themeProvider());
      PurposeCategoryFragment_MembersInjector.inject(fragment, (NavigationManager) navigationManagerProvider.get());
      return fragment;
    }

    /**
     * Gets both the shared `TVPurposesViewModel` and the cached `TVDataProcessingViewModel`.
     */
    private TVDataProcessingFragment injectTVDataProcessingFragment(TVDataProcessingFragment fragment) {
      TVDataProcessingFragment_MembersInjector.inject(fragment, (TVPurposesViewModel) tvPurposesViewModelProvider.get());
      TVDataProcessingFragment_MembersInjector.inject(fragment, (TVDataProcessingViewModel) tvDataProcessingViewModelProvider.get());
      return fragment;
    }

    private TVPurposesFragment injectTVPurposesFragment(TVPurposesFragment fragment) {
      TVPurposesFragment_MembersInjector.inject(fragment, (TVPurposesViewModel) tvPurposesViewModelProvider.get());
      return fragment;
    }

    private TVAdditionalVendorsFragment injectTVAdditionalVendorsFragment(TVAdditionalVendorsFragment fragment) {
      TVAdditionalVendorsFragment_MembersInjector.inject(fragment, (TVAdditionalVendorsViewModel) tvAdditionalVendorsViewModelProvider.get());
      return fragment;
    }

    private TVPurposeDetailFragment injectTVPurposeDetailFragment(TVPurposeDetailFragment fragment) {
      TVPurposeDetailFragment_MembersInjector.inject(fragment, (TVPurposesViewModel) tvPurposesViewModelProvider.get());
      return fragment;
    }

    private TVPurposeCategoryFragment injectTVPurposeCategoryFragment(TVPurposeCategoryFragment fragment) {
      TVPurposeCategoryFragment_MembersInjector.inject(fragment, (TVPurposesViewModel) tvPurposesViewModelProvider.get());
      TVPurposeCategoryFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private TVPurposeConsentFragment injectTVPurposeConsentFragment(TVPurposeConsentFragment fragment) {
      TVPurposeConsentFragment_MembersInjector.inject(fragment, (TVPurposesViewModel) tvPurposesViewModelProvider.get());
      TVPurposeConsentFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private TVPersonalDataFragment injectTVPersonalDataFragment(TVPersonalDataFragment fragment) {
      TVPersonalDataFragment_MembersInjector.inject(fragment, (TVPersonalDataViewModel) tvPersonalDataViewModelProvider.get());
      return fragment;
    }

    private DisclosuresFragment injectDisclosuresFragment(DisclosuresFragment fragment) {
      DisclosuresFragment_MembersInjector.inject(fragment, (DisclosuresViewModel) disclosuresViewModelProvider.get());
      DisclosuresFragment_MembersInjector.inject(fragment, themeProvider());
      DisclosuresFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private DisclosureDetailFragment injectDisclosureDetailFragment(DisclosureDetailFragment fragment) {
      DisclosureDetailFragment_MembersInjector.inject(fragment, (DisclosuresViewModel) disclosuresViewModelProvider.get());
      DisclosureDetailFragment_MembersInjector.inject(fragment, themeProvider());
      return fragment;
    }

    private UserDataFragment injectUserDataFragment(UserDataFragment fragment) {
      UserDataFragment_MembersInjector.inject(fragment, (UserDataViewModel) userDataViewModelProvider.get());
      UserDataFragment_MembersInjector.inject(fragment, themeProvider());
      return fragment;
    }

    /**
     * Receives the shared disclosures view model and the shared vendor details view model, which
     * `VendorAdditionalInfoFragment` also gets.
     */
    private VendorDetailFragment injectVendorDetailFragment(VendorDetailFragment fragment) {
      VendorDetailFragment_MembersInjector.inject(fragment, (DisclosuresViewModel) disclosuresViewModelProvider.get());
      VendorDetailFragment_MembersInjector.inject(fragment, (VendorDetailsViewModel) vendorDetailsViewModelProvider.get());
      VendorDetailFragment_MembersInjector.inject(fragment, themeProvider());
      VendorDetailFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private VendorAdditionalInfoFragment injectVendorAdditionalInfoFragment(VendorAdditionalInfoFragment fragment) {
      VendorAdditionalInfoFragment_MembersInjector.inject(fragment, (VendorDetailsViewModel) vendorDetailsViewModelProvider.get());
      VendorAdditionalInfoFragment_MembersInjector.inject(fragment, themeProvider());
      VendorAdditionalInfoFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    private TVUserDataFragment injectTVUserDataFragment(TVUserDataFragment fragment) {
      TVUserDataFragment_MembersInjector.inject(fragment, (TVUserDataViewModel) tvUserDataViewModelProvider.get());
      return fragment;
    }

    /**
     * Injected through `TVBaseVendorFragment_MembersInjector`, so only the base class's vendors
     * view model field is set; the vendor detail, data and purposes fragments are handled the same
     * way.
     */
    private TVVendorsFragment injectTVVendorsFragment(TVVendorsFragment fragment) {
      TVBaseVendorFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    private TVVendorConsentFragment injectTVVendorConsentFragment(TVVendorConsentFragment fragment) {
      TVVendorConsentFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    private TVVendorDetailFragment injectTVVendorDetailFragment(TVVendorDetailFragment fragment) {
      TVBaseVendorFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    /**
     * Gets the shared TV vendors view model and the shared TV disclosures view model, which the
     * disclosure detail fragment also receives.
     */
    private TVVendorDisclosuresFragment injectTVVendorDisclosuresFragment(TVVendorDisclosuresFragment fragment) {
      TVVendorDisclosuresFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      TVVendorDisclosuresFragment_MembersInjector.inject(fragment, (TVDisclosuresViewModel) tvDisclosuresViewModelProvider.get());
      return fragment;
    }

    private TVVendorAdditionalInfoFragment injectTVVendorAdditionalInfoFragment(TVVendorAdditionalInfoFragment fragment) {
      TVVendorAdditionalInfoFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    private TVVendorDisclosureDetailFragment injectTVVendorDisclosureDetailFragment(TVVendorDisclosureDetailFragment fragment) {
      TVVendorDisclosureDetailFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      TVVendorDisclosureDetailFragment_MembersInjector.inject(fragment, (TVDisclosuresViewModel) tvDisclosuresViewModelProvider.get());
      return fragment;
    }

    private TVVendorDataFragment injectTVVendorDataFragment(TVVendorDataFragment fragment) {
      TVBaseVendorFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    private TVVendorPrivacyPolicyFragment injectTVVendorPrivacyPolicyFragment(TVVendorPrivacyPolicyFragment fragment) {
      TVVendorPrivacyPolicyFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    private TVVendorDataRetentionFragment injectTVVendorDataRetentionFragment(TVVendorDataRetentionFragment fragment) {
      TVVendorDataRetentionFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    private TVVendorPurposesFragment injectTVVendorPurposesFragment(TVVendorPurposesFragment fragment) {
      TVBaseVendorFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    private TVVendorDataCategoriesFragment injectTVVendorDataCategoriesFragment(TVVendorDataCategoriesFragment fragment) {
      TVVendorDataCategoriesFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      return fragment;
    }

    /**
     * Gets the shared TV vendors view model and the cached `DisplayModeHelper`.
     */
    private TVVendorSummaryFragment injectTVVendorSummaryFragment(TVVendorSummaryFragment fragment) {
      TVVendorSummaryFragment_MembersInjector.inject(fragment, (TVVendorsViewModel) tvVendorsViewModelProvider.get());
      TVVendorSummaryFragment_MembersInjector.inject(fragment, (DisplayModeHelper) displayModeHelperProvider.get());
      return fragment;
    }

    /**
     * Each injected view gets its own new `ThemeProvider`, as do the toggle, header, footer and
     * language selector views below.
     */
    private ActionButtonView injectActionButtonView(ActionButtonView view) {
      ActionButtonView_MembersInjector.inject(view, themeProvider());
      return view;
    }

    private DidomiToggle injectDidomiToggle(DidomiToggle toggle) {
      DidomiToggle_MembersInjector.inject(toggle, themeProvider());
      return toggle;
    }

    /**
     * Alongside a fresh theme provider, the header receives the cached `DeviceInfoHandler`.
     */
    private HeaderView injectHeaderView(HeaderView view) {
      HeaderView_MembersInjector.inject(view, themeProvider());
      HeaderView_MembersInjector.inject(view, (DeviceInfoHandler) deviceInfoHandlerProvider.get());
      return view;
    }

    private PurposesFooterView injectPurposesFooterView(PurposesFooterView view) {
      PurposesFooterView_MembersInjector.inject(view, themeProvider());
      return view;
    }

    /**
     * Receives the cached `LanguagesHelper`, the same one the view models use, plus a fresh theme
     * provider.
     */
    private LanguageSelectorView injectLanguageSelectorView(LanguageSelectorView view) {
      LanguageSelectorView_MembersInjector.inject(view, (LanguagesHelper) languagesHelperProvider.get());
      LanguageSelectorView_MembersInjector.inject(view, themeProvider());
      return view;
    }

    /**
     * Each item view gets its own new `SensitivePersonalInfoViewModel`, not the fragment's, so the
     * items share state only through the cached repositories and `SharedPreferences` behind it.
     */
    private SensitivePersonalInfoItemView injectSensitivePersonalInfoItemView(SensitivePersonalInfoItemView view) {
      SensitivePersonalInfoItemView_MembersInjector.inject(view, sensitivePersonalInfoViewModel());
      return view;
    }
  }
}
