package io.didomi.sdk

internal object NoticeTextResolver {

    /**
     * Resolves the notice text for display, with fallback to default message.
     *
     * @param languagesHelper Utility for string formatting with macros
     * @param configurationRepository Repository containing configuration and text settings
     * @return The formatted notice title or default text if notice title is empty
     */
    fun resolveNoticeText(
        configurationRepository: ConfigurationRepository,
        languagesHelper: LanguagesHelper
    ): String {
        val defaultText = configurationRepository.appConfiguration.sdkConfig.defaultText
        // Uses the macro-expanded notice title. If that is empty, the SDK default text is returned
        // instead.
        return languagesHelper.getTextWithMacros(
            configurationRepository.appConfiguration.notice.content.title
        ).ifEmpty {
            defaultText
        }
    }
}
