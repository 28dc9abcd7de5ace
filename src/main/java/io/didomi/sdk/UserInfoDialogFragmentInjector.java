/*
 * Offers two static setters that write the model and theme provider fields of a
 * UserInfoDialogFragment. The setters are independent of each other, and injectMembers always
 * throws UnsupportedOperationException.
 */
package io.didomi.sdk;

public final class UserInfoDialogFragmentInjector implements a3.b_2 {
  public static void injectModel(UserInfoDialogFragment instance, ConsentViewModel model) {
    instance.model = model;
  }

  public static void injectThemeProvider(UserInfoDialogFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public void injectMembers(Object instance) {
    throw new UnsupportedOperationException();
  }
}
