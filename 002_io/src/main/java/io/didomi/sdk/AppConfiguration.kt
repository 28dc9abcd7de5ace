package io.didomi.sdk

import android.view.Gravity
import com.google.gson.k_2
import e2.c_2
import io.didomi.sdk.config.app.SyncConfiguration
import io.didomi.sdk.models.GoogleConfig
import io.didomi.sdk.purpose.common.model.PurposeCategory
import java.util.Locale

/**
 * App configuration
 */
data class AppConfiguration(

    /**
     * Specifies options relative to the application
     */
    @c_2("app")
    val app: App = App(),

    /**
     * Specifies options that configure languages
     */
    @c_2("languages")
    val languages: Languages = Languages(),

    /**
     * Specifies options that modify the (discrete) Notice UI
     */
    @c_2("notice")
    val notice: Notice = Notice(),

    /**
     * Specifies options that modify the underage consent screen
     */
    @c_2("underageNotice")
    val underageNotice: UnderageNotice = UnderageNotice(),

    /**
     * Specifies options that modify the Preferences UI
     */
    @c_2("preferences")
    val preferences: Preferences = Preferences(),

    /**
     * Used to configure how the SDK should synchronize over time with a backend.
     */
    @c_2("sync")
    val sync: SyncConfiguration = SyncConfiguration(),

    /**
     * List of localized strings, by lang code
     */
    @c_2("texts")
    val textsConfiguration: Map<String, Map<String, String>?> = emptyMap(),

    /**
     * Specifies options that configures the Theme
     */
    @c_2("theme")
    val theme: Theme = Theme(),

    /**
     * Used to override info about the current user.
     */
    @c_2("user")
    val user: User = User(),

    /**
     * Holds the current version of the configuration
     */
    @c_2("version")
    val version: String? = null,

    /**
     * Specifies options that configures the regulation
     */
    @c_2("regulation")
    val regulation: Regulation = Regulation(),

    @c_2("integrations")
    val integrations: IntegrationsConfiguration = IntegrationsConfiguration(),

    @c_2("featureFlags")
    val featureFlags: FeatureFlags = FeatureFlags(),
) {
    /**
     * Specifies options relative to the application
     */
    data class App(
        /**
         * Specifies the name of the app
         */
        @c_2("name")
        val name: String = "",

        /**
         * Specifies the URL of the Privacy Policy for the app
         */
        @c_2("privacyPolicyURL")
        val privacyPolicyURL: String = "",

        /**
         * Specifies the configuration for enabled vendors
         */
        @c_2("vendors")
        val vendors: Vendors = Vendors(),

        /**
         * Specifies a list of custom purposes
         */
        @c_2("customPurposes")
        val customPurposes: List<CustomPurpose> = emptyList(),

        /**
         * Specifies a list of essential purposes
         */
        @c_2("essentialPurposes")
        val essentialPurposes: List<String> = emptyList(),

        /**
         * How long, in seconds, should enabled consents be valid for
         */
        @Suppress("SpellCheckingInspection")
        @c_2("consentDuration")
        val consentDuration: Any = 31622400L, // 366 days in seconds = 60 * 60 * 24 * 366

        /**
         * How long, in seconds, should denied consents be valid for
         */
        @c_2("deniedConsentDuration")
        val deniedConsentDuration: Any = -1L,

        @c_2("logoUrl")
        val logoUrl: String = "",

        @c_2("shouldHideDidomiLogo")
        val shouldHideDidomiLogo: Boolean = false,

        /**
         * Represents the country where the user is connecting from.
         * By default this will be AA
         */
        @c_2("country")
        var country: String = "AA",

        @c_2("deploymentId")
        val deploymentId: String? = null,

        @Suppress("SpellCheckingInspection")
        @c_2("consentString")
        val dcsConfig: DCSConfig? = null,

        /**
         * Whether an organization user id, if present, is used as the primary id.
         */
        @c_2("ouidAsPrimaryIfPresent")
        val ouidAsPrimaryIfPresent: Boolean = false,

        /**
         * If set to true, the multiple storage feature is enabled.
         */
        @c_2("enableMultipleStorage")
        val enableMultipleStorage: Boolean = false,
    ) {

        /**
         * The JSON key "version" maps to schemaVersion here. It is separate from the top-level
         * configuration version and from the TCF version in IABVendors.
         */
        data class DCSConfig(
            @c_2("version")
            val schemaVersion: Int = 2,

            @c_2("signatureEnabled")
            val signatureEnabled: Boolean = false,

            @c_2("encoder")
            val encoder: k_2? = null,
        )

        /**
         * Specifies a list of included vendors
         */
        data class Vendors(
            @c_2("iab")
            val iab: IABVendors = IABVendors(),

            @c_2("didomi")
            val didomi: Set<String> = emptySet(),

            @c_2("google")
            val googleConfig: GoogleConfig? = null,

            @c_2("custom")
            val custom: Set<VendorModel> = emptySet(),
        ) {
            /**
             * Specifies a list of included IAB vendors
             */
            data class IABVendors(
                /**
                 *  Whether all vendors are enabled or disabled
                 */
                @c_2("all")
                val all: Boolean? = null,

                /**
                 * Whether the SDK should wait until the Global Vendor List is retrieved
                 */
                @c_2("requireUpdatedGVL")
                val requireUpdatedGVL: Boolean = true,

                /**
                 * For how long [requireUpdatedGVL] should wait before moving forward.
                 */
                @c_2("updateGVLTimeout")
                val updateGVLTimeout: Int = 0,

                /**
                 *  Specifies a list of enabled vendors
                 */
                @c_2("include")
                val include: Set<String> = emptySet(),

                /**
                 *  Specifies a list of disabled vendors
                 */
                @c_2("exclude")
                val exclude: Set<String> = emptySet(),

                /**
                 * Specifies if TCF usage is enabled
                 */
                @c_2("enabled")
                val enabled: Boolean = true,

                @c_2("restrictions")
                val restrictions: List<PublisherRestriction> = emptyList(),

                /**
                 * Specifies the version of the TCF framework to use.
                 */
                @c_2("version")
                val majorVersion: Int = 2,

                /**
                 * The minor version of the GVL list to be used
                 */
                @c_2("minorVersion")
                val minorVersion: Int? = null,

                @c_2("gvlSpecificationVersion")
                val gvlSpecificationVersion: Int = 3,

                /**
                 * Assigned CMP provider id. Only used through [cmpId] when it is in the accepted range.
                 */
                @c_2("cmpId")
                private val internalCmpId: Int? = null,
            ) {
                /**
                 * All fields are nullable and mutable. restrictionType stays as raw text, and
                 * RestrictionType.fromValue gives its enum form.
                 */
                data class PublisherRestriction(
                    @c_2("id")
                    var id: String? = null,

                    @c_2("purposeId")
                    var purposeId: String? = null,

                    @c_2("vendors")
                    var vendors: RestrictionVendors? = null,

                    @c_2("restrictionType")
                    var restrictionType: String? = null,
                ) {
                    /**
                     * The type is kept as raw text that defaults to "unknown". Read it through
                     * typeEnum rather than comparing strings.
                     */
                    data class RestrictionVendors(
                        @c_2("type")
                        private val typeAsString: String = RestrictionVendorsType.UNKNOWN.value,

                        @c_2("ids")
                        val ids: Set<String> = emptySet()
                    ) {
                        /**
                         * The type is parsed once, on first read, and then cached. Like
                         * gvlUpdated, it is left out of equals and copy.
                         */
                        val typeEnum: RestrictionVendorsType by lazy {
                            RestrictionVendorsType.fromValue(typeAsString)
                        }

                        /**
                         * Each value is the lowercase string that fromValue matches against.
                         */
                        enum class RestrictionVendorsType(val value: String) {
                            ALL("all"),
                            LIST("list"),
                            UNKNOWN("unknown");

                            companion object {
                                /**
                                 * Case is ignored, so "ALL" and "all" both give ALL. Any other
                                 * text, including the default "unknown" and an empty string, gives
                                 * UNKNOWN. Locale.ENGLISH keeps lowercasing the same on every
                                 * device. Under a Turkish default locale, "LIST" would lowercase
                                 * with a dotless i and miss LIST.
                                 */
                                fun fromValue(value: String): RestrictionVendorsType =
                                    when (value.lowercase(Locale.ENGLISH)) {
                                        ALL.value -> ALL
                                        LIST.value -> LIST
                                        else -> UNKNOWN
                                    }
                            }
                        }
                    }

                    /**
                     * Each value is the lowercase string that fromValue accepts. REQUIRE_CONSENT
                     * and REQUIRE_LI use the hyphenated forms "req-consent" and "req-li", so their
                     * names and values differ.
                     */
                    enum class RestrictionType(val value: String) {
                        ALLOW("allow"),
                        DISALLOW("disallow"),
                        REQUIRE_CONSENT("req-consent"),
                        REQUIRE_LI("req-li"),
                        UNKNOWN("unknown");

                        companion object {
                            /**
                             * This never throws. Unrecognized or empty text maps to UNKNOWN, and
                             * callers decide what UNKNOWN means. Case is ignored, so "REQ-LI"
                             * gives REQUIRE_LI.
                             */
                            fun fromValue(value: String): RestrictionType {
                                return when (value.lowercase(Locale.ENGLISH)) {
                                    ALLOW.value -> ALLOW
                                    DISALLOW.value -> DISALLOW
                                    REQUIRE_CONSENT.value -> REQUIRE_CONSENT
                                    REQUIRE_LI.value -> REQUIRE_LI
                                    else -> UNKNOWN
                                }
                            }
                        }
                    }
                }

                /**
                 * This property is declared in the body, so it is mutable state that equals,
                 * hashCode, toString and copy leave out. A copy() gets true again, not the current
                 * value.
                 */
                var gvlUpdated = true

                // CMP id from the configuration, only when it lies between 2 (inclusive) and 4096 (exclusive)
                val cmpId: Int? by lazy {
                    // Out-of-range and missing values both give null, so callers must handle a
                    // null id. For example, 1 and 4096 give null, while 2 and 4095 are kept.
                    // Because the property is lazy, the range check and its log line run only once
                    // per instance, on first read.
                    internalCmpId?.takeIf { it >= 2 && it < 4096 }?.let { cmpIdInRange ->
                        Log.i("Using CMP Id $cmpIdInRange")
                        cmpIdInRange
                    }
                }

                /**
                 * An empty companion lets extension functions be declared on the type itself and
                 * called as IABVendors.name().
                 */
                companion object
            }
        }
    }

    /**
     *  Specifies options that configure languages
     */
    data class Languages(
        /**
         * A set of enabled language codes
         */
        @c_2("enabled")
        val enabled: Set<String> = emptySet(),

        /**
         * The default language code
         */
        @c_2("default")
        val defaultLanguage: String = "en"
    )

    /**
     * Specifies feature flags
     */
    data class FeatureFlags(
        /**
         * If set to true, we enable the testing of new the multiple storage.
         */
        @c_2("testMultipleStorage")
        val testMultipleStorage: Boolean = false,
    )

    /**
     * Specifies options that modify the (discrete) Notice UI
     */
    data class Notice(
        /* Specifies how long before showing again the notice */
        @c_2("daysBeforeShowingAgain")
        var daysBeforeShowingAgain: Int = 0,

        /* Specifies whether the (discrete) Notice UI should be enabled */
        @c_2("enable")
        val enabled: Boolean = true,

        /* Specifies the list of localized strings for the different elements of the notice */
        @c_2("content")
        val content: Content = Content(),

        /* Specifies the position of the Notice */
        @c_2("position")
        val positionAsString: String = NoticePosition.POPUP.value,

        /**
         * Specifies what type of the notice will be shown
         */
        @c_2("type")
        val type: String? = null,

        /*
          Specifies if the notice should ask for a consent or should it simply
           provide a way to deny it. `denyAsLink` has the same behavior but shows a link instead of
           a button
          */
        @c_2("denyAsPrimary")
        val denyAsPrimary: Boolean = false,

        /* Specifies if the notice should show a deny as link button (instead of the standard deny button) */
        @c_2("denyAsLink")
        val denyAsLink: Boolean = false,

        /* Specifies the (deny) button actions if different from [denyAsPrimary] or  [denyAsLink] */
        @c_2("denyOptions")
        val denyOptions: DenyOptions? = null,

        /* whether the deny button is applied to LI purposes */
        @c_2("denyAppliesToLI")
        val denyAppliesToLI: Boolean = false,

        // Used to focus the TV notice on agree and close button
        @c_2("ctvFocusOnAgreeAndClose")
        val ctvFocusOnAgreeAndClose: Boolean = false,

        /*
         enables the purpose bulk action button on notice screen.
         */
        @c_2("enableBulkActionOnPurposes")
        val enableBulkActionOnPurposes: Boolean = true,

        /*
            * If set to true, the SDK will open our web popup notice and preferences screen
            * instead of the native ones.
         */
        @c_2("enableWebView")
        val enableWebView: Boolean = false,
    ) {
        /**
         * Specifies the list of localized strings for the different elements of the Notice
         */
        data class Content(
            @c_2("title")
            val title: Map<String, String> = emptyMap(),

            @c_2("notice")
            val noticeText: Map<String, String> = emptyMap(),

            @c_2("dismiss")
            val agreeButtonLabel: Map<String, String> = emptyMap(),

            @c_2("learnMore")
            val learnMoreButtonLabel: Map<String, String> = emptyMap(),

            @c_2("deny")
            val disagreeButtonLabel: Map<String, String> = emptyMap(),

            @c_2("viewOurPartners")
            val partnersButtonLabel: Map<String, String> = emptyMap(),

            @c_2("privacyPolicy")
            val privacyPolicyLabel: Map<String, String> = emptyMap()
        )

        /**
         * buttonAsString holds raw text. Its default "none" equals Theme.ButtonType.NONE.value.
         */
        data class DenyOptions(
            /**
             * Specifies the type of the deny button
             */
            @c_2("button")
            val buttonAsString: String = Theme.ButtonType.NONE.value,

            /**
             * Specifies whether a cross (X) deny button should exist on notice
             */
            @c_2("cross")
            val cross: Boolean = false,

            /**
             * Specifies whether a link type deny button should exist on notice
             */
            @c_2("link")
            val link: Boolean = false
        )

        enum class NoticePosition(val value: String) {
            BOTTOM("bottom"),
            POPUP("popup");

            companion object {
                /**
                 * Only "popup", in any case, gives POPUP. Every other value, including an empty or
                 * misspelled one, falls back to BOTTOM. When the field is absent the result is
                 * still POPUP, because positionAsString defaults to POPUP.value.
                 */
                fun fromValue(value: String): NoticePosition {
                    return when (value.lowercase(Locale.ENGLISH)) {
                        POPUP.value -> POPUP
                        else -> BOTTOM
                    }
                }
            }
        }

        /**
         * An empty companion lets extension functions be declared on the type itself and called as
         * Notice.name().
         */
        companion object
    }

    /**
     * Specifies options that modify the underage consent screen
     */
    data class UnderageNotice(
        @c_2("content")
        val content: Content = Content(),
    ) {
        /**
         * Specifies the list of localized strings for the different elements of the UnderageNotice
         */
        data class Content(
            @c_2("description")
            val description: Map<String, String> = emptyMap(),

            @c_2("disagree")
            val disagree: Map<String, String> = emptyMap(),
        )
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class.
     */
    data class Preferences(
        @c_2("canCloseWhenConsentIsMissing")
        val canCloseWhenConsentIsMissing: Boolean = true,

        @c_2("content")
        var content: Content = Content(),

        @c_2("disableButtonsUntilScroll")
        var disableButtonsUntilScroll: Boolean = false,

        /**
         * whether the deny button is applied to LI purposes
         */
        @c_2("denyAppliesToLI")
        var denyAppliesToLI: Boolean = true,

        /**
         * The flag should be set when you want to show the preferences screen when consent
         * or legitimate interest is missing
         */
        @c_2("showWhenConsentIsMissing")
        val showWhenConsentIsMissing: Boolean = false,

        /*
        * List of purpose categories (either vendors or purposes or both).
        */
        @c_2("categories")
        val purposeCategories: List<PurposeCategory> = ArrayList(),

        @c_2("enableAllButtons")
        val enableAllButtons: Boolean = false,

        /**
         * Sets the configuration for vendors layer screens
         */
        @c_2("vendorsLayer")
        val vendorsLayer: VendorLayer = VendorLayer(),
    ) {
        /**
         * Specifies the list of localized strings for the different elements of the Preferences
         */
        data class Content(
            @c_2("agreeToAll")
            val agreeToAll: Map<String, String>? = null,

            @c_2("disagreeToAll")
            val disagreeToAll: Map<String, String>? = null,

            @c_2("save")
            val save: Map<String, String>? = null,

            @c_2("saveAndClose")
            val saveAndClose: Map<String, String>? = null,

            @c_2("text")
            val text: Map<String, String>? = null,

            @c_2("title")
            val title: Map<String, String>? = null,

            @c_2("textVendors")
            val textVendors: Map<String, String>? = null,

            @c_2("subTextVendors")
            val subTextVendors: Map<String, String>? = null,

            @c_2("viewAllPurposes")
            val purposesTitleLabel: Map<String, String>? = null,

            @c_2("bulkActionOnPurposes")
            val bulkActionLabel: Map<String, String>? = null,

            @c_2("viewOurPartners")
            val ourPartnersLabel: Map<String, String>? = null,

            @c_2("bulkActionOnVendors")
            val bulkActionOnVendorsLabel: Map<String, String>? = null,
        )

        data class VendorLayer(
            @c_2("enabled")
            val enabled: Boolean = true
        )
    }

    /**
     * ignoreConsentBeforeAsString is kept as raw text, and nothing in this class parses or
     * validates it.
     */
    data class User(
        /**
         * Ignore the user specific consent before the specified date
         */
        @c_2("ignoreConsentBefore")
        val ignoreConsentBeforeAsString: String? = null,

        @c_2("country")
        val country: String? = null,

        @c_2("region")
        val region: String? = null,
    )

    /**
     * Every field is nullable, so an absent section gives null rather than an empty object.
     */
    data class Regulation(
        @c_2("name")
        val name: String? = null,

        @c_2("ccpa")
        val ccpa: Ccpa? = null,

        @c_2("group")
        val group: Group? = null,
    ) {
        data class Group(
            @c_2("name")
            val name: String = "",
        )

        data class Ccpa(
            @c_2("lspa")
            val lspa: Boolean = false,

            @c_2("uspString")
            val uspString: UspString = UspString(),
        ) {
            data class UspString(
                @c_2("version")
                val version: Int = 1,
            )
        }
    }

    /**
     * Colors are stored as strings, and color and linkColor share the same default.
     */
    data class Theme(
        @c_2("backgroundColor")
        val backgroundColor: String = "#FFFFFF",

        @c_2("color")
        val color: String = "#05687b",

        @c_2("linkColor")
        val linkColor: String = "#05687b",

        @c_2("buttons")
        val buttonsThemeConfig: ButtonsThemeConfig = ButtonsThemeConfig(),

        @c_2("notice")
        val notice: ContentThemeConfig = ContentThemeConfig(),

        @c_2("preferences")
        val preferences: ContentThemeConfig = ContentThemeConfig(),

        @c_2("fullscreen")
        val fullscreen: Boolean = false,
    ) {
        enum class ButtonType(val value: String) {
            PRIMARY("primary"),
            SECONDARY("secondary"),
            NONE("none");

            companion object {
                /**
                 * Unrecognized or empty text gives NONE. NONE is also the value DenyOptions uses
                 * as its default button.
                 */
                fun fromValue(value: String): ButtonType {
                    return when (value.lowercase(Locale.ENGLISH)) {
                        PRIMARY.value -> PRIMARY
                        SECONDARY.value -> SECONDARY
                        else -> NONE
                    }
                }
            }
        }

        data class ButtonsThemeConfig(
            @c_2("regularButtons")
            val regular: ButtonTheme = ButtonTheme(),

            @c_2("highlightButtons")
            val highlight: ButtonTheme = ButtonTheme()
        ) {
            /**
             * Every field except sizesInDp is nullable text, and nothing here converts or
             * validates it.
             */
            data class ButtonTheme(
                @c_2("backgroundColor")
                val backgroundColor: String? = null,

                @c_2("textColor")
                val textColor: String? = null,

                @c_2("borderColor")
                val borderColor: String? = null,

                @c_2("borderWidth")
                val borderWidth: String? = null,

                @c_2("borderRadius")
                val borderRadius: String? = null,

                @c_2("sizesInDp")
                val sizesInDp: Boolean = false
            )
        }

        /**
         * alignment always has a value and defaults to "start". The title and description
         * alignments default to null instead.
         */
        data class ContentThemeConfig(
            @c_2("alignment")
            val alignment: String = TextAlignment.START.values.first(),

            @c_2("titleAlignment")
            val titleAlignment: String? = null,

            @c_2("descriptionAlignment")
            val descriptionAlignment: String? = null,

            @c_2("fontFamily")
            val fontFamily: String? = null,

            @c_2("titleFontFamily")
            val titleFontFamily: String? = null,

            @c_2("descriptionFontFamily")
            val descriptionFontFamily: String? = null,

            @c_2("textColor")
            val textColor: String? = null,

            @c_2("titleTextColor")
            val titleTextColor: String? = null,

            @c_2("descriptionTextColor")
            val descriptionTextColor: String? = null,

            @c_2("textSize")
            val textSize: Int? = null,

            @c_2("titleTextSize")
            val titleTextSize: Int? = null,

            @c_2("descriptionTextSize")
            val descriptionTextSize: Int? = null,

            @c_2("stickyButtons")
            val stickyButtons: Boolean = false
        ) {
            /**
             * The first alias in values is the canonical spelling. ContentThemeConfig.alignment
             * defaults to START.values.first(), which is "start", so reordering START's aliases
             * changes that default. JUSTIFY reuses Gravity.START, so wherever only gravity is read
             * it aligns like START.
             */
            enum class TextAlignment(val gravity: Int, vararg val values: String) {
                CENTER(Gravity.CENTER, "center", "middle"),
                START(Gravity.START, "start", "left"),
                END(Gravity.END, "end", "right"),
                JUSTIFY(Gravity.START, "justify", "justified");

                companion object {
                    /**
                     * The input is lowercased with Locale.ROOT and checked against each alias list
                     * in turn. For example, "Middle" gives CENTER and "RIGHT" gives END. Anything
                     * unmatched, including an empty string, gives START.
                     */
                    fun fromValue(value: String): TextAlignment {
                        return when {
                            CENTER.values.contains(value.lowercase(Locale.ROOT)) -> CENTER
                            START.values.contains(value.lowercase(Locale.ROOT)) -> START
                            END.values.contains(value.lowercase(Locale.ROOT)) -> END
                            JUSTIFY.values.contains(value.lowercase(Locale.ROOT)) -> JUSTIFY
                            else -> START
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty companion lets extension functions be declared on the type itself and called as
     * AppConfiguration.name().
     */
    companion object
}
