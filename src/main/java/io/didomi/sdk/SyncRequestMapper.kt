/*
 * Maps SyncParams into a SyncRequest. toSyncRequest is the entry point. It pairs a source block,
 * built from the domain, API key, SDK version and source type, with a user block. The user block
 * holds the device id, the organization user identity, any extra synchronized identities, the
 * consent token and the TCF fields. Identity fields are read by casting userAuth to the hash or
 * encryption parameter types, so a field belonging to another type comes out null. Dates are
 * formatted as ISO strings.
 */
package io.didomi.sdk

import io.didomi.sdk.user.model.UserAuthParams
import io.didomi.sdk.user.model.UserAuthWithEncryptionParams
import io.didomi.sdk.user.model.UserAuthWithHashParams
import io.didomi.sdk.user.sync.model.RequestSource
import io.didomi.sdk.user.sync.model.RequestSynchronizedUser
import io.didomi.sdk.user.sync.model.RequestToken
import io.didomi.sdk.user.sync.model.RequestUser
import io.didomi.sdk.user.sync.model.SyncRequest

private fun toRequestSource(syncParams: SyncParams): RequestSource {
    return RequestSource(
        domain = syncParams.domain,
        key = syncParams.apiKey,
        version = syncParams.sdkVersion,
        type = syncParams.sourceType,
        billable = if (syncParams.billable == false) null else syncParams.billable
    )
}

/**
 * Wraps the receiver; regulation is used only inside the user block.
 */
internal fun SyncParams.toSyncRequest(
    regulation: String
): SyncRequest {
    return SyncRequest(
        source = toRequestSource(this),
        user = toRequestUser(this, regulation)
    )
}

private fun toRequestToken(syncParams: SyncParams): RequestToken {
    // When formatting yields null, an empty string is used, so the token always carries created
    // and updated values.
    val created = DateHelper.formatIsoDate(syncParams.created) ?: ""
    val updated = DateHelper.formatIsoDate(syncParams.updated) ?: ""

    return RequestToken(
        created = created,
        updated = updated,
        consentPurposes = syncParams.consentPurposes,
        liPurposes = syncParams.liPurposes,
        consentVendors = syncParams.consentVendors,
        liVendors = syncParams.liVendors
    )
}

private fun SyncParams.toSynchronizedUsers(): List<RequestSynchronizedUser>? {
    // Each synchronized auth maps to one entry, and a null list stays null rather than becoming
    // empty. Salt and digest are set only for hash params, and the IV only for encryption params.
    val synchronizedUsers = this.synchronizedUserAuths?.map { userAuth ->
        val salt = (userAuth as? UserAuthWithHashParams)?.salt
        val digest = (userAuth as? UserAuthWithHashParams)?.digest
        val initializationVector = (userAuth as? UserAuthWithEncryptionParams)?.initializationVector

        RequestSynchronizedUser(
            organizationUserId = userAuth.id,
            organizationUserIdAlgorithm = userAuth.algorithm,
            organizationUserIdSid = userAuth.secretId,
            organizationUserIdSalt = salt,
            organizationUserIdDigest = digest,
            organizationUserIdExp = userAuth.expiration,
            organizationUserIdIv = initializationVector
        )
    }
    return synchronizedUsers
}

private fun toRequestUser(
    syncParams: SyncParams,
    regulation: String
): RequestUser {
    val device = syncParams.deviceId
    // With no userAuth the identifier is an empty string, while the other identity fields stay
    // null.
    val identifier = syncParams.userAuth?.id ?: ""
    val algorithm = (syncParams.userAuth as? UserAuthParams)?.algorithm
    val secretId = (syncParams.userAuth as? UserAuthParams)?.secretId
    val expiration = (syncParams.userAuth as? UserAuthParams)?.expiration
    val salt = (syncParams.userAuth as? UserAuthWithHashParams)?.salt
    val digest = (syncParams.userAuth as? UserAuthWithHashParams)?.digest
    val initializationVector = (syncParams.userAuth as? UserAuthWithEncryptionParams)?.initializationVector
    val synchronizedUsers = syncParams.toSynchronizedUsers()
    val tags = syncParams.agent
    val token = toRequestToken(syncParams)
    val tcString = syncParams.tcfcs
    val tcfVersion = syncParams.tcfv
    val lastSyncDate = DateHelper.formatIsoDate(syncParams.lastSyncDate)
    // Only the single given regulation is sent.
    val regulations = setOf(regulation)

    return RequestUser(
        id = device,
        organizationUserId = identifier,
        organizationUserIdAlgorithm = algorithm,
        organizationUserIdSid = secretId,
        organizationUserIdSalt = salt,
        organizationUserIdDigest = digest,
        organizationUserIdExp = expiration,
        organizationUserIdIv = initializationVector,
        synchronizedUsers = synchronizedUsers,
        agent = tags,
        token = token,
        tcfcs = tcString,
        tcfv = tcfVersion,
        lastSync = lastSyncDate,
        regs = regulations
    )
}
