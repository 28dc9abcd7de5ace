/*
 * Copies trimmed translated name, description, legal description and illustrations onto data
 * processing entries, leaving a field unchanged when its translation is null. The set version
 * looks up each entry's translation by id and skips entries that have none.
 */
package io.didomi.sdk

/**
 * Applies translation config to data processing objects
 */
internal fun DataProcessing.applyTranslation(translation: PurposeConfig) {
    translation.purposeName?.let {
        this.name = it.trim()
    }

    translation.description?.let {
        this.description = it.trim()
    }

    translation.descriptionLegal?.let {
        this.descriptionLegal = it.trim()
    }

    // Illustrations are replaced by a new trimmed list, not merged with existing ones.
    translation.illustrations?.let { illustrations ->
        ArrayList<String>(10).also { trimmedIllustrations ->
            illustrations.forEach {
                trimmedIllustrations.add(it.trim())
            }
        }.let {
            this.illustrations = it
        }
    }
}

internal fun Set<DataProcessing>.applyTranslations(
    translations: Map<String, PurposeConfig>
) {
    this.forEach {
        translations[it.id]?.let { translation ->
            it.applyTranslation(translation)
        }
    }
}
