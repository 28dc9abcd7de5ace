/*
 * Supplies a DataStore: get() takes a Context from the context provider and passes it, with the
 * stored SdkModule, to provideInstance, which asks the module to build the DataStore.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ModuleContextFactory implements dagger.internal.Factory {
    private final SdkModule module;
    private final dagger.internal.Provider contextProvider;

    public ModuleContextFactory(SdkModule sdkModule, dagger.internal.Provider contextProvider) {
        this.module = sdkModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataStore get() {
        return provideInstance(this.module, (Context) this.contextProvider.get());
    }

    public static ModuleContextFactory create(SdkModule sdkModule, dagger.internal.Provider contextProvider) {
        return new ModuleContextFactory(sdkModule, contextProvider);
    }

    public static DataStore provideInstance(SdkModule sdkModule, Context context) {
        // A null result from provideDataStore raises NullPointerException here instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(sdkModule.provideDataStore(context));
    }
}
