package io.didomi.sdk

/**
 * The stored DCS: signed, it reads "<dcs>.<user>~<signature>"
 */
internal object DcsFormat {

    private val signedDcs = Regex("^[^.]+\\.[^~]+~.+$")

    fun signedDcsRegex(): Regex = signedDcs
}
