/*
 * Throws unless the API key is 36 characters long after trimming whitespace.
 */
package io.didomi.sdk.extension

import io.didomi.sdk.DidomiInitializeParameters

fun DidomiInitializeParameters.checkValidity() {
    if (apiKey.trim().length != 36) {
        throw Exception("Invalid Didomi API key")
    }
}
