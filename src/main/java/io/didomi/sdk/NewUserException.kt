package io.didomi.sdk

/**
 * The sync server knows no user under the organization user id sent (its 404 NotFound answer)
 */
internal class NewUserException : Exception("New user")
