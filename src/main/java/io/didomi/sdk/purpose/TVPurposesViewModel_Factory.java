/*
 * Dagger factory that builds PurposeListViewModel from the same ten provider types used for
 * PurposeViewModel2, stored in constructor order. Every get() call resolves all ten providers
 * afresh and hands the values to newInstance in that order, so each call returns a new view model.
 */
package io.didomi.sdk.purpose;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConsentManager;
import io.didomi.sdk.VendorPurposeRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventDispatcher;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.LocaleResources;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

public final class TVPurposesViewModel_Factory implements Factory<PurposeListViewModel> {
  /**
   * Each field's type parameter, not its name, tells what it provides. For example,
   * purposeConsentProvider yields a ConsentManager and uiOptionsProvider a
   * VendorPurposeRepository.
   */
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConsentManager> purposeConsentProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<EventDispatcher> eventDispatcherProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<LocaleResources> resourceProvider;

  private final Provider<UserChoicesInfoProvider> userChoicesInfoProvider;

  private final Provider<UIProvider> uiProvider;

  /**
   * Supplies the final constructor argument of PurposeListViewModel.
   */
  private final Provider<VendorPurposeRepository> uiOptionsProvider;

  /**
   * Stores the providers without resolving any of them. A failing or missing dependency only shows
   * up when get() is called.
   */
  public TVPurposesViewModel_Factory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentManager> purposeConsentProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<EventDispatcher> eventDispatcherProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<LocaleResources> resourceProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider, Provider<UIProvider> uiProvider,
      Provider<VendorPurposeRepository> uiOptionsProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.purposeConsentProvider = purposeConsentProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.eventDispatcherProvider = eventDispatcherProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.resourceProvider = resourceProvider;
    this.userChoicesInfoProvider = userChoicesInfoProvider;
    this.uiProvider = uiProvider;
    this.uiOptionsProvider = uiOptionsProvider;
  }

  /**
   * Static wrapper with the constructor's exact parameter list.
   */
  public static TVPurposesViewModel_Factory create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentManager> purposeConsentProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<EventDispatcher> eventDispatcherProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<LocaleResources> resourceProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider, Provider<UIProvider> uiProvider,
      Provider<VendorPurposeRepository> uiOptionsProvider) {
    return new TVPurposesViewModel_Factory(apiEventsRepositoryProvider, configurationRepositoryProvider, purposeConsentProvider, contextHelperProvider, eventDispatcherProvider, languagesHelperProvider, resourceProvider, userChoicesInfoProvider, uiProvider, uiOptionsProvider);
  }

  /**
   * Creates the view model from resolved values. The argument order has to match the
   * PurposeListViewModel constructor, which takes these ten types in this order.
   */
  public static PurposeListViewModel newInstance(ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository, ConsentManager purposeConsent,
      ContextHelper contextHelper, EventDispatcher eventDispatcher, LanguagesHelper languagesHelper,
      LocaleResources resourceProvider, UserChoicesInfoProvider userChoicesInfoProvider,
      UIProvider uiProvider, VendorPurposeRepository uiOptions) {
    return new PurposeListViewModel(apiEventsRepository, configurationRepository, purposeConsent, contextHelper, eventDispatcher, languagesHelper, resourceProvider, userChoicesInfoProvider, uiProvider, uiOptions);
  }

  @Override
  public PurposeListViewModel get() {
    // The ten providers are read in field order on each call. The returned PurposeListViewModel is
    // always new, while whether its dependencies are shared depends on each provider's scope.
    return newInstance(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(), purposeConsentProvider.get(), contextHelperProvider.get(), eventDispatcherProvider.get(), languagesHelperProvider.get(), resourceProvider.get(), userChoicesInfoProvider.get(), uiProvider.get(), uiOptionsProvider.get());
  }
}
