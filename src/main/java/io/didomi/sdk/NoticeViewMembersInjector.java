/*
 * Dagger members injector for TvPreferencesDialogFragment, whose fields get set only when a caller
 * invokes the static setters directly, each storing its argument as given, null included.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class NoticeViewMembersInjector implements MembersInjector<TvPreferencesDialogFragment> {
  @Override
  public void injectMembers(TvPreferencesDialogFragment instance) {
  }

  /**
   * Sets model; injectLocaleProvider sets uiProvider. Neither is called from injectMembers.
   */
  public static void injectViewStateProvider(TvPreferencesDialogFragment caller,
      TvVendorDetailsViewModel model) {
    caller.model = model;
  }

  public static void injectLocaleProvider(TvPreferencesDialogFragment caller,
      ConsentSheetState uiProvider) {
    caller.uiProvider = uiProvider;
  }
}
