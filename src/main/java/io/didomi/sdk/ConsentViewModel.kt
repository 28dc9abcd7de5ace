/*
 * Supplies the texts of the user-information screen. Every property is a getter that reads the
 * repositories and translations on each access, so the values follow the current user id, consent
 * string and language. The same three lines (user id, consent token and SDK details) feed both
 * items, for display, and content, for the clipboard, each in the form "label: value".
 */
package io.didomi.sdk

import androidx.lifecycle.ViewModel

/**
 * The user information the user-info screens show and copy: the user's id and the consent string
 * stored for them, with the screen's texts.
 */
internal open class ConsentViewModel(
    protected val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val contextHelper: SdkUrlConfig,
    protected val languagesHelper: LanguageTextManager,
    private val userRepository: UserIdStore,
    internal val logoProvider: LogoProvider
) : ViewModel() {

    val title: String
        get() = languagesHelper.translate("user_information_title")

    val headerTitle: String
        get() = NoticeTextResolver.resolveNoticeText(configurationRepository, languagesHelper)

    internal val closeButtonAccessibility: Accessibility
        get() = Accessibility(languagesHelper.translate("close"), languagesHelper.translate("go_back_to_partners_list"))

    internal val copyButtonAccessibility: Accessibility
        get() = Accessibility(languagesHelper.translate("copy_to_clipboard"))

    val copiedMessage: String
        get() = languagesHelper.translate("copied_to_clipboard")

    protected val userIdCopyText: String
        get() = userRepository.userId

    protected val userIdText: String
        get() = "${languagesHelper.translate("user_information_user_id")}: $userIdCopyText"

    /**
     * A missing consent string becomes empty, so the token line ends right after the colon.
     */
    protected val tokenCopyText: String
        get() = consentRepository.getIabConsentString().orEmpty()

    protected val tokenText: String
        get() = "${languagesHelper.translate("user_information_token")}: $tokenCopyText"

    /**
     * Joins the package name and SDK version with one space; for example, "p" and "v" give "p v".
     */
    protected val additionalCopyText: String
        get() = "${contextHelper.packageName} ${contextHelper.sdkVersion}"

    protected val additionalText: String
        get() = "${languagesHelper.translate("user_information_sdk")}: $additionalCopyText"

    /**
     * Uses the same order as content, so each row matches one copied line.
     */
    internal val items: List<UserInfoItemDisplay>
        get() = listOf(UserInfoItemDisplay(userIdText), UserInfoItemDisplay(tokenText), UserInfoItemDisplay(additionalText))

    /**
     * What the copy button puts on the clipboard: one line per item
     */
    val content: String
        get() = listOf(userIdText, tokenText, additionalText).joinToString("\n")
}
