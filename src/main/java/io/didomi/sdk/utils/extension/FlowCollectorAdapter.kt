/*
 * Adapts a plain callback into a FlowCollector, so each emitted value goes straight to it.
 */
package io.didomi.sdk.utils.extension

import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectorAdapter<T>(private val collector: (T) -> Unit) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.invoke(value)
    }
}
