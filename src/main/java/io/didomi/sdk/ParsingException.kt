/*
 * Wraps a parsing failure's cause under the fixed message "Parsing error".
 */
package io.didomi.sdk

internal class ParsingException(throwable: Throwable) : Throwable("Parsing error", throwable)
