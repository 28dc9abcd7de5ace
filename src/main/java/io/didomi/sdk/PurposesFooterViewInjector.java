package io.didomi.sdk;

import io.didomi.sdk.purpose.mobile.PurposesFooterView;

/**
 * An abstract class that provides injection capabilities into {@link PurposesFooterView}.
 */
public abstract class PurposesFooterViewInjector implements a3.b_2 {

  public abstract void injectMembers(Object instance);

  /**
   * Writes the view's field directly, replacing any value set earlier.
   */
  public static void injectView(PurposesFooterView instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
