/*
 * Supplies Dagger with an ApiEventsRepository that ApiEventModule builds from seven inputs: the
 * context, country, connectivity and HTTP helpers plus the configuration, consent and user
 * repositories. The constructor and create() only store the module and one Provider per input, and
 * nothing is resolved until get(). get() pulls a value from each Provider in the declared order
 * and passes them to the static provide method, which calls createApiEventsRepository on the
 * module and rejects a null result. This factory keeps no instance, so each get() asks the module
 * for a repository again.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.UserRepository;

import javax.inject.Provider;

public final class ApiEventModule_ProvideApiEventsRepository$android_releaseFactory implements Factory<ApiEventsRepository> {
  private final ApiEventModule module;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<CountryHelper> countryHelperProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ApiEventModule_ProvideApiEventsRepository$android_releaseFactory(ApiEventModule module,
      Provider<ContextHelper> contextHelperProvider, Provider<CountryHelper> countryHelperProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
    this.countryHelperProvider = countryHelperProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ApiEventsRepository get() {
    // Every Provider.get() runs here in argument order, from context helper to user repository, so
    // a Provider that throws stops the call before the module is reached, and any cost in those
    // Providers is paid on each call.
    return provideApiEventsRepository$android_release(module, contextHelperProvider.get(), countryHelperProvider.get(), connectivityHelperProvider.get(), httpRequestHelperProvider.get(), configurationRepositoryProvider.get(), consentRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Only wraps the module and the seven Providers; none of them is called until get().
   */
  public static ApiEventModule_ProvideApiEventsRepository$android_releaseFactory create(
      ApiEventModule module, Provider<ContextHelper> contextHelperProvider,
      Provider<CountryHelper> countryHelperProvider, Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ApiEventModule_ProvideApiEventsRepository$android_releaseFactory(module, contextHelperProvider, countryHelperProvider, connectivityHelperProvider, httpRequestHelperProvider, configurationRepositoryProvider, consentRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Static route for callers that already hold all seven values; it builds the repository directly
   * and skips the Providers.
   */
  public static ApiEventsRepository provideApiEventsRepository$android_release(ApiEventModule instance,
      ContextHelper contextHelper, CountryHelper countryHelper,
      ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper,
      ConfigurationRepository configurationRepository, ConsentRepository consentRepository,
      UserRepository userRepository) {
    // A null from createApiEventsRepository throws a NullPointerException here instead of being
    // injected into consumers.
    return Preconditions.checkNotNullFromProvides(instance.createApiEventsRepository(contextHelper, countryHelper, connectivityHelper, httpRequestHelper, configurationRepository, consentRepository, userRepository));
  }
}
