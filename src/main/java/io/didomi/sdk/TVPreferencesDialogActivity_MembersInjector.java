/*
 * Static helpers that each write one dependency straight into a field of
 * TVPreferencesDialogActivity. Each helper touches only its own field, so they can run in any
 * order, and a second call replaces the earlier value.
 */
package io.didomi.sdk;

import dagger.MembersInjector;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;

public abstract class TVPreferencesDialogActivity_MembersInjector implements MembersInjector {
    public static void injectPreferences(TVPreferencesDialogActivity instance, PurposesViewModel mPreferences) {
        instance.purposesModel = mPreferences;
    }

    /**
     * Method names do not match fields: this one sets vendorsModel, injectVendors sets uiProvider
     * and injectCallbacks sets navigationManager.
     */
    public static void injectConsent(TVPreferencesDialogActivity instance, TvVendorDetailsViewModel mConsent) {
        instance.vendorsModel = mConsent;
    }

    public static void injectVendors(TVPreferencesDialogActivity instance, ConsentSheetState mVendors) {
        instance.uiProvider = mVendors;
    }

    public static void injectCallbacks(TVPreferencesDialogActivity instance, ConsentUiController mCallbacks) {
        instance.navigationManager = mCallbacks;
    }

    // Implementation is not present in this class; subtypes supply it.
    public abstract void injectMembers(Object instance);
}
