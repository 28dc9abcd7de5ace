/*
 * Supplies Dagger with a ConsentRepository that ConsentModule creates from SharedPreferences, a
 * VendorRepository, the configuration and TCF repositories and a LanguagesHelper. Construction and
 * create() only store the module and the five Providers. get() resolves every Provider at call
 * time, in declared order, and hands the values to the static provide method. That method calls
 * createConsentRepository and turns a null result into a NullPointerException. Nothing is cached,
 * so repeated get() calls reach the module each time.
 */
package io.didomi.sdk.core.injection.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.TCF.TcfRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;

import javax.inject.Provider;

public final class ConsentModule_ProvideConsentRepositoryFactory implements Factory<ConsentRepository> {
  private final ConsentModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Supplies the VendorRepository that is passed to the module as its storageHelper argument.
   */
  private final Provider<VendorRepository> storageHelperProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<TcfRepository> tcfRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  public ConsentModule_ProvideConsentRepositoryFactory(ConsentModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<VendorRepository> storageHelperProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TcfRepository> tcfRepositoryProvider, Provider<LanguagesHelper> languagesHelperProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.tcfRepositoryProvider = tcfRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  @Override
  public ConsentRepository get() {
    // All five values are fetched here, not in the constructor, so a failure in any Provider
    // surfaces only when get() is called, and it stops the call before the module runs.
    return provideConsentRepository(module, preferencesProvider.get(), storageHelperProvider.get(), configurationRepositoryProvider.get(), tcfRepositoryProvider.get(), languagesHelperProvider.get());
  }

  public static ConsentModule_ProvideConsentRepositoryFactory create(ConsentModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<VendorRepository> storageHelperProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TcfRepository> tcfRepositoryProvider, Provider<LanguagesHelper> languagesHelperProvider) {
    return new ConsentModule_ProvideConsentRepositoryFactory(module, preferencesProvider, storageHelperProvider, configurationRepositoryProvider, tcfRepositoryProvider, languagesHelperProvider);
  }

  /**
   * Static route that takes already resolved values and bypasses the Providers.
   */
  public static ConsentRepository provideConsentRepository(ConsentModule instance,
      SharedPreferences preferences, VendorRepository storageHelper,
      ConfigurationRepository configurationRepository, TcfRepository tcfRepository,
      LanguagesHelper languagesHelper) {
    // A null ConsentRepository throws a NullPointerException here rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.createConsentRepository(preferences, storageHelper, configurationRepository, tcfRepository, languagesHelper));
  }
}
