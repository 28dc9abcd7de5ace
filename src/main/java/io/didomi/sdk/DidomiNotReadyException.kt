package io.didomi.sdk

/**
 * Thrown by the facade when it is called before the SDK is ready
 */
class DidomiNotReadyException(message: String) : Exception(message)
