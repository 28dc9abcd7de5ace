package io.didomi.sdk

/**
 * A namespace entry with its number, as the Kotlin models implement it (their num is a property)
 */
interface NumberHolder {
    val num: Int?
}
