/*
 * Assigns a ThemeProvider to a DidomiToggle's themeProvider field; because DidomiToggle lives in
 * another package, that field must be public.
 */
package io.didomi.sdk;

import inject.MembersInjector;
import io.didomi.sdk.view.mobile.DidomiToggle;

public final class DidomiToggleMembersInjector implements MembersInjector<DidomiToggle> {
  @Override
  public void injectMembers(DidomiToggle instance) {
  }

  public static void injectThemeProvider(DidomiToggle caller, ThemeProvider themeProvider) {
    caller.themeProvider = themeProvider;
  }
}
