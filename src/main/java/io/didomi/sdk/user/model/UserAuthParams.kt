package io.didomi.sdk.user.model

/**
 * A user whose id comes with the means to check it (a digest or an encrypted id)
 */
interface UserAuthParams : UserAuth {
    val algorithm: String
    val secretId: String
    val expiration: Long?
}
