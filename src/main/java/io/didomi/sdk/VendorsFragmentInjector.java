/*
 * Provides three static setters that assign the view model, theme provider and ConsentSheetState
 * fields of a VendorsFragment directly. None of them depends on another, and the instance method
 * injectMembers always throws UnsupportedOperationException.
 */
package io.didomi.sdk;

public final class VendorsFragmentInjector implements a3.b_2 {
  public static void injectField(VendorsFragment instance, VendorsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectThemeProvider(VendorsFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectUiProvider(VendorsFragment instance, ConsentSheetState uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public void injectMembers(Object instance) {
    throw new UnsupportedOperationException();
  }
}
