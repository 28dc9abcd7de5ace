/*
 * Builds the rows of a user-information screen from texts that ConsentViewModel supplies, with
 * translated labels from languagesHelper. buildItems calls getSubtitle while it composes the title
 * row, so every rebuilt list reads the subtitle again.
 */
package io.didomi.sdk

/**
 * All six dependencies pass unchanged to ConsentViewModel, which provides languagesHelper and the
 * title and text properties used below.
 */
internal class UserInformationViewModel(
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    contextHelper: SdkUrlConfig,
    languagesHelper: LanguageTextManager,
    userRepository: UserIdStore,
    logoProvider: LogoProvider
) : ConsentViewModel(
    configurationRepository,
    consentRepository,
    contextHelper,
    languagesHelper,
    userRepository,
    logoProvider
) {

    /**
     * The method stores nothing, so each call translates the key again.
     */
    fun getSubtitle(): String {
        return languagesHelper.translate("user_information_subtitle")
    }

    /**
     * Fixed order: header, title, user ID, token, additional text, footer. Only the last content
     * row hides its divider and carries no screen-reader description.
     */
    fun buildItems(): List<UserInfoListItem> {
        // Each call creates new row objects, including Header and Footer, rather than reusing
        // earlier ones.
        return listOf(
            UserInfoListItem.Header(),
            UserInfoListItem.TitleItem(
                title = title,
                subtitle = getSubtitle()
            ),
            UserInfoListItem.ContentItem(
                label = userIdText,
                description = userIdCopyText,
                accessibilityDescription =
                languagesHelper.translate(
                    "accessibility_screen_reader_long_chain_user_id"
                )
            ),
            UserInfoListItem.ContentItem(
                label = tokenText,
                description = tokenCopyText,
                accessibilityDescription =
                languagesHelper.translate(
                    "accessibility_screen_reader_long_chain_token"
                )
            ),
            UserInfoListItem.ContentItem(
                label = additionalText,
                description = additionalCopyText,
                showDivider = false
            ),
            UserInfoListItem.Footer()
        )
    }
}
