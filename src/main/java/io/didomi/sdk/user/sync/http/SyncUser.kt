/*
 * User block of the sync request. Constructor values are copied into fields whose SerializedName
 * keys set the JSON names, and Gson also serializes the private id. The last sync date becomes an
 * ISO string at construction. A null result is omitted by a default Gson instance.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.resources.DateHelper
import java.util.Date

internal class SyncUser (
    id: String,
    organizationUserId: String,
    agent: String,
    token: UserToken,
    tcfcs: String?,
    tcfv: Int?,
    lastSyncDate: Date?
) {
    @SerializedName("id")
    private val id: String = id

    @SerializedName("organization_user_id")
    internal val organizationUserId: String = organizationUserId

    @SerializedName("agent")
    internal val userAgent: String = agent

    @SerializedName("token")
    internal val token: UserToken = token

    @SerializedName("tcfcs")
    internal val tcfcs: String? = tcfcs

    @SerializedName("tcfv")
    internal val tcfv: Int? = tcfv

    @SerializedName("last_sync")
    internal val lastSync: String? = DateHelper.toISOString(lastSyncDate)
}
