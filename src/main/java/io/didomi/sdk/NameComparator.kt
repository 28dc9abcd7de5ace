package io.didomi.sdk

/**
 * For ordering of the items by name
 */
class NameComparator<T> : Comparator<T> {
    /**
     * Any element that is not a DataProcessing makes the cast throw ClassCastException.
     */
    override fun compare(element1: T, element2: T): Int {
        return compareValuesBy(element1 as DataProcessing, element2 as DataProcessing, DataProcessing::name)
    }
}
