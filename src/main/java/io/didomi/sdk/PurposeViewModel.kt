/*
 * Exposes the texts of one selected purpose to its view: each getter reads selectedItem,
 * configuration or translations when accessed. selectedItem must be assigned before any getter
 * that uses it is read, or the lateinit throws.
 */
package io.didomi.sdk

import androidx.lifecycle.ViewModel

/**
 * View model exposing the texts of the selected purpose.
 */
internal open class PurposeViewModel(
    private val configurationRepository: ConfigurationRepository,
    private val eventsRepository: EventDispatcher,
    val logoProvider: LogoProvider,
    protected val languagesHelper: LanguageTextManager
) : ViewModel() {

    /**
     * Read from the configuration on first access only, then cached.
     */
    private val enabledFlag = lazy {
        configurationRepository.appConfiguration.app.isCookieNoticeVisible
    }

    val isEnabledFlag: Boolean
        get() = enabledFlag.value

    /**
     * Independent of selectedItem, resolved from configuration and translations on each read.
     */
    val purposeLabel: String
        get() = NoticeTextResolver.resolveNoticeText(
            configurationRepository,
            languagesHelper
        )

    val purposeDescription: String
        get() = selectedItem.description

    val purposeDescriptionLegal: String
        get() = listToSpanned(selectedItem.descriptionLegal).toString()

    /**
     * Null illustrations give an empty list; each entry is trimmed.
     */
    val purposeIllustrations: List<String>
        get() = selectedItem.illustrations?.map { it.trim() } ?: emptyList()

    open val illustrationExplanation: String
        get() = languagesHelper.getTranslatedText("purpose_illustration_explanation")

    val purposeName: String
        get() = selectedItem.name.trim()

    fun createDialogConfig(): Accessibility {
        return Accessibility(
            label = languagesHelper.getTranslatedText("close"),
            actionDescription = languagesHelper.getTranslatedText("go_back_to_purposes_list")
        )
    }

    lateinit var selectedItem: DataProcessing
}
