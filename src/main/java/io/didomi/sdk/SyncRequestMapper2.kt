/*
 * Turns multi-user sync parameters into a batch sync request. It has one source block built from
 * the domain, API key, SDK version and source type, the regulation given by the caller, and one
 * BatchRequestUser per user.
 */
package io.didomi.sdk

import io.didomi.sdk.user.model.UserAuthParams
import io.didomi.sdk.user.model.UserAuthWithEncryptionParams
import io.didomi.sdk.user.model.UserAuthWithHashParams
import io.didomi.sdk.user.sync.model.BatchRequestUser
import io.didomi.sdk.user.sync.model.BatchSyncRequest
import io.didomi.sdk.user.sync.model.RequestSource

/**
 * Converts the [MultiUserSyncParams] to [BatchSyncRequest]
 */
internal fun MultiUserSyncParams.toBatchSyncRequest(regulation: String): BatchSyncRequest {
    return BatchSyncRequest(
        source = toRequestSource(),
        regulation = regulation,
        users = toBatchUsers()
    )
}

private fun MultiUserSyncParams.toBatchUsers(): List<BatchRequestUser> {
    return users.map {
        // The id is always copied. Every other field is filled only when userAuth is an instance
        // of the type cast to on that line and is null otherwise, so the algorithm, secret id and
        // expiry come from UserAuthParams, the salt and digest from UserAuthWithHashParams, and
        // the IV from UserAuthWithEncryptionParams.
        BatchRequestUser(
            organizationUserId = it.userAuth.id,
            // extract per type
            organizationUserIdAlgorithm = (it.userAuth as? UserAuthParams)?.algorithm,
            organizationUserIdSid = (it.userAuth as? UserAuthParams)?.secretId,
            organizationUserIdExp = (it.userAuth as? UserAuthParams)?.expiration,
            organizationUserIdSalt = (it.userAuth as? UserAuthWithHashParams)?.salt,
            organizationUserIdDigest = (it.userAuth as? UserAuthWithHashParams)?.digest,
            organizationUserIdIv = (it.userAuth as? UserAuthWithEncryptionParams)?.initializationVector
        )
    }
}

/**
 * Map [MultiUserSyncParams] to [RequestSource]
 * @return [RequestSource]
 */
private fun MultiUserSyncParams.toRequestSource(): RequestSource {
    // The final positional argument of RequestSource is passed as null.
    return RequestSource(
        domain = domain,
        key = apiKey,
        version = sdkVersion,
        type = sourceType,
        null
    )
}
