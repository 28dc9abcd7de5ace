/*
 * Provides a static helper that assigns a PurposesViewModel directly to a TvPreferencesFragment's
 * model field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class TvPreferencesFragmentFieldInjector implements MembersInjector {
    @Override
    public void injectMembers(Object instance) {

    }

    public static void injectField(TvPreferencesFragment instance, PurposesViewModel model) {
        instance.model = model;
    }
}
