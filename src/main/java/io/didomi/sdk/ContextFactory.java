/*
 * Provides the Android Context held by a ContextModule: get() delegates to the static
 * provideContext, which reads the module's context and fails fast if it is null.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ContextFactory implements dagger.internal.Factory {
    private final ContextModule module;

    public ContextFactory(ContextModule contextModule) {
        this.module = contextModule;
    }

    public static Context provideContext(ContextModule contextModule) {
        // checkNotNullFromProvides throws NullPointerException when getContext returns null, so no
        // null Context is handed on.
        return Preconditions.checkNotNullFromProvides(contextModule.getContext());
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }

    public static ContextFactory create(ContextModule contextModule) {
        return new ContextFactory(contextModule);
    }
}
