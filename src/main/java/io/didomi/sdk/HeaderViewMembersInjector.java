/*
 * Sets a HeaderView's theme provider and locale resources, one static method per field.
 */
package io.didomi.sdk;

import io.didomi.sdk.view.mobile.HeaderView;

public final class HeaderViewMembersInjector implements a3.b_2 {
    public static void injectThemeProvider(HeaderView instance, ThemeProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }

    public static void injectLocaleResources(HeaderView instance, LocaleResources localeResources) {
        instance.localeResources = localeResources;
    }
}
