/*
 * Static helpers that assign a TVPreferencesFragment's dependencies: injectPreferences writes the
 * model field and injectVendors writes uiProvider. Calling either one again replaces the earlier
 * value.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public abstract class ViewStateMembersInjector implements MembersInjector {
    public static void injectPreferences(TVPreferencesFragment instance, PurposesViewModel mPreferences) {
        instance.model = mPreferences;
    }

    public static void injectVendors(TVPreferencesFragment instance, ConsentSheetState mVendors) {
        instance.uiProvider = mVendors;
    }

    // Implementation is not present in this class; subtypes supply it.
    public abstract void injectMembers(Object instance);
}
