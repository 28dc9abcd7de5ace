package io.didomi.sdk

/**
 * The bulk action row of the purposes list binds didomi_holder_purpose_bulk_action.
 */
internal typealias BulkActionItemBinding = HolderPurposeBulkActionBinding
