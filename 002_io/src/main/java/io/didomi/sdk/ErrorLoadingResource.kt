package io.didomi.sdk

import e2.c_2

/**
 * Every field is nullable and defaults to null, so an instance can be built with none set.
 */
internal data class ErrorLoadingResource(
    @c_2("url") var url: String? = null,
    @c_2("tagName") var tagName: String? = null,
    @c_2("errorMessage") var errorMessage: String? = null,
)
