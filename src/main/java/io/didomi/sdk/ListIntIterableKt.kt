package io.didomi.sdk

import com.iabtcf.utils.IntIterable
import com.iabtcf.utils.IntIterator

/**
 * Provides a way to iterate over a List<Int> using IntIterator
 */
internal fun List<Int>.asIntIterable(): IntIterable {
    // Each intIterator() call gets its own iterator instance
    val intIterator = { object : IntIterator {
        // Iterates over a copy, so remove() never changes the source list and later edits to it
        // are not seen.
        private val iterator = this@asIntIterable.toMutableList().iterator()
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun nextInt(): Int = iterator.next()
        override fun remove() = iterator.remove()
        override fun next(): Int = iterator.next()
    }
    }
    return object : IntIterable() {
        override fun intIterator(): IntIterator {
            return intIterator.invoke()
        }

        /**
         * Checks the source list directly, not the iterated copy.
         */
        override fun contains(element: Int): Boolean {
            return this@asIntIterable.contains(element)
        }
    }
}
