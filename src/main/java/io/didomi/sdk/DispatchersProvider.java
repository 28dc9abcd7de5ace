/*
 * Single shared object that returns the kotlinx coroutine IO and Main dispatchers from Dispatchers
 * on each call.
 */
package io.didomi.sdk;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatchersProvider {

    public static final DispatchersProvider INSTANCE = new DispatchersProvider();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DispatchersProvider() {
    }

    public final CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }

    public final CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }
}
