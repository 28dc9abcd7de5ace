/*
 * Abstract injector whose static setter assigns a ThemeProvider directly to a PurposesFooterView's
 * themeProvider field, leaving injectMembers to subclasses.
 */
package io.didomi.sdk;

import io.didomi.sdk.purpose.mobile.PurposesFooterView;

public abstract class PurposesFooterMembersInjector implements injection.Injector {
    public abstract void injectMembers(Object obj);

    public static void setThemeProvider(PurposesFooterView purposesFooterView, ThemeProvider themeProvider) {
        purposesFooterView.themeProvider = themeProvider;
    }
}
