/*
 * Singleton whose private constructor makes the static instance the only one. It returns the
 * kotlinx IO and Main coroutine dispatchers on request.
 */
package io.didomi.sdk;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherProvider {
    public static final DispatcherProvider instance = new DispatcherProvider();

    private DispatcherProvider() {
    }

    public final CoroutineDispatcher getIO() {
        return Dispatchers.getIO();
    }

    public final CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }
}
