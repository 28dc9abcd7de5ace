/*
 * Supplies the main CoroutineDispatcher taken from DispatchersProvider. The factory keeps no
 * state, so create always returns one shared instance, held by a nested holder class.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherFactory implements Factory {

    /**
     * The JVM initialises the holder class on the first create call, so the single instance is
     * built lazily and only once, even under concurrent calls.
     */
    private static final class InstanceHolder {
        static final DispatcherFactory INSTANCE = new DispatcherFactory();
    }

    public static DispatcherFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineDispatcher provideDispatcher() {
        // A null main dispatcher makes checkNotNullFromProvides throw instead of returning null.
        return Preconditions.checkNotNullFromProvides(DispatchersProvider.INSTANCE.getMain());
    }

    @Override
    public CoroutineDispatcher get() {
        return provideDispatcher();
    }
}
