/*
 * Counts list elements that are instances of clazz, subclasses included.
 */
package io.didomi.sdk

internal fun <T : Any> List<Any>.countInstances(clazz: Class<T>): Int = count {
    clazz.isInstance(it)
}
