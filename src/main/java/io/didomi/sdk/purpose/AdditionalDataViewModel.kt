/*
 * Extends the purpose view model with one extra lookup: the translated title for the additional
 * data processing section, read through the inherited languages helper.
 */
package io.didomi.sdk.purpose

import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.resources.LanguagesHelper

class AdditionalDataViewModel(
    configurationRepository: ConfigurationRepository,
    eventsRepository: EventDispatcher,
    languagesHelper: LanguagesHelper
) : PurposeViewModel(configurationRepository, eventsRepository, languagesHelper) {

    fun getAdditionalDataProcessingTitle(): String {
        return languagesHelper.getTranslation("additional_data_processing")
    }
}
