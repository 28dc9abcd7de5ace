/*
 * Immutable record of id, title and description, compared by value.
 */
package io.didomi.sdk

internal data class DeviceStorageDisclosureItem(val id: Long, val title: String, val description: String)
