package io.didomi.sdk.vendors.ctv.model

/**
 * The legal basis a TV vendor screen lists: consent, legitimate interest, additional or required data
 * processing. Travels between screens by its name.
 */
enum class TVDataProcessingLegalType {
    CONSENT,
    LEGINT,
    ADDITIONAL,
    REQUIRED
}
