package io.didomi.sdk

/**
 * The header view's binding (didomi_view_header: logo and title).
 */
internal typealias HeaderBinding = HeaderBinding2
