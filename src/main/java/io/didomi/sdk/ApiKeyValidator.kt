/*
 * Rejects initialization parameters whose API key fails the shared UUID regex by throwing a
 * DidomiException.
 */
package io.didomi.sdk

import io.didomi.sdk.events.ErrorType

@Throws(Exception::class)
fun DidomiInitializeParameters.validateApiKey() {
    val regex = RegexPatterns.INSTANCE.uuidRegex
    if (!regex.matches(apiKey)) {
        throw DidomiException("Invalid Didomi API key", ErrorType.INVALID_API_KEY)
    }
}
