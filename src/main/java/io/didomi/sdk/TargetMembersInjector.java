/*
 * Abstract injector with static setters that assign a PreferencesViewModelProvider and a
 * ThemeProvider directly to fields of a PurposeDetailFragment.
 */
package io.didomi.sdk;

public abstract class TargetMembersInjector implements injection.Injector {
    public abstract void injectMembers(Object obj);

    public static void setPreferencesViewModelProvider(PurposeDetailFragment purposeDetailFragment, PreferencesViewModelProvider preferencesViewModelProvider) {
        purposeDetailFragment.preferencesViewModelProvider = preferencesViewModelProvider;
    }

    public static void setThemeProvider(PurposeDetailFragment purposeDetailFragment, ThemeProvider themeProvider) {
        purposeDetailFragment.themeProvider = themeProvider;
    }
}
