package io.didomi.sdk.purpose

import androidx.lifecycle.ViewModel
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.utils.PreferencesTitleUtil

open class PurposeViewModel(
    private val configurationRepository: ConfigurationRepository,
    eventsRepository: EventDispatcher,
    protected var languagesHelper: LanguagesHelper
) : ViewModel() {

    // This is stored by used for future info is to be displayed
    // Sometimes specific purpose details is wanted to be displayed we set the purpose here
    private var selectedPurpose: ConsentItem? = null

    fun getPreferencesTitle(): String {
        return PreferencesTitleUtil.getPreferencesTitle(configurationRepository, languagesHelper)
    }

    /**
     * Reads the translation of nameKey. Throws if no purpose is selected.
     */
    fun getPurposeName(): String {
        return languagesHelper.getTranslation(selectedPurpose!!.nameKey)
    }

    /**
     * Throws if no purpose is selected. Check hasSelectedPurpose first.
     */
    fun getPurposeDescription(): String {
        return languagesHelper.getTranslation(selectedPurpose!!.descriptionLegalKey)
    }

    /**
     * Reads the translation of descriptionKey. Throws if no purpose is selected.
     */
    fun getPurposeDetails(): String {
        return languagesHelper.getTranslation(selectedPurpose!!.descriptionKey)
    }

    fun hasSelectedPurpose(): Boolean {
        return selectedPurpose != null
    }

    /**
     * Passing null clears the selection, so the getters above would throw.
     */
    fun setSelectedPurpose(selectedPurpose: ConsentItem?) {
        this.selectedPurpose = selectedPurpose
    }
}
