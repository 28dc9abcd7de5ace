package io.didomi.sdk

internal object NoticeTextResolver {

    /**
     * Resolves the notice text for display, with fallback to default message.
     *
     * @param languagesHelper Utility for string formatting with macros
     * @param configurationRepository Repository containing configuration and text settings
     * @return The formatted notice title, or the notice title key's text if the notice title is empty
     */
    fun resolveNoticeText(
        configurationRepository: ConfigurationRepository,
        languagesHelper: LanguageTextManager
    ): String {
        // Uses the macro-expanded notice title. If that is empty, the text of the notice title key
        // is returned instead.
        return languagesHelper.getTextWithMacros(
            configurationRepository.appConfiguration.notice.content.title
        ).ifEmpty {
            languagesHelper.translate("notice_title")
        }
    }
}
