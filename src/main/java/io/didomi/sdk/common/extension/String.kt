/*
 * Applies a case transformation to a nullable string using the given locale, turning null or blank
 * input into an empty string.
 */
package io.didomi.sdk.common.extension

import io.didomi.sdk.resources.StringTransformation

import java.util.Locale

internal fun String?.transform(transformation: StringTransformation, locale: Locale): String {
    return when {
        this.isNullOrBlank() -> {
            ""
        }
        transformation == StringTransformation.UPPER_CASE -> {
            uppercase(locale)
        }
        transformation == StringTransformation.LOWER_CASE -> {
            lowercase(locale)
        }
        else -> {
            // Any other transformation returns the text unchanged.
            toString()
        }
    }
}
