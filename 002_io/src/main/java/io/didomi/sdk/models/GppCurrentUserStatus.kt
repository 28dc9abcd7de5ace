package io.didomi.sdk.models

import e2.c_2

/**
 * Fields are private and default to empty, allowing no-argument construction.
 */
internal data class GppCurrentUserStatus(
    @c_2("purposes") private val purposes: Map<String, CurrentUserStatus.PurposeStatus> = emptyMap(),
    @c_2("vendors") private val vendors: Map<String, CurrentUserStatus.VendorStatus> = emptyMap(),
    @c_2("consent_string") private val consentString: String = ""
)
