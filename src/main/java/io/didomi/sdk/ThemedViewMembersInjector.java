/*
 * Writes a given ThemeProvider into the themeProvider field of a BulletItemView through a static
 * helper.
 */
package io.didomi.sdk;

import inject.MembersInjector;

public final class ThemedViewMembersInjector implements MembersInjector<BulletItemView> {
  @Override
  public void injectMembers(BulletItemView instance) {
  }

  public static void injectThemeProvider(BulletItemView caller, ThemeProvider themeProvider) {
    caller.themeProvider = themeProvider;
  }
}
