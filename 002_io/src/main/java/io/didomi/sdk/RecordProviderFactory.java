package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a PurposeStatusRepository; get builds a new one each time from the three providers.
 */
public final class RecordProviderFactory implements Factory<PurposeStatusRepository> {
  private final Provider<ConfigurationRepository> repositoryProvider;

  private final Provider<VendorRepository> settingsProvider;

  private final Provider<ConsentTokenManager> eventProvider;

  private RecordProviderFactory(Provider<ConfigurationRepository> repositoryProvider,
      Provider<VendorRepository> settingsProvider, Provider<ConsentTokenManager> eventProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public PurposeStatusRepository get() {
    return newInstance(repositoryProvider.get(), settingsProvider.get(), eventProvider.get());
  }

  public static RecordProviderFactory create(Provider<ConfigurationRepository> repositoryProvider,
      Provider<VendorRepository> settingsProvider, Provider<ConsentTokenManager> eventProvider) {
    return new RecordProviderFactory(repositoryProvider, settingsProvider, eventProvider);
  }

  /**
   * The arguments are passed straight through in constructor order.
   */
  public static PurposeStatusRepository newInstance(ConfigurationRepository repository,
      VendorRepository settings, ConsentTokenManager event) {
    return new PurposeStatusRepository(repository, settings, event);
  }
}
