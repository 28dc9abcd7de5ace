/*
 * Fills the dependency fields of a Didomi instance from twenty-one providers. The constructor or
 * create() only stores the providers. Later, each injectMembers call fetches one value from every
 * provider and passes it to a static inject method, which writes a single field. The injector
 * keeps no state beyond its providers. The public static inject methods can also set one field at
 * a time without building an injector.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.TCF.TcfRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.language.LanguageReceiver;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.ui.UIStateRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

/**
 * Sets each Didomi dependency by direct field assignment, so every field written below must stay
 * non-private and visible within this package. Renaming one or making it private breaks the
 * matching inject method.
 */
public final class Didomi_MembersInjector implements MembersInjector<Didomi> {
    /**
     * Each provider is only stored here; no get() is called until injectMembers runs, so building
     * the injector fetches none of the dependencies.
     */
    private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;
    private final Provider<ConfigurationRepository> configurationRepositoryProvider;
    private final Provider<ConnectivityHelper> connectivityHelperProvider;
    private final Provider<ConsentRepository> consentRepositoryProvider;
    private final Provider<ContextHelper> contextHelperProvider;
    private final Provider<CountryHelper> countryHelperProvider;
    private final Provider<DidomiInitializeParameters> didomiInitializeParametersProvider;
    private final Provider<HttpRequestHelper> httpRequestHelperProvider;
    private final Provider<LanguagesHelper> languagesHelperProvider;
    private final Provider<LanguageReceiver> languageReceiverProvider;
    private final Provider<RemoteFilesHelper> remoteFilesHelperProvider;
    private final Provider<ResourcesHelper> resourcesHelperProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<SyncRepository> syncRepositoryProvider;
    private final Provider<TcfRepository> tcfRepositoryProvider;
    private final Provider<UIStateRepository> uiStateRepositoryProvider;
    private final Provider<UIProvider> uiProviderProvider;
    private final Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider;
    private final Provider<UserStatusRepository> userStatusRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<VendorRepository> vendorRepositoryProvider;

    /**
     * Takes one provider per injectable Didomi field, in the same positional order that create()
     * passes them through.
     */
    public Didomi_MembersInjector(Provider<ApiEventsRepository> apiEventsRepositoryProvider, Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<ConnectivityHelper> connectivityHelperProvider, Provider<ConsentRepository> consentRepositoryProvider, Provider<ContextHelper> contextHelperProvider, Provider<CountryHelper> countryHelperProvider, Provider<DidomiInitializeParameters> didomiInitializeParametersProvider, Provider<HttpRequestHelper> httpRequestHelperProvider, Provider<LanguagesHelper> languagesHelperProvider, Provider<LanguageReceiver> languageReceiverProvider, Provider<RemoteFilesHelper> remoteFilesHelperProvider, Provider<ResourcesHelper> resourcesHelperProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SyncRepository> syncRepositoryProvider, Provider<TcfRepository> tcfRepositoryProvider, Provider<UIStateRepository> uiStateRepositoryProvider, Provider<UIProvider> uiProviderProvider, Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider, Provider<UserStatusRepository> userStatusRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
        // Stores each argument as given with no null check, so a null provider is only noticed
        // when injectMembers calls get() on it and throws NullPointerException.
        this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.connectivityHelperProvider = connectivityHelperProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.countryHelperProvider = countryHelperProvider;
        this.didomiInitializeParametersProvider = didomiInitializeParametersProvider;
        this.httpRequestHelperProvider = httpRequestHelperProvider;
        this.languagesHelperProvider = languagesHelperProvider;
        this.languageReceiverProvider = languageReceiverProvider;
        this.remoteFilesHelperProvider = remoteFilesHelperProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.syncRepositoryProvider = syncRepositoryProvider;
        this.tcfRepositoryProvider = tcfRepositoryProvider;
        this.uiStateRepositoryProvider = uiStateRepositoryProvider;
        this.uiProviderProvider = uiProviderProvider;
        this.userChoicesInfoProviderProvider = userChoicesInfoProviderProvider;
        this.userStatusRepositoryProvider = userStatusRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    /**
     * Calls get() 21 times per call, once per field, assigning each result right away. Calling it
     * twice on the same instance fetches again and replaces every field, and whether the new
     * objects differ from the old ones depends on the providers.
     */
    @Override
    public void injectMembers(Didomi instance) {
        // If any get() below throws, the fields assigned above it keep their new values and those
        // below keep their old ones, leaving the instance partly injected.
        injectApiEventsRepository(instance, apiEventsRepositoryProvider.get());
        injectConfigurationRepository(instance, configurationRepositoryProvider.get());
        injectConnectivityHelper(instance, connectivityHelperProvider.get());
        injectConsentRepository(instance, consentRepositoryProvider.get());
        injectContextHelper(instance, contextHelperProvider.get());
        injectCountryHelper(instance, countryHelperProvider.get());
        injectDidomiInitializeParameters(instance, didomiInitializeParametersProvider.get());
        injectHttpRequestHelper(instance, httpRequestHelperProvider.get());
        injectLanguageReceiver(instance, languageReceiverProvider.get());
        injectLanguagesHelper(instance, languagesHelperProvider.get());
        injectRemoteFilesHelper(instance, remoteFilesHelperProvider.get());
        injectResourcesHelper(instance, resourcesHelperProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectSyncRepository(instance, syncRepositoryProvider.get());
        injectTcfRepository(instance, tcfRepositoryProvider.get());
        // uiProvider is set before uiStateRepository here, although the constructor takes
        // uiStateRepositoryProvider before uiProviderProvider.
        injectUiProvider(instance, uiProviderProvider.get());
        injectUiStateRepository(instance, uiStateRepositoryProvider.get());
        injectUserChoicesInfoProvider(instance, userChoicesInfoProviderProvider.get());
        // userRepository is set before userStatusRepository, the reverse of their constructor
        // positions, so the two lists can't be matched line by line.
        injectUserRepository(instance, userRepositoryProvider.get());
        injectUserStatusRepository(instance, userStatusRepositoryProvider.get());
        injectVendorRepository(instance, vendorRepositoryProvider.get());
    }

    /**
     * Every parameter position has a distinct provider type. A mismatch between this list and the
     * constructor's therefore fails to compile instead of quietly routing a provider to the wrong
     * field.
     */
    public static MembersInjector<Didomi> create(Provider<ApiEventsRepository> apiEventsRepositoryProvider, Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<ConnectivityHelper> connectivityHelperProvider, Provider<ConsentRepository> consentRepositoryProvider, Provider<ContextHelper> contextHelperProvider, Provider<CountryHelper> countryHelperProvider, Provider<DidomiInitializeParameters> didomiInitializeParametersProvider, Provider<HttpRequestHelper> httpRequestHelperProvider, Provider<LanguagesHelper> languagesHelperProvider, Provider<LanguageReceiver> languageReceiverProvider, Provider<RemoteFilesHelper> remoteFilesHelperProvider, Provider<ResourcesHelper> resourcesHelperProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SyncRepository> syncRepositoryProvider, Provider<TcfRepository> tcfRepositoryProvider, Provider<UIStateRepository> uiStateRepositoryProvider, Provider<UIProvider> uiProviderProvider, Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider, Provider<UserStatusRepository> userStatusRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
        // Forwards the providers unchanged and in the same order; each call builds a new injector,
        // and nothing is cached between calls.
        return new Didomi_MembersInjector(apiEventsRepositoryProvider, configurationRepositoryProvider, connectivityHelperProvider, consentRepositoryProvider, contextHelperProvider, countryHelperProvider, didomiInitializeParametersProvider, httpRequestHelperProvider, languagesHelperProvider, languageReceiverProvider, remoteFilesHelperProvider, resourcesHelperProvider, sharedPreferencesProvider, syncRepositoryProvider, tcfRepositoryProvider, uiStateRepositoryProvider, uiProviderProvider, userChoicesInfoProviderProvider, userStatusRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider);
    }

    /**
     * Each inject method overwrites its field unconditionally. There is no null check, so passing
     * null stores null, and a second call replaces the earlier value.
     */
    public static void injectApiEventsRepository(Didomi didomi, ApiEventsRepository apiEventsRepository) {
        didomi.apiEventsRepository = apiEventsRepository;
    }

    /**
     * Like every inject method, this is public and static, so a Didomi can receive this one
     * dependency without an injector or the other twenty providers.
     */
    public static void injectConfigurationRepository(Didomi didomi, ConfigurationRepository configurationRepository) {
        didomi.configurationRepository = configurationRepository;
    }

    public static void injectConnectivityHelper(Didomi didomi, ConnectivityHelper connectivityHelper) {
        didomi.connectivityHelper = connectivityHelper;
    }

    /**
     * ConsentRepository is resolved from this package, as are ContextHelper,
     * DidomiInitializeParameters, UserStatusRepository and VendorRepository, so moving any of them
     * out of io.didomi.sdk needs an import here.
     */
    public static void injectConsentRepository(Didomi didomi, ConsentRepository consentRepository) {
        didomi.consentRepository = consentRepository;
    }

    /**
     * Each inject method touches exactly one field, so they can be called in any order, and
     * skipping one leaves only that field unset.
     */
    public static void injectContextHelper(Didomi didomi, ContextHelper contextHelper) {
        didomi.contextHelper = contextHelper;
    }

    public static void injectCountryHelper(Didomi didomi, CountryHelper countryHelper) {
        didomi.countryHelper = countryHelper;
    }

    /**
     * The value comes from didomiInitializeParametersProvider like any other; this injector
     * neither reads nor checks its contents.
     */
    public static void injectDidomiInitializeParameters(Didomi didomi, DidomiInitializeParameters didomiInitializeParameters) {
        didomi.didomiInitializeParameters = didomiInitializeParameters;
    }

    public static void injectHttpRequestHelper(Didomi didomi, HttpRequestHelper httpRequestHelper) {
        didomi.httpRequestHelper = httpRequestHelper;
    }

    /**
     * These methods run in field-name order, not constructor order. Here languageReceiver comes
     * before languagesHelper, while the constructor lists them the other way round.
     */
    public static void injectLanguageReceiver(Didomi didomi, LanguageReceiver languageReceiver) {
        didomi.languageReceiver = languageReceiver;
    }

    public static void injectLanguagesHelper(Didomi didomi, LanguagesHelper languagesHelper) {
        // Writes languagesHelper only; languageReceiver is a separate field set by
        // injectLanguageReceiver, and neither assignment reads the other.
        didomi.languagesHelper = languagesHelper;
    }

    public static void injectRemoteFilesHelper(Didomi didomi, RemoteFilesHelper remoteFilesHelper) {
        didomi.remoteFilesHelper = remoteFilesHelper;
    }

    public static void injectResourcesHelper(Didomi didomi, ResourcesHelper resourcesHelper) {
        didomi.resourcesHelper = resourcesHelper;
    }

    /**
     * Assigns the platform SharedPreferences instance as given. This is the only dependency here
     * whose type is not from the SDK's own packages.
     */
    public static void injectSharedPreferences(Didomi didomi, SharedPreferences sharedPreferences) {
        didomi.sharedPreferences = sharedPreferences;
    }

    public static void injectSyncRepository(Didomi didomi, SyncRepository syncRepository) {
        // Receives the result of syncRepositoryProvider.get() from injectMembers, called just
        // after the SharedPreferences assignment and before the TcfRepository one.
        didomi.syncRepository = syncRepository;
    }

    public static void injectTcfRepository(Didomi didomi, TcfRepository tcfRepository) {
        didomi.tcfRepository = tcfRepository;
    }

    public static void injectUiProvider(Didomi didomi, UIProvider uiProvider) {
        didomi.uiProvider = uiProvider;
    }

    public static void injectUiStateRepository(Didomi didomi, UIStateRepository uiStateRepository) {
        didomi.uiStateRepository = uiStateRepository;
    }

    public static void injectUserChoicesInfoProvider(Didomi didomi, UserChoicesInfoProvider userChoicesInfoProvider) {
        didomi.userChoicesInfoProvider = userChoicesInfoProvider;
    }

    public static void injectUserRepository(Didomi didomi, UserRepository userRepository) {
        didomi.userRepository = userRepository;
    }

    public static void injectUserStatusRepository(Didomi didomi, UserStatusRepository userStatusRepository) {
        didomi.userStatusRepository = userStatusRepository;
    }

    public static void injectVendorRepository(Didomi didomi, VendorRepository vendorRepository) {
        // Last call in injectMembers; once it returns without an exception, all twenty-one fields
        // hold values fetched during that call.
        didomi.vendorRepository = vendorRepository;
    }
}
