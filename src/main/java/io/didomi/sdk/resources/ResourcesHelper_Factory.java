/*
 * Supplies ResourcesHelper objects to Dagger. get resolves the Android Context from the stored
 * provider and hands it to newInstance, which calls the constructor, so each call yields a new
 * helper.
 */
package io.didomi.sdk.resources;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesHelper_Factory implements Factory<ResourcesHelper> {
    private final Provider<Context> contextProvider;

    public ResourcesHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ResourcesHelper_Factory create(Provider<Context> contextProvider) {
        return new ResourcesHelper_Factory(contextProvider);
    }

    public static ResourcesHelper newInstance(Context context) {
        return new ResourcesHelper(context);
    }

    @Override
    public ResourcesHelper get() {
        // The Context is fetched on every call rather than kept in a field.
        return ResourcesHelper_Factory.newInstance(this.contextProvider.get());
    }
}
