package io.didomi.sdk

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A loader of a resource R described by a parameter P, given the dispatcher its work may run on.
 */
internal abstract class AsyncLoader<P, R>(protected val coroutineDispatcher: CoroutineDispatcher) {
    abstract suspend fun loadBitmap(param: P): Result2<R>
}
