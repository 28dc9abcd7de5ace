/*
 * Dependency-injection factory that builds a UserInformationViewModel from six providers. create
 * stores the providers. Each get call pulls one value from every provider and hands them to
 * newInstance, which calls the view model's constructor in a fixed argument order. newInstance can
 * also be called directly with ready-made dependencies, skipping the providers.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConsentManagerFactory implements Factory<UserInformationViewModel> {
  private final Provider<ConfigurationRepository> repositoryProvider;

  private final Provider<ConsentRepository> settingsProvider;

  private final Provider<SdkUrlConfig> eventProvider;

  private final Provider<LanguageTextManager> storageProvider;

  private final Provider<UserIdStore> vendorProvider;

  private final Provider<ConsentProvider> policyProvider;

  private ConsentManagerFactory(Provider<ConfigurationRepository> repositoryProvider,
      Provider<ConsentRepository> settingsProvider, Provider<SdkUrlConfig> eventProvider,
      Provider<LanguageTextManager> storageProvider, Provider<UserIdStore> vendorProvider,
      Provider<ConsentProvider> policyProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.eventProvider = eventProvider;
    this.storageProvider = storageProvider;
    this.vendorProvider = vendorProvider;
    this.policyProvider = policyProvider;
  }

  /**
   * Resolves all six providers on every call and returns a new view model each time; whether the
   * dependencies are shared or fresh is up to the providers.
   */
  @Override
  public UserInformationViewModel get() {
    return newInstance(
        repositoryProvider.get(),
        settingsProvider.get(),
        eventProvider.get(),
        storageProvider.get(),
        vendorProvider.get(),
        policyProvider.get());
  }

  /**
   * The only public way to build the factory, because the constructor is private.
   */
  public static ConsentManagerFactory create(Provider<ConfigurationRepository> repositoryProvider,
      Provider<ConsentRepository> settingsProvider, Provider<SdkUrlConfig> eventProvider,
      Provider<LanguageTextManager> storageProvider, Provider<UserIdStore> vendorProvider,
      Provider<ConsentProvider> policyProvider) {
    return new ConsentManagerFactory(repositoryProvider, settingsProvider, eventProvider, storageProvider, vendorProvider, policyProvider);
  }

  /**
   * Argument order must match the UserInformationViewModel constructor, from repository first to
   * policy last.
   */
  public static UserInformationViewModel newInstance(ConfigurationRepository repository,
      ConsentRepository settings, SdkUrlConfig event, LanguageTextManager storage,
      UserIdStore vendor, ConsentProvider policy) {
    return new UserInformationViewModel(repository, settings, event, storage, vendor, policy);
  }
}
