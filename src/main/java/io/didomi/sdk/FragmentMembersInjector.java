/*
 * Holds static setters that write a ThemeProvider, a ConsentSheetState and a PurposeViewModel into
 * fields of an AdditionalDataProcessingDetailFragment.
 */
package io.didomi.sdk;

import inject.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector<AdditionalDataProcessingDetailFragment> {
  @Override
  public void injectMembers(AdditionalDataProcessingDetailFragment instance) {
  }

  public static void injectThemeProvider(
      AdditionalDataProcessingDetailFragment caller, ThemeProvider themeProvider) {
    caller.themeProvider = themeProvider;
  }

  /**
   * Stores the ConsentSheetState in the fragment's uiProvider field.
   */
  public static void injectLocaleProvider(
      AdditionalDataProcessingDetailFragment caller, ConsentSheetState uiProvider) {
    caller.uiProvider = uiProvider;
  }

  /**
   * Stores the PurposeViewModel in the fragment's model field.
   */
  public static void injectThemeConfig(AdditionalDataProcessingDetailFragment caller,
      PurposeViewModel model) {
    caller.model = model;
  }
}
