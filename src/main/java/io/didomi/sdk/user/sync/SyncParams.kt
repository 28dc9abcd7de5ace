/*
 * Groups everything one user sync needs: sync configuration, user identifiers, API endpoint and
 * client details, creation and update dates, and consent and legitimate interest statuses for
 * purposes and vendors. Nullable fields, such as organizationUserId and lastSyncDate, may be
 * absent.
 */
package io.didomi.sdk.user.sync

import io.didomi.sdk.config.app.SyncConfiguration
import io.didomi.sdk.models.ConsentStatus

import java.util.Date

internal data class SyncParams(
    val config: SyncConfiguration,
    val organizationUserId: String?,
    val lastSyncDate: Date?,

    val apiBaseURL: String,
    val agent: String,
    val apiKey: String,
    val sdkVersion: String,
    val sourceType: String,
    val domain: String,
    val userId: String,
    val created: Date,
    val updated: Date?,
    val consentPurposes: ConsentStatus,
    val liPurposes: ConsentStatus,
    val consentVendors: ConsentStatus,
    val liVendors: ConsentStatus,

    val tcfcs: String?,
    val tcfv : Int?)
