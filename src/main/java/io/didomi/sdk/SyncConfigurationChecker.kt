package io.didomi.sdk

import io.didomi.sdk.config.app.SyncConfiguration
import java.util.Date

/*
 * Checks the sync configuration against the user id and the date of the last sync
 */
internal fun SyncConfiguration.isSyncAllowed(
    parameters: SyncParams
): Boolean {
    // True when sync is disabled, no user id is set, or the last sync is within frequency seconds.
    return this.enabled.not() ||
            parameters.userAuth?.id.isNullOrBlank() ||
            this.isWithinFrequency(parameters.lastSyncDate)
}

private fun SyncConfiguration.isWithinFrequency(date: Date?): Boolean {
    // With no previous sync date, the frequency check fails.
    val lastSyncDate = date ?: return false
    return DateHelper.getSecondsSince(lastSyncDate) <= this.frequency
}
