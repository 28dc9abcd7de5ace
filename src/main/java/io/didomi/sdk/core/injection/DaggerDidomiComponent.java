/*
 * Builds and holds the SDK's object graph, then fills the fields of the Didomi entry object and of
 * each purpose screen from it. A Builder collects module instances, and build() passes them to the
 * private constructor, which runs initialize() once. initialize() chains memoized providers, each
 * taking the providers it depends on, so nothing is created until a get() call. The inject
 * overloads hand each target to a private helper that calls get() on the needed providers, so the
 * first injection creates those objects and later ones reuse them.
 */
package io.didomi.sdk.core.injection;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Didomi_MembersInjector;
import io.didomi.sdk.PurposeCategoryFragment;
import io.didomi.sdk.PurposeCategoryFragment_MembersInjector;
import io.didomi.sdk.PurposeDetailFragment;
import io.didomi.sdk.PurposeDetailFragment_MembersInjector;
import io.didomi.sdk.PurposesFragment;
import io.didomi.sdk.PurposesFragment_MembersInjector;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment_MembersInjector;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.TVPreferencesDialogActivity_MembersInjector;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment_MembersInjector;
import io.didomi.sdk.TVPurposeDetailFragment;
import io.didomi.sdk.TVPurposeDetailFragment_MembersInjector;
import io.didomi.sdk.TVPurposesFragment;
import io.didomi.sdk.TVPurposesFragment_MembersInjector;
import io.didomi.sdk.UserStatusRepository;
import io.didomi.sdk.UserStatusRepository_Factory;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.TCF.TcfRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.core.injection.module.ApiEventModule;
import io.didomi.sdk.core.injection.module.ApiEventModule_ProvideApiEventsRepository$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ConfigurationModule;
import io.didomi.sdk.core.injection.module.ConfigurationModule_ProvideConfigurationRepositoryFactory;
import io.didomi.sdk.core.injection.module.ConsentModule;
import io.didomi.sdk.core.injection.module.ConsentModule_ProvideConsentRepositoryFactory;
import io.didomi.sdk.core.injection.module.ContextModule;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideContextFactory;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideLanguageReceiverFactory;
import io.didomi.sdk.core.injection.module.ContextModule_ProvideSharedPreferencesFactory;
import io.didomi.sdk.core.injection.module.EventModule;
import io.didomi.sdk.core.injection.module.EventModule_ProvideEventsRepositoryFactory;
import io.didomi.sdk.core.injection.module.HelperModule;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideConnectivityHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideContextHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideHttpRequestHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideRemoteFilesHelperFactory;
import io.didomi.sdk.core.injection.module.HelperModule_ProvideResourcesHelperFactory;
import io.didomi.sdk.core.injection.module.ParameterModule;
import io.didomi.sdk.core.injection.module.ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ProviderModule;
import io.didomi.sdk.core.injection.module.ProviderModule_ProvideUIProvider$android_releaseFactory;
import io.didomi.sdk.core.injection.module.ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideTcfRepositoryFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideUIStateRepositoryFactory;
import io.didomi.sdk.core.injection.module.RepositoryModule_ProvideVendorRepositoryFactory;
import io.didomi.sdk.core.injection.module.SyncModule;
import io.didomi.sdk.core.injection.module.SyncModule_ProvideSyncRepository$android_releaseFactory;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.language.LanguageReceiver;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.location.CountryHelper_Factory;
import io.didomi.sdk.location.LocationHelper_Factory;
import io.didomi.sdk.purpose.PurposesViewModel;
import io.didomi.sdk.purpose.PurposesViewModel_Factory;
import io.didomi.sdk.purpose.TVPurposesViewModel;
import io.didomi.sdk.purpose.TVPurposesViewModel_Factory;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.LanguagesHelper_Factory;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.ui.UIStateRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.UserRepository_Factory;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

import javax.inject.Provider;

public final class DaggerDidomiComponent implements DidomiComponent {
  /**
   * Every provider field is assigned once, in initialize(), and each wraps its factory in
   * DoubleCheck.provider. As a result each type below has at most one instance per component,
   * created on the first get() and returned from then on.
   */
  private Provider<Context> provideContextProvider;

  private Provider<DidomiInitializeParameters> provideDidomiInitializeParameters$android_releaseProvider;

  private Provider<ContextHelper> provideContextHelperProvider;

  private Provider<ConnectivityHelper> provideConnectivityHelperProvider;

  private Provider<HttpRequestHelper> provideHttpRequestHelperProvider;

  private Provider<RemoteFilesHelper> provideRemoteFilesHelperProvider;

  private Provider<ConfigurationRepository> provideConfigurationRepositoryProvider;

  private Provider<CountryHelper> countryHelperProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ResourcesHelper> provideResourcesHelperProvider;

  private Provider<LanguagesHelper> languagesHelperProvider;

  private Provider<VendorRepository> provideVendorRepositoryProvider;

  private Provider<TcfRepository> provideTcfRepositoryProvider;

  private Provider<ConsentRepository> provideConsentRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ApiEventsRepository> provideApiEventsRepository$android_releaseProvider;

  private Provider<LanguageReceiver> provideLanguageReceiverProvider;

  private Provider<EventsRepository> provideEventsRepositoryProvider;

  private Provider<SyncRepository> provideSyncRepository$android_releaseProvider;

  private Provider<UIStateRepository> provideUIStateRepositoryProvider;

  private Provider<UIProvider> provideUIProvider$android_releaseProvider;

  private Provider<UserChoicesInfoProvider> provideUserChoicesInfoProvider$android_releaseProvider;

  private Provider<UserStatusRepository> userStatusRepositoryProvider;

  /**
   * This view model is shared: the TV fragments and TVPreferencesDialogActivity all receive the
   * same instance from this provider, so state set on one screen is seen by the others in the same
   * component.
   */
  private Provider<TVPurposesViewModel> tVPurposesViewModelProvider;

  /**
   * PurposesFragment, PurposeDetailFragment and PurposeCategoryFragment all receive this one
   * memoized PurposesViewModel, so they share its state.
   */
  private Provider<PurposesViewModel> purposesViewModelProvider;

  /**
   * Builder's constructor is private, so this is the only way to get one; configure the required
   * modules on it, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls get() on 21 providers, which creates any object not yet built, along with everything it
   * depends on. For example, the configuration repository first pulls the context, the context
   * helper, the initialize parameters and the remote files helper. Because every provider is
   * memoized, injecting a second Didomi instance would give it the very same objects. The events
   * repository and the two view models are not injected here. The events repository is still
   * created when the sync repository is.
   */
  private Didomi injectDidomi(Didomi instance) {
    Didomi_MembersInjector.injectApiEventsRepository(instance, provideApiEventsRepository$android_releaseProvider.get());
    Didomi_MembersInjector.injectConfigurationRepository(instance, provideConfigurationRepositoryProvider.get());
    Didomi_MembersInjector.injectConnectivityHelper(instance, provideConnectivityHelperProvider.get());
    Didomi_MembersInjector.injectConsentRepository(instance, provideConsentRepositoryProvider.get());
    Didomi_MembersInjector.injectContextHelper(instance, provideContextHelperProvider.get());
    Didomi_MembersInjector.injectCountryHelper(instance, countryHelperProvider.get());
    Didomi_MembersInjector.injectDidomiInitializeParameters(instance, provideDidomiInitializeParameters$android_releaseProvider.get());
    Didomi_MembersInjector.injectHttpRequestHelper(instance, provideHttpRequestHelperProvider.get());
    Didomi_MembersInjector.injectLanguagesHelper(instance, languagesHelperProvider.get());
    Didomi_MembersInjector.injectLanguageReceiver(instance, provideLanguageReceiverProvider.get());
    Didomi_MembersInjector.injectRemoteFilesHelper(instance, provideRemoteFilesHelperProvider.get());
    Didomi_MembersInjector.injectResourcesHelper(instance, provideResourcesHelperProvider.get());
    Didomi_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    Didomi_MembersInjector.injectSyncRepository(instance, provideSyncRepository$android_releaseProvider.get());
    Didomi_MembersInjector.injectTcfRepository(instance, provideTcfRepositoryProvider.get());
    Didomi_MembersInjector.injectUiStateRepository(instance, provideUIStateRepositoryProvider.get());
    Didomi_MembersInjector.injectUiProvider(instance, provideUIProvider$android_releaseProvider.get());
    Didomi_MembersInjector.injectUserChoicesInfoProvider(instance, provideUserChoicesInfoProvider$android_releaseProvider.get());
    Didomi_MembersInjector.injectUserStatusRepository(instance, userStatusRepositoryProvider.get());
    Didomi_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    Didomi_MembersInjector.injectVendorRepository(instance, provideVendorRepositoryProvider.get());
    return instance;
  }

  /**
   * Like the other phone purpose screens, this fragment takes only the shared PurposesViewModel.
   * The view model's first get() builds its ten dependencies, unless injectDidomi built them
   * earlier.
   */
  private PurposeCategoryFragment injectPurposeCategoryFragment(
      PurposeCategoryFragment instance) {
    PurposeCategoryFragment_MembersInjector.injectModel(instance, purposesViewModelProvider.get());
    return instance;
  }

  private PurposeDetailFragment injectPurposeDetailFragment(PurposeDetailFragment instance) {
    PurposeDetailFragment_MembersInjector.injectModel(instance, purposesViewModelProvider.get());
    return instance;
  }

  private PurposesFragment injectPurposesFragment(PurposesFragment instance) {
    PurposesFragment_MembersInjector.injectModel(instance, purposesViewModelProvider.get());
    return instance;
  }

  /**
   * This TV screen gets the shared TVPurposesViewModel through a setter named injectPurposesModel,
   * not injectModel. TVPreferencesDialogActivity below works the same way.
   */
  private TVAdditionalDataProcessingDetailFragment injectTVAdditionalDataProcessingDetailFragment(
      TVAdditionalDataProcessingDetailFragment instance) {
    TVAdditionalDataProcessingDetailFragment_MembersInjector.injectPurposesModel(instance, tVPurposesViewModelProvider.get());
    return instance;
  }

  private TVPreferencesDialogActivity injectTVPreferencesDialogActivity(
      TVPreferencesDialogActivity instance) {
    TVPreferencesDialogActivity_MembersInjector.injectPurposesModel(instance, tVPurposesViewModelProvider.get());
    return instance;
  }

  private TVPurposeAdditionalInfoFragment injectTVPurposeAdditionalInfoFragment(
      TVPurposeAdditionalInfoFragment instance) {
    TVPurposeAdditionalInfoFragment_MembersInjector.injectModel(instance, tVPurposesViewModelProvider.get());
    return instance;
  }

  private TVPurposeDetailFragment injectTVPurposeDetailFragment(TVPurposeDetailFragment instance) {
    TVPurposeDetailFragment_MembersInjector.injectModel(instance, tVPurposesViewModelProvider.get());
    return instance;
  }

  private TVPurposesFragment injectTVPurposesFragment(TVPurposesFragment instance) {
    TVPurposesFragment_MembersInjector.injectModel(instance, tVPurposesViewModelProvider.get());
    return instance;
  }

  /**
   * Assigns the providers in dependency order. Each factory's create() takes the provider fields
   * it needs at that moment, so a field must be assigned before any later line passes it along. If
   * a line were moved above one of its dependencies, it would capture a null field, and get()
   * would fail at injection time rather than here. No SDK object is built in this method; it only
   * wires providers.
   */
  private void initialize(final ApiEventModule apiEventModuleParam,
      final HelperModule helperModuleParam, final ContextModule contextModuleParam,
      final ParameterModule parameterModuleParam, final RepositoryModule repositoryModuleParam,
      final ConfigurationModule configurationModuleParam, final ConsentModule consentModuleParam,
      final EventModule eventModuleParam, final ProviderModule providerModuleParam,
      final SyncModule syncModuleParam) {
    // The context and the initialize parameters come first because the context helper,
    // connectivity, configuration and location providers below are all built from them.
    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModuleParam));
    this.provideDidomiInitializeParameters$android_releaseProvider = DoubleCheck.provider(ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory.create(parameterModuleParam));
    // The context helper depends on both the context and the initialize parameters. The HTTP
    // request helper, the configuration repository, the API events repository and the UI provider
    // in turn depend on it.
    this.provideContextHelperProvider = DoubleCheck.provider(HelperModule_ProvideContextHelperFactory.create(helperModuleParam, provideContextProvider, provideDidomiInitializeParameters$android_releaseProvider));
    this.provideConnectivityHelperProvider = DoubleCheck.provider(HelperModule_ProvideConnectivityHelperFactory.create(helperModuleParam, provideContextProvider));
    this.provideHttpRequestHelperProvider = DoubleCheck.provider(HelperModule_ProvideHttpRequestHelperFactory.create(helperModuleParam, provideContextHelperProvider));
    this.provideRemoteFilesHelperProvider = DoubleCheck.provider(HelperModule_ProvideRemoteFilesHelperFactory.create(helperModuleParam, provideContextProvider, provideConnectivityHelperProvider, provideHttpRequestHelperProvider));
    // The configuration repository is the hub of the graph. The country helper, the languages
    // helper, the vendor, TCF, consent and sync repositories, the API events repository and both
    // view models all take this provider.
    this.provideConfigurationRepositoryProvider = DoubleCheck.provider(ConfigurationModule_ProvideConfigurationRepositoryFactory.create(configurationModuleParam, provideContextProvider, provideContextHelperProvider, provideDidomiInitializeParameters$android_releaseProvider, provideRemoteFilesHelperProvider));
    // LocationHelper_Factory is passed without DoubleCheck, so it caches nothing itself. Each of
    // its get() calls makes a new location helper. Only the memoized CountryHelper keeps one.
    this.countryHelperProvider = DoubleCheck.provider(CountryHelper_Factory.create(provideConfigurationRepositoryProvider, provideConnectivityHelperProvider, provideHttpRequestHelperProvider, LocationHelper_Factory.create(provideContextProvider)));
    // Shared preferences come from the same context module as the context. The consent repository
    // and the user repository are the providers that read them.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(ContextModule_ProvideSharedPreferencesFactory.create(contextModuleParam));
    this.provideResourcesHelperProvider = DoubleCheck.provider(HelperModule_ProvideResourcesHelperFactory.create(helperModuleParam, provideContextProvider));
    this.languagesHelperProvider = DoubleCheck.provider(LanguagesHelper_Factory.create(provideConfigurationRepositoryProvider, provideResourcesHelperProvider));
    this.provideVendorRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideVendorRepositoryFactory.create(repositoryModuleParam, provideConfigurationRepositoryProvider, languagesHelperProvider));
    this.provideTcfRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideTcfRepositoryFactory.create(repositoryModuleParam, provideConfigurationRepositoryProvider));
    // The consent repository takes five providers: shared preferences, vendors, configuration, TCF
    // and languages. So its first get() can build the vendor and TCF repositories as well as the
    // languages helper.
    this.provideConsentRepositoryProvider = DoubleCheck.provider(ConsentModule_ProvideConsentRepositoryFactory.create(consentModuleParam, provideSharedPreferencesProvider, provideVendorRepositoryProvider, provideConfigurationRepositoryProvider, provideTcfRepositoryProvider, languagesHelperProvider));
    this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(provideSharedPreferencesProvider));
    // This provider needs the country helper, connectivity, HTTP, configuration, consent and user
    // providers. It therefore pulls in most of the graph built above.
    this.provideApiEventsRepository$android_releaseProvider = DoubleCheck.provider(ApiEventModule_ProvideApiEventsRepository$android_releaseFactory.create(apiEventModuleParam, provideContextHelperProvider, countryHelperProvider, provideConnectivityHelperProvider, provideHttpRequestHelperProvider, provideConfigurationRepositoryProvider, provideConsentRepositoryProvider, userRepositoryProvider));
    this.provideLanguageReceiverProvider = DoubleCheck.provider(ContextModule_ProvideLanguageReceiverFactory.create(contextModuleParam));
    // The events repository depends only on its module, which the caller must supply. The sync
    // repository and both view models receive the same memoized instance.
    this.provideEventsRepositoryProvider = DoubleCheck.provider(EventModule_ProvideEventsRepositoryFactory.create(eventModuleParam));
    this.provideSyncRepository$android_releaseProvider = DoubleCheck.provider(SyncModule_ProvideSyncRepository$android_releaseFactory.create(syncModuleParam, provideConfigurationRepositoryProvider, provideHttpRequestHelperProvider, provideConsentRepositoryProvider, provideEventsRepositoryProvider));
    this.provideUIStateRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUIStateRepositoryFactory.create(repositoryModuleParam));
    this.provideUIProvider$android_releaseProvider = DoubleCheck.provider(ProviderModule_ProvideUIProvider$android_releaseFactory.create(providerModuleParam, provideContextHelperProvider));
    this.provideUserChoicesInfoProvider$android_releaseProvider = DoubleCheck.provider(ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory.create(providerModuleParam));
    // The user status repository combines the consent, user and vendor repositories, reusing the
    // same memoized instances that injectDidomi passes to the Didomi object.
    this.userStatusRepositoryProvider = DoubleCheck.provider(UserStatusRepository_Factory.create(provideConsentRepositoryProvider, userRepositoryProvider, provideVendorRepositoryProvider));
    // The TV view model takes the same ten providers, in the same order, as the phone view model
    // on the next line. Because both wrap the same memoized providers, the TV and phone screens
    // share the same repositories even though their view models differ.
    this.tVPurposesViewModelProvider = DoubleCheck.provider(TVPurposesViewModel_Factory.create(provideApiEventsRepository$android_releaseProvider, provideConfigurationRepositoryProvider, provideConsentRepositoryProvider, provideContextHelperProvider, provideEventsRepositoryProvider, languagesHelperProvider, provideResourcesHelperProvider, provideUserChoicesInfoProvider$android_releaseProvider, provideUIProvider$android_releaseProvider, provideVendorRepositoryProvider));
    this.purposesViewModelProvider = DoubleCheck.provider(PurposesViewModel_Factory.create(provideApiEventsRepository$android_releaseProvider, provideConfigurationRepositoryProvider, provideConsentRepositoryProvider, provideContextHelperProvider, provideEventsRepositoryProvider, languagesHelperProvider, provideResourcesHelperProvider, provideUserChoicesInfoProvider$android_releaseProvider, provideUIProvider$android_releaseProvider, provideVendorRepositoryProvider));
  }

  /**
   * Each inject overload only forwards to its private helper. The compile-time type of the
   * argument picks the overload, so a fragment passed under a supertype would not match these.
   */
  @Override
  public void inject(TVPurposesFragment fragment) {
    injectTVPurposesFragment(fragment);
  }

  @Override
  public void inject(TVAdditionalDataProcessingDetailFragment fragment) {
    injectTVAdditionalDataProcessingDetailFragment(fragment);
  }

  @Override
  public void inject(TVPurposeDetailFragment fragment) {
    injectTVPurposeDetailFragment(fragment);
  }

  @Override
  public void inject(PurposeCategoryFragment fragment) {
    injectPurposeCategoryFragment(fragment);
  }

  /**
   * Injecting the Didomi entry object is what forces creation of most of the graph, because its
   * helper calls get() on 21 providers in a row.
   */
  @Override
  public void inject(Didomi instance) {
    injectDidomi(instance);
  }

  @Override
  public void inject(PurposesFragment fragment) {
    injectPurposesFragment(fragment);
  }

  @Override
  public void inject(TVPurposeAdditionalInfoFragment fragment) {
    injectTVPurposeAdditionalInfoFragment(fragment);
  }

  @Override
  public void inject(PurposeDetailFragment fragment) {
    injectPurposeDetailFragment(fragment);
  }

  @Override
  public void inject(TVPreferencesDialogActivity activity) {
    injectTVPreferencesDialogActivity(activity);
  }

  /**
   * The constructor is private, so only Builder.build() can create a component. The module
   * arguments are used once, inside initialize(), to create the factories; they are not kept in
   * fields.
   */
  private DaggerDidomiComponent(final ApiEventModule apiEventModuleParam,
      final HelperModule helperModuleParam, final ContextModule contextModuleParam,
      final ParameterModule parameterModuleParam, final RepositoryModule repositoryModuleParam,
      final ConfigurationModule configurationModuleParam, final ConsentModule consentModuleParam,
      final EventModule eventModuleParam, final ProviderModule providerModuleParam,
      final SyncModule syncModuleParam) {

    initialize(apiEventModuleParam, helperModuleParam, contextModuleParam, parameterModuleParam, repositoryModuleParam, configurationModuleParam, consentModuleParam, eventModuleParam, providerModuleParam, syncModuleParam);
  }

  /**
   * Holds module instances until build(). Each setter overwrites the earlier value, so the last
   * call wins.
   */
  public static final class Builder {
    private ApiEventModule apiEventModule;

    private HelperModule helperModule;

    private ContextModule contextModule;

    private ParameterModule parameterModule;

    private RepositoryModule repositoryModule;

    private ConfigurationModule configurationModule;

    private ConsentModule consentModule;

    private EventModule eventModule;

    private ProviderModule providerModule;

    private SyncModule syncModule;

    /**
     * Checks that the four required modules are set, fills in defaults for the others, and returns
     * a new component. The defaults are written back into the Builder, so calling build() again
     * reuses those same module objects. It still makes a fresh component with its own separate
     * memoized instances.
     */
    public DidomiComponent build() {
      // checkBuilderRequirement throws IllegalStateException when the module is null. The API
      // event, context, parameter and event modules have no default and must be set before
      // build().
      Preconditions.checkBuilderRequirement(apiEventModule, ApiEventModule.class);
      // The helper, repository, configuration and consent modules fall back to a no-argument
      // instance when no setter was called.
      if (helperModule == null) {
        this.helperModule = new HelperModule();
      }
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      Preconditions.checkBuilderRequirement(parameterModule, ParameterModule.class);
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (configurationModule == null) {
        this.configurationModule = new ConfigurationModule();
      }
      if (consentModule == null) {
        this.consentModule = new ConsentModule();
      }
      Preconditions.checkBuilderRequirement(eventModule, EventModule.class);
      // The provider and sync modules have no setter on this Builder, so they are always the
      // default instances created here.
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (syncModule == null) {
        this.syncModule = new SyncModule();
      }
      return new DaggerDidomiComponent(apiEventModule, helperModule, contextModule, parameterModule, repositoryModule, configurationModule, consentModule, eventModule, providerModule, syncModule);
    }

    /**
     * Each setter rejects null through checkNotNull, which throws NullPointerException, so a field
     * can be null only if its setter was never called.
     */
    public Builder apiEventModule(ApiEventModule module) {
      this.apiEventModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder helperModule(HelperModule module) {
      this.helperModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder contextModule(ContextModule module) {
      this.contextModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder parameterModule(ParameterModule module) {
      this.parameterModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder repositoryModule(RepositoryModule module) {
      this.repositoryModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder configurationModule(ConfigurationModule module) {
      this.configurationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder consentModule(ConsentModule module) {
      this.consentModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder eventModule(EventModule module) {
      this.eventModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Private so that instances come only from DaggerDidomiComponent.builder().
     */
    private Builder() {}
  }
}
