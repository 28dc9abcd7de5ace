package io.didomi.sdk

class UserInformationViewModel internal constructor(
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    contextHelper: SdkUrlConfig,
    languagesHelper: LanguageTextManager,
    userRepository: UserIdStore,
    logoProvider: ConsentProvider
) : ConsentViewModel(
    configurationRepository,
    consentRepository,
    contextHelper,
    languagesHelper,
    userRepository,
    logoProvider
) {

    fun getSubtitle(): String {
        return languagesHelper.getTextOrDefault("user_information_subtitle")
    }

    /**
     * Fixed order: header, title, user ID, token, additional text, footer. Only the last content
     * row hides its divider and carries no screen-reader description.
     */
    fun buildItems(): List<ListItem2> {
        return listOf(
            ListItem2.Header(),
            ListItem2.Title(
                accessibilityTitle = title,
                subtitle = getSubtitle()
            ),
            ListItem2.Content(
                text = userIdText,
                copyString = userIdCopyText,
                accessibilityDescription =
                languagesHelper.getTextOrDefault(
                    "accessibility_screen_reader_long_chain_user_id"
                )
            ),
            ListItem2.Content(
                text = tokenText,
                copyString = tokenCopyText,
                accessibilityDescription =
                languagesHelper.getTextOrDefault(
                    "accessibility_screen_reader_long_chain_token"
                )
            ),
            ListItem2.Content(
                text = additionalText,
                copyString = additionalCopyText,
                showDivider = false
            ),
            ListItem2.Footer()
        )
    }
}
