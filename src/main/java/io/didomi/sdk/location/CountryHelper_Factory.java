/*
 * Dagger factory that builds CountryHelper from four providers. Each call to get() resolves every
 * provider again and passes the values to the constructor in a fixed order.
 */
package io.didomi.sdk.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.didomi.sdk.ConfigurationRepository;
import io.didomi.sdk.ConnectivityHelper;
import io.didomi.sdk.JsonHttpClient;

public final class CountryHelper_Factory implements Factory<CountryHelper> {
  /**
   * The fields are kept in constructor order, and get() reads them in that same order so each
   * value fills the matching CountryHelper argument. What each provider supplies is given by its
   * type parameter, not its name.
   */
  private final Provider<ConfigurationRepository> repositoryProvider;

  private final Provider<ConnectivityHelper> remoteProvider;

  private final Provider<JsonHttpClient> remoteDataProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public CountryHelper_Factory(Provider<ConfigurationRepository> repositoryProvider,
      Provider<ConnectivityHelper> remoteProvider, Provider<JsonHttpClient> remoteDataProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteProvider = remoteProvider;
    this.remoteDataProvider = remoteDataProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  /**
   * Static wrapper over the constructor with the same parameters.
   */
  public static CountryHelper_Factory create(
      Provider<ConfigurationRepository> repositoryProvider,
      Provider<ConnectivityHelper> remoteProvider,
      Provider<JsonHttpClient> remoteDataProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new CountryHelper_Factory(repositoryProvider, remoteProvider, remoteDataProvider, locationHelperProvider);
  }

  /**
   * Builds a CountryHelper from dependencies that are already resolved. get() also goes through
   * here, so construction happens in one place.
   */
  public static CountryHelper newInstance(ConfigurationRepository repository,
      ConnectivityHelper remote, JsonHttpClient remoteData, LocationHelper locationHelper) {
    return new CountryHelper(repository, remote, remoteData, locationHelper);
  }

  @Override
  public CountryHelper get() {
    // Each call yields a new CountryHelper. Whether its four dependencies are shared or fresh
    // depends on how each provider is scoped.
    return newInstance(repositoryProvider.get(), remoteProvider.get(), remoteDataProvider.get(), locationHelperProvider.get());
  }
}
