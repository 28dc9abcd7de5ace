package io.didomi.sdk

import androidx.annotation.Keep
import java.util.Locale

/**
 * Regulation type indicator
 *
 * Property [value] the String representation of this regulation type
 * Property [mixed] indicate if this regulation type is a mixed one
 * Property [tokenKey] the key of the user token for this regulation type
 * Property [dcsKey] the key of the DCS for this regulation type
 */
@Keep
enum class Regulation(val value: String,
                      val mixed: Boolean,
                      val tokenKey: String,
                      val dcsKey: String) {

    /**
     * GDPR - EU regulation
     */
    GDPR(
        "gdpr",
        false,
        "Didomi_Token",
        "Didomi_DCS_GDPR"
    ),

    /**
     * CCPA - California regulation
     */
    CCPA(
        "ccpa",
        false,
        "Didomi_Token_CCPA",
        "Didomi_DCS_CCPA"
    ),

    /**
     * CPA - Colorado regulation
     */
    CPA(
        "cpa",
        true,
        "Didomi_Token_CPA",
        "Didomi_DCS_CPA"
    ),

    /**
     * CPRA - California regulation
     */
    CPRA(
        "cpra",
        true,
        "Didomi_Token_CPRA",
        "Didomi_DCS_CPRA"
    ),

    /**
     * CTDPA - Connecticut regulation
     */
    CTDPA(
        "ctdpa",
        true,
        "Didomi_Token_CTDPA",
        "Didomi_DCS_CTDPA"
    ),

    /**
     * DPDPA - Delaware Personal Data Privacy Act
     */
    DPDPA(
        "dpdpa",
        true,
        "Didomi_Token_DPDPA",
        "Didomi_DCS_DPDPA"
    ),

    /**
     * FDBR - Florida regulation
     */
    FDBR(
        "fdbr",
        true,
        "Didomi_Token_FDBR",
        "Didomi_DCS_FDBR"
    ),

    /**
     * ICDPA - Iowa regulation
     */
    ICDPA(
        "icdpa",
        true,
        "Didomi_Token_ICDPA",
        "Didomi_DCS_ICDPA"
    ),

    /**
     * INCDPA - Indiana Consumer Data Protection Act
     */
    INCDPA(
        "incdpa",
        true,
        "Didomi_Token_INCDPA",
        "Didomi_DCS_INCDPA"
    ),

    /**
     * KCDPA - Kentucky Consumer Data Protection Act
     */
    KCDPA(
        "kcdpa",
        true,
        "Didomi_Token_KCDPA",
        "Didomi_DCS_KCDPA"
    ),

    /**
     * MCDPA - Montana Consumer Data Privacy Act
     */
    MCDPA(
        "mcdpa",
        true,
        "Didomi_Token_MCDPA",
        "Didomi_DCS_MCDPA"
    ),

    /**
     * MNCDPA - Minnesota Consumer Data Privacy Act
     */
    MNCDPA(
        "mncdpa",
        true,
        "Didomi_Token_MNCDPA",
        "Didomi_DCS_MNCDPA"
    ),

    /**
     * MODPA - Maryland Online Data Privacy Act
     */
    MODPA(
        "modpa",
        true,
        "Didomi_Token_MODPA",
        "Didomi_DCS_MODPA"
    ),

    /**
     * NDPA - Nebraska Data Privacy Act
     */
    NDPA(
        "ndpa",
        true,
        "Didomi_Token_NDPA",
        "Didomi_DCS_NDPA"
    ),

    /**
     * NHPA - New Hampshire Privacy Act
     */
    NHPA(
        "nhpa",
        true,
        "Didomi_Token_NHPA",
        "Didomi_DCS_NHPA"
    ),

    /**
     * NJDPA - New Jersey Data Privacy Act
     */
    NJDPA(
        "njdpa",
        true,
        "Didomi_Token_NJDPA",
        "Didomi_DCS_NJDPA"
    ),

    /**
     * OCPA - Oregon Consumer Privacy Act
     */
    OCPA(
        "ocpa",
        true,
        "Didomi_Token_OCPA",
        "Didomi_DCS_OCPA"
    ),

    /**
     * RIDTPPA - Rhode Island Data Transparency and Privacy Protection Act
     */
    RIDTPPA(
        "ridtppa",
        true,
        "Didomi_Token_RIDTPPA",
        "Didomi_DCS_RIDTPPA"
    ),

    /**
     * TDPSA - Texas Data Privacy and Security Act
     */
    TDPSA(
        "tdpsa",
        true,
        "Didomi_Token_TDPSA",
        "Didomi_DCS_TDPSA"
    ),

    /**
     * TIPA - Tennessee Information Protection Act
     */
    TIPA(
        "tipa",
        true,
        "Didomi_Token_TIPA",
        "Didomi_DCS_TIPA"
    ),

    /**
     * UCPA - Utah Consumer Privacy Act
     */
    UCPA(
        "ucpa",
        true,
        "Didomi_Token_UCPA",
        "Didomi_DCS_UCPA"
    ),

    /**
     * VCDPA - Virginia Consumer Data Protection Act
     */
    VCDPA(
        "vcdpa",
        true,
        "Didomi_Token_VCDPA",
        "Didomi_DCS_VCDPA"
    ),

    /**
     * NONE - No regulation
     */
    NONE(
        "none",
        false,
        "Didomi_Token_NONE",
        "Didomi_DCS_NONE"
    );

    companion object {
        /**
         * Maps a regulation string to its constant, ignoring case, so "GDPR", "Gdpr" and "gdpr"
         * all give GDPR. Only [value] is compared, never tokenKey or dcsKey. Any unrecognized
         * input, including an empty string, returns null rather than NONE. A constant added to the
         * enum must also get a branch here, or its value will resolve to null.
         */
        fun fromValue(value: String): Regulation? {
            val lowercaseValue = value.lowercase(Locale.ENGLISH)
            // Each branch is an equals check, and the values are distinct, so branch order does
            // not change the result. If two constants ever shared a value, the earlier branch
            // would win.
            return when (lowercaseValue) {
                CCPA.value -> CCPA
                CPA.value -> CPA
                CTDPA.value -> CTDPA
                CPRA.value -> CPRA
                DPDPA.value -> DPDPA
                FDBR.value -> FDBR
                GDPR.value -> GDPR
                ICDPA.value -> ICDPA
                INCDPA.value -> INCDPA
                KCDPA.value -> KCDPA
                MCDPA.value -> MCDPA
                MNCDPA.value -> MNCDPA
                MODPA.value -> MODPA
                NDPA.value -> NDPA
                NHPA.value -> NHPA
                NJDPA.value -> NJDPA
                // The string "none" yields the NONE constant, which is distinct from the null
                // returned for unknown input, so callers can tell an explicit "no regulation" from
                // a bad value.
                NONE.value -> NONE
                OCPA.value -> OCPA
                RIDTPPA.value -> RIDTPPA
                TDPSA.value -> TDPSA
                TIPA.value -> TIPA
                UCPA.value -> UCPA
                VCDPA.value -> VCDPA
                else -> null
            }
        }
    }
}
