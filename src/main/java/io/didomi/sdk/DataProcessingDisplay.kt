/*
 * Holds a processing label, with an optional retention-time label and prefix that default to null.
 */
package io.didomi.sdk

internal data class DataProcessingDisplay(
    val label: String,
    val retentionTimeLabel: String? = null,
    val retentionTimePrefix: String? = null
)
