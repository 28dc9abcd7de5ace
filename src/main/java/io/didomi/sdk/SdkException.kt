/*
 * Extends Throwable directly, not Exception, and carries only a message.
 */
package io.didomi.sdk

class SdkException(message: String) : Throwable(message)
