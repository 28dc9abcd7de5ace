package io.didomi.sdk

import io.didomi.sdk.consent.model.DcsUser
import io.didomi.sdk.user.model.UserAuthParams
import io.didomi.sdk.user.model.UserAuthWithEncryptionParams
import io.didomi.sdk.user.model.UserAuthWithHashParams

/**
 * Convert a [UserAuthParams] to its corresponding [DcsUser].
 * Digest and salt are only set for hash params, the initialization vector only for encryption params.
 */
internal fun UserAuthParams.toDcsUser(): DcsUser {
    // Parameters that are neither hash nor encryption types leave digest, salt and initialization
    // vector all null in the resulting DcsUser.
    val digest = (this as? UserAuthWithHashParams)?.digest
    val salt = (this as? UserAuthWithHashParams)?.salt
    val initializationVector = (this as? UserAuthWithEncryptionParams)?.initializationVector
    return DcsUser(id, algorithm, secretId, digest, salt, expiration, initializationVector)
}
