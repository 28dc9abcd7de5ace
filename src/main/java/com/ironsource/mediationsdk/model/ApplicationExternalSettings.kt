/*
 * Holds a string-to-string map of mediation types, empty by default.
 */
package com.ironsource.mediationsdk.model

data class ApplicationExternalSettings(
    @JvmField val mediationTypes: Map<String, String> = emptyMap()
)
