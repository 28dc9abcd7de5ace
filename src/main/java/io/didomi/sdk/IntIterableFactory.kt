/*
 * Adapts a Kotlin Set<Int> to the IAB TCF IntIterable type; the factory wraps the set, and each
 * intIterator call hands out a fresh iterator over it.
 */
package io.didomi.sdk

import com.iabtcf.utils.IntIterable
import com.iabtcf.utils.IntIterator

object IntIterableFactory {
    fun toIntIterable(intSet: Set<Int>): IntIterable {
        return SetIntIterable(intSet)
    }

    class SetIntIterable(intSet: Set<Int>) : IntIterable() {
        /**
         * Copied at construction, so later changes to the caller's set are not seen here.
         */
        private val set: Set<Int> =
            intSet.toMutableSet()

        override fun intIterator(): SetIntIterator {
            return SetIntIterator(set)
        }

        override fun contains(value: Int): Boolean {
            return set.contains(value)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is IntIterable) {
                return false
            }

            // Equal to any IntIterable holding the same values, whatever its class or iteration
            // order.
            return set == other.toSet()
        }

        override fun hashCode(): Int {
            return set.hashCode()
        }
    }

    class SetIntIterator(intSet: Set<Int>) : IntIterator {

        /**
         * Iterates a list copy, so remove() drops items from that copy and never from the wrapping
         * set.
         */
        private val iterator: MutableIterator<Int> = intSet.toMutableList().iterator()

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        override fun nextInt(): Int {
            return iterator.next()
        }

        override fun remove() {
            iterator.remove()
        }

        override fun next(): Int {
            return iterator.next()
        }
    }
}
