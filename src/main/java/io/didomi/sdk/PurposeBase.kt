package io.didomi.sdk

/**
 * What purposes and vendors share: their numbered namespaces
 */
internal interface PurposeBase {
    val namespaces: NumberHolder?
}
