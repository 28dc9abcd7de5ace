package io.didomi.sdk

import android.view.Gravity
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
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
    @SerializedName("app")
    val app: App = App(),

    /**
     * Specifies options that configure languages
     */
    @SerializedName("languages")
    val languages: Languages = Languages(),

    /**
     * Specifies options that modify the (discrete) Notice UI
     */
    @SerializedName("notice")
    val notice: Notice = Notice(),

    /**
     * Specifies options that modify the underage consent screen
     */
    @SerializedName("underageNotice")
    val underageNotice: UnderageNotice = UnderageNotice(),

    /**
     * Specifies options that modify the Preferences UI
     */
    @SerializedName("preferences")
    val preferences: Preferences = Preferences(),

    /**
     * Used to configure how the SDK should synchronize over time with a backend.
     */
    @SerializedName("sync")
    val sync: SyncConfiguration = SyncConfiguration(),

    /**
     * List of localized strings, by lang code
     */
    @SerializedName("texts")
    val textsConfiguration: Map<String, Map<String, String>?> = emptyMap(),

    /**
     * Specifies options that configures the Theme
     */
    @SerializedName("theme")
    val theme: Theme = Theme(),

    /**
     * Used to override info about the current user.
     */
    @SerializedName("user")
    val user: User = User(),

    /**
     * Holds the current version of the configuration
     */
    @SerializedName("version")
    val version: String? = null,

    /**
     * Specifies options that configures the regulation
     */
    @SerializedName("regulation")
    val regulation: Regulation = Regulation(),

    @SerializedName("integrations")
    val integrations: IntegrationsConfiguration = IntegrationsConfiguration(),

    @SerializedName("featureFlags")
    val featureFlags: FeatureFlags = FeatureFlags(),
) {
    /**
     * Specifies options relative to the application
     */
    data class App(
        /**
         * Specifies the name of the app
         */
        @SerializedName("name")
        val name: String = "",

        /**
         * Specifies the URL of the Privacy Policy for the app
         */
        @SerializedName("privacyPolicyURL")
        val privacyPolicyURL: String = "",

        /**
         * Specifies the configuration for enabled vendors
         */
        @SerializedName("vendors")
        val vendors: Vendors = Vendors(),

        /**
         * Specifies a list of custom purposes
         */
        @SerializedName("customPurposes")
        val customPurposes: List<CustomPurpose> = emptyList(),

        /**
         * Specifies a list of essential purposes
         */
        @SerializedName("essentialPurposes")
        val essentialPurposes: List<String> = emptyList(),

        /**
         * How long, in seconds, should enabled consents be valid for
         */
        @Suppress("SpellCheckingInspection")
        @SerializedName("consentDuration")
        val consentDuration: Any = 31622400L, // 366 days in seconds = 60 * 60 * 24 * 366

        /**
         * How long, in seconds, should denied consents be valid for
         */
        @SerializedName("deniedConsentDuration")
        val deniedConsentDuration: Any = -1L,

        @SerializedName("logoUrl")
        val logoUrl: String = "",

        /**
         * When set, the vendor screens show no Didomi logo in their footer (the screens read it under this name)
         */
        @SerializedName("shouldHideDidomiLogo")
        val isCookieNoticeVisible: Boolean = false,

        /**
         * Represents the country where the user is connecting from.
         * By default this will be AA
         */
        @SerializedName("country")
        var country: String = "AA",

        @SerializedName("deploymentId")
        val deploymentId: String? = null,

        @Suppress("SpellCheckingInspection")
        @SerializedName("consentString")
        val dcsConfig: DCSConfig? = null,

        /**
         * Whether an organization user id, if present, is used as the primary id.
         */
        @SerializedName("ouidAsPrimaryIfPresent")
        val ouidAsPrimaryIfPresent: Boolean = false,

        /**
         * If set to true, the multiple storage feature is enabled.
         */
        @SerializedName("enableMultipleStorage")
        val enableMultipleStorage: Boolean = false,
    ) {
        // The IAB settings (with their download settings) stand in vendors.iab
        val iabSettings: Vendors.IABVendors get() = vendors.iab

        /**
         * The JSON key "version" maps to schemaVersion here. It is separate from the top-level
         * configuration version and from the TCF version in IABVendors.
         */
        data class DCSConfig(
            @SerializedName("version")
            val schemaVersion: Int = 2,

            @SerializedName("signatureEnabled")
            val signatureEnabled: Boolean = false,

            @SerializedName("encoder")
            val encoder: JsonObject? = null,
        )

        /**
         * Specifies a list of included vendors
         */
        data class Vendors(
            @SerializedName("iab")
            val iab: IABVendors = IABVendors(),

            @SerializedName("didomi")
            val didomi: Set<String> = emptySet(),

            @SerializedName("google")
            val googleConfig: GoogleConfig? = null,

            @SerializedName("custom")
            val custom: Set<VendorModel> = emptySet(),
        ) {
            /**
             * Specifies a list of included IAB vendors
             */
            data class IABVendors(
                /**
                 *  Whether all vendors are enabled or disabled
                 */
                @SerializedName("all")
                val all: Boolean? = null,

                /**
                 * Whether the SDK should wait until the Global Vendor List is retrieved
                 */
                @SerializedName("requireUpdatedGVL")
                var requireUpdatedGVL: Boolean = true,

                /**
                 * For how long [requireUpdatedGVL] should wait before moving forward.
                 */
                @SerializedName("updateGVLTimeout")
                var updateGVLTimeout: Int = 0,

                /**
                 *  Specifies a list of enabled vendors
                 */
                @SerializedName("include")
                val include: Set<String> = emptySet(),

                /**
                 *  Specifies a list of disabled vendors
                 */
                @SerializedName("exclude")
                val exclude: Set<String> = emptySet(),

                /**
                 * Specifies if TCF usage is enabled
                 */
                @SerializedName("enabled")
                val enabled: Boolean = true,

                @SerializedName("restrictions")
                val restrictions: List<PublisherRestriction> = emptyList(),

                /**
                 * Specifies the version of the TCF framework to use.
                 */
                @SerializedName("version")
                val majorVersion: Int = 2,

                /**
                 * The minor version of the GVL list to be used
                 */
                @SerializedName("minorVersion")
                val minorVersion: Int? = null,

                @SerializedName("gvlSpecificationVersion")
                val gvlSpecificationVersion: Int = 3,

                /**
                 * Assigned CMP provider id. Only used through [cmpId] when it is in the accepted range.
                 */
                @SerializedName("cmpId")
                private val internalCmpId: Int? = null,
            ) {
                /**
                 * All fields are nullable and mutable. restrictionType stays as raw text, and
                 * RestrictionType.fromValue gives its enum form.
                 */
                data class PublisherRestriction(
                    @SerializedName("id")
                    var id: String? = null,

                    @SerializedName("purposeId")
                    var purposeId: String? = null,

                    @SerializedName("vendors")
                    var vendors: RestrictionVendors? = null,

                    @SerializedName("restrictionType")
                    var restrictionType: String? = null,
                ) {
                    /**
                     * The type is kept as raw text that defaults to "unknown". Read it through
                     * typeEnum rather than comparing strings.
                     */
                    data class RestrictionVendors(
                        @SerializedName("type")
                        private val typeAsString: String = RestrictionVendorsType.UNKNOWN.value,

                        @SerializedName("ids")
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

                val downloadSettings: IABVendors get() = this

                // With the default configuration URL, the download settings take their defaults
                fun applyDefaults(usesDefaultConfigurationUrl: Boolean) {
                    if (!usesDefaultConfigurationUrl) return
                    requireUpdatedGVL = true
                    updateGVLTimeout = 0
                }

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
        @SerializedName("enabled")
        val enabled: Set<String> = emptySet(),

        /**
         * The default language code
         */
        @SerializedName("default")
        val defaultLanguage: String = "en"
    )

    /**
     * Specifies feature flags
     */
    data class FeatureFlags(
        /**
         * If set to true, we enable the testing of new the multiple storage.
         */
        @SerializedName("testMultipleStorage")
        val testMultipleStorage: Boolean = false,
    )

    /**
     * Specifies options that modify the (discrete) Notice UI
     */
    data class Notice(
        /* Specifies how long before showing again the notice */
        @SerializedName("daysBeforeShowingAgain")
        var daysBeforeShowingAgain: Int = 0,

        /* Specifies whether the (discrete) Notice UI should be enabled */
        @SerializedName("enable")
        val enabled: Boolean = true,

        /* Specifies the list of localized strings for the different elements of the notice */
        @SerializedName("content")
        val content: Content = Content(),

        /* Specifies the position of the Notice */
        @SerializedName("position")
        val positionAsString: String = NoticePosition.POPUP.value,

        /**
         * Specifies what type of the notice will be shown
         */
        @SerializedName("type")
        val type: String? = null,

        /*
          Specifies if the notice should ask for a consent or should it simply
           provide a way to deny it. `denyAsLink` has the same behavior but shows a link instead of
           a button
          */
        @SerializedName("denyAsPrimary")
        val denyAsPrimary: Boolean = false,

        /* Specifies if the notice should show a deny as link button (instead of the standard deny button) */
        @SerializedName("denyAsLink")
        val denyAsLink: Boolean = false,

        /* Specifies the (deny) button actions if different from [denyAsPrimary] or  [denyAsLink] */
        @SerializedName("denyOptions")
        val denyOptions: DenyOptions? = null,

        /* whether the deny button is applied to LI purposes */
        @SerializedName("denyAppliesToLI")
        val denyAppliesToLI: Boolean = false,

        // Used to focus the TV notice on agree and close button
        @SerializedName("ctvFocusOnAgreeAndClose")
        val ctvFocusOnAgreeAndClose: Boolean = false,

        /*
         enables the purpose bulk action button on notice screen.
         */
        @SerializedName("enableBulkActionOnPurposes")
        val enableBulkActionOnPurposes: Boolean = true,

        /*
            * If set to true, the SDK will open our web popup notice and preferences screen
            * instead of the native ones.
         */
        @SerializedName("enableWebView")
        val enableWebView: Boolean = false,
    ) {
        /**
         * Specifies the list of localized strings for the different elements of the Notice
         */
        data class Content(
            @SerializedName("title")
            val title: Map<String, String> = emptyMap(),

            @SerializedName("notice")
            val noticeText: Map<String, String> = emptyMap(),

            @SerializedName("dismiss")
            val agreeButtonLabel: Map<String, String> = emptyMap(),

            @SerializedName("learnMore")
            val learnMoreButtonLabel: Map<String, String> = emptyMap(),

            @SerializedName("deny")
            val disagreeButtonLabel: Map<String, String> = emptyMap(),

            @SerializedName("viewOurPartners")
            val partnersButtonLabel: Map<String, String> = emptyMap(),

            @SerializedName("privacyPolicy")
            val privacyPolicyLabel: Map<String, String> = emptyMap()
        )

        /**
         * buttonAsString holds raw text. Its default "none" equals Theme.ButtonType.NONE.value.
         */
        data class DenyOptions(
            /**
             * Specifies the type of the deny button
             */
            @SerializedName("button")
            val buttonAsString: String = Theme.ButtonType.NONE.value,

            /**
             * Specifies whether a cross (X) deny button should exist on notice
             */
            @SerializedName("cross")
            val cross: Boolean = false,

            /**
             * Specifies whether a link type deny button should exist on notice
             */
            @SerializedName("link")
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
        @SerializedName("content")
        val content: Content = Content(),
    ) {
        /**
         * Specifies the list of localized strings for the different elements of the UnderageNotice
         */
        data class Content(
            @SerializedName("description")
            val description: Map<String, String> = emptyMap(),

            @SerializedName("disagree")
            val disagree: Map<String, String> = emptyMap(),
        )
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class.
     */
    data class Preferences(
        @SerializedName("canCloseWhenConsentIsMissing")
        val canCloseWhenConsentIsMissing: Boolean = true,

        @SerializedName("content")
        var content: Content = Content(),

        @SerializedName("disableButtonsUntilScroll")
        var disableButtonsUntilScroll: Boolean = false,

        /**
         * whether the deny button is applied to LI purposes
         */
        @SerializedName("denyAppliesToLI")
        var denyAppliesToLI: Boolean = true,

        /**
         * The flag should be set when you want to show the preferences screen when consent
         * or legitimate interest is missing
         */
        @SerializedName("showWhenConsentIsMissing")
        val showWhenConsentIsMissing: Boolean = false,

        /*
        * List of purpose categories (either vendors or purposes or both).
        */
        @SerializedName("categories")
        val purposeCategories: List<PurposeCategory> = ArrayList(),

        @SerializedName("enableAllButtons")
        val enableAllButtons: Boolean = false,

        /**
         * Sets the configuration for vendors layer screens
         */
        @SerializedName("vendorsLayer")
        val vendorsLayer: VendorLayer = VendorLayer(),
    ) {
        /**
         * Specifies the list of localized strings for the different elements of the Preferences
         */
        data class Content(
            @SerializedName("agreeToAll")
            val agreeToAll: Map<String, String>? = null,

            @SerializedName("disagreeToAll")
            val disagreeToAll: Map<String, String>? = null,

            @SerializedName("save")
            val save: Map<String, String>? = null,

            @SerializedName("saveAndClose")
            val saveAndClose: Map<String, String>? = null,

            @SerializedName("text")
            val text: Map<String, String>? = null,

            @SerializedName("title")
            val title: Map<String, String>? = null,

            @SerializedName("textVendors")
            val textVendors: Map<String, String>? = null,

            @SerializedName("subTextVendors")
            val subTextVendors: Map<String, String>? = null,

            @SerializedName("viewAllPurposes")
            val purposesTitleLabel: Map<String, String>? = null,

            @SerializedName("bulkActionOnPurposes")
            val bulkActionLabel: Map<String, String>? = null,

            @SerializedName("viewOurPartners")
            val ourPartnersLabel: Map<String, String>? = null,

            @SerializedName("bulkActionOnVendors")
            val bulkActionOnVendorsLabel: Map<String, String>? = null,
        )

        data class VendorLayer(
            @SerializedName("enabled")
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
        @SerializedName("ignoreConsentBefore")
        val ignoreConsentBeforeAsString: String? = null,

        @SerializedName("country")
        val country: String? = null,

        @SerializedName("region")
        val region: String? = null,
    )

    /**
     * Every field is nullable, so an absent section gives null rather than an empty object.
     */
    data class Regulation(
        @SerializedName("name")
        val name: String? = null,

        @SerializedName("ccpa")
        val ccpa: Ccpa? = null,

        @SerializedName("group")
        val group: Group? = null,
    ) {
        data class Group(
            @SerializedName("name")
            val name: String = "",
        )

        data class Ccpa(
            @SerializedName("lspa")
            val lspa: Boolean = false,

            @SerializedName("uspString")
            val uspString: UspString = UspString(),
        ) {
            data class UspString(
                @SerializedName("version")
                val version: Int = 1,
            )
        }
    }

    /**
     * Colors are stored as strings, and color and linkColor share the same default.
     */
    data class Theme(
        @SerializedName("backgroundColor")
        val backgroundColor: String = "#FFFFFF",

        @SerializedName("color")
        val color: String = "#05687b",

        @SerializedName("linkColor")
        val linkColor: String = "#05687b",

        @SerializedName("buttons")
        val buttonsThemeConfig: ButtonsThemeConfig = ButtonsThemeConfig(),

        @SerializedName("notice")
        val notice: ContentThemeConfig = ContentThemeConfig(),

        @SerializedName("preferences")
        val preferences: ContentThemeConfig = ContentThemeConfig(),

        @SerializedName("fullscreen")
        val fullscreen: Boolean = false,

        /* Whether the notice is forced: it then shows at the bottom, not as a popup */
        @SerializedName("forceNotice")
        val forceNotice: Boolean = false,

        @SerializedName("overlay")
        val overlay: Overlay = Overlay(),
    ) {
        data class Overlay(
            @SerializedName("enabled")
            val isEnabled: Boolean = false
        )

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
            @SerializedName("regularButtons")
            val regular: ButtonTheme = ButtonTheme(),

            @SerializedName("highlightButtons")
            val highlight: ButtonTheme = ButtonTheme()
        ) {
            /**
             * Every field except sizesInDp is nullable text, and nothing here converts or
             * validates it.
             */
            data class ButtonTheme(
                @SerializedName("backgroundColor")
                val backgroundColor: String? = null,

                @SerializedName("textColor")
                val textColor: String? = null,

                @SerializedName("borderColor")
                val borderColor: String? = null,

                @SerializedName("borderWidth")
                val borderWidth: String? = null,

                @SerializedName("borderRadius")
                val borderRadius: String? = null,

                @SerializedName("sizesInDp")
                val sizesInDp: Boolean = false
            )
        }

        /**
         * alignment always has a value and defaults to "start". The title and description
         * alignments default to null instead.
         */
        data class ContentThemeConfig(
            @SerializedName("alignment")
            val alignment: String = TextAlignment.START.values.first(),

            @SerializedName("titleAlignment")
            val titleAlignment: String? = null,

            @SerializedName("descriptionAlignment")
            val descriptionAlignment: String? = null,

            @SerializedName("fontFamily")
            val fontFamily: String? = null,

            @SerializedName("titleFontFamily")
            val titleFontFamily: String? = null,

            @SerializedName("descriptionFontFamily")
            val descriptionFontFamily: String? = null,

            @SerializedName("textColor")
            val textColor: String? = null,

            @SerializedName("titleTextColor")
            val titleTextColor: String? = null,

            @SerializedName("descriptionTextColor")
            val descriptionTextColor: String? = null,

            @SerializedName("textSize")
            val textSize: Int? = null,

            @SerializedName("titleTextSize")
            val titleTextSize: Int? = null,

            @SerializedName("descriptionTextSize")
            val descriptionTextSize: Int? = null,

            @SerializedName("stickyButtons")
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
