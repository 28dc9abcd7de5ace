package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

/**
 * Only billable is nullable. Domain, key, version and type are required.
 */
@Keep
data class RequestSource(
    @c_2("domain")
    val domain: String,

    @c_2("key")
    val key: String,

    @c_2("version")
    val version: String,

    @c_2("type")
    val type: String,

    @c_2("billable")
    val billable: Boolean?
)
