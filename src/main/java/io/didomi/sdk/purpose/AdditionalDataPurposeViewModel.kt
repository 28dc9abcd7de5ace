/*
 * Supplies the translated title for the additional data processing page, on top of the state
 * shared through PurposeBaseViewModel.
 */
package io.didomi.sdk.purpose

import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.event.EventDispatcher

/**
 * A view model for the additional data purpose page
 */
internal class AdditionalDataPurposeViewModel(
        configurationRepository: ConfigurationRepository,
        eventsRepository: EventDispatcher,
        languagesHelper: LanguagesHelper
) : PurposeBaseViewModel(configurationRepository, eventsRepository, languagesHelper) {

    fun getAdditionalDataProcessingTitle(): String {
        // Returned as translated, unlike the TV header, which upper-cases the same key.
        return languagesHelper.getTranslation("additional_data_processing")
    }
}
