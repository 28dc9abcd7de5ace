/*
 * Extends the purpose view model with texts for an additional data processing item and builds its
 * styled details text. buildDetailsText appends the name in bold, then the description if it is
 * not blank. It then adds either the bold illustration explanation followed by each illustration
 * or, when there are none, the legal description if it is not empty. A blank line separates blocks
 * only when text already precedes them. Both navigation helpers use one translated key for label
 * and action description.
 */
package io.didomi.sdk

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

internal class AdditionalDataProcessingItem(
    configurationRepository: ConfigurationRepository,
    eventsRepository: EventDispatcher,
    logoProvider: LogoProvider,
    languagesHelper: LanguageTextManager
) :
    PurposeViewModel(
        configurationRepository,
        eventsRepository,
        logoProvider,
        languagesHelper
    ) {
    /**
     * Upper-cased so the heading stands out above the illustrations in the details text.
     */
    override val illustrationExplanation: String
        get() = languagesHelper.getTranslatedText(
            "purpose_illustration_explanation",
            TextTransform.UPPER_CASE
        )

    @Suppress("MemberVisibilityCanBePrivate")
    val additionalDataProcessingLabel: String
        get() = languagesHelper.getTranslatedText("additional_data_processing")

    fun buildDetailsText(): Spannable {
        val spannableBuilder = SpannableStringBuilder()

        var startSpan: Int
        var stopSpan: Int

        // Make the name bold in the details view
        val styleBoldSpan = StyleSpan(Typeface.BOLD)
        // Start and end are read around the append so the bold span covers exactly the name;
        // INCLUSIVE_EXCLUSIVE keeps text appended at the end from turning bold.
        startSpan = spannableBuilder.length
        spannableBuilder.append(purposeName)
        stopSpan = spannableBuilder.length
        spannableBuilder.setSpan(styleBoldSpan, startSpan, stopSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Detailed description
        if (purposeDescription.isNotBlank()) {
            // With an empty name the builder is still empty here, so the description starts
            // without a leading blank line.
            if (spannableBuilder.isNotEmpty()) {
                spannableBuilder.append("\n\n")
            }
            spannableBuilder.append(purposeDescription)
        }

        // Add illustrations, or the legal description if there are no illustrations
        purposeIllustrations.takeIf { it.isNotEmpty() }?.let {
            if (spannableBuilder.isNotEmpty()) {
                spannableBuilder.append("\n\n")
            }

            // Add illustration explanation in bold
            val styleBoldSpan2 = StyleSpan(Typeface.BOLD)
            startSpan = spannableBuilder.length
            spannableBuilder.append(illustrationExplanation)
            stopSpan = spannableBuilder.length
            spannableBuilder.setSpan(styleBoldSpan2, startSpan, stopSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // Add illustrations
            it.forEach { illustration ->
                spannableBuilder.append("\n\n$illustration")
            }
        } ?: purposeDescriptionLegal.let {
            // Reached only when the illustration list is empty, because the let above returns a
            // non-null Unit otherwise; an empty legal text adds nothing.
            if (it.isNotEmpty()) {
                if (spannableBuilder.isNotEmpty()) {
                    spannableBuilder.append("\n\n")
                }
                spannableBuilder.append(it)
            }
        }

        // Copies the builder's text and spans into a SpannableString.
        return SpannableString.valueOf(spannableBuilder)
    }

    fun nextAdditionalDataProcessing() = Accessibility(
            label = languagesHelper.getTranslatedText("next_additional_data_processing_title"),
            actionDescription = languagesHelper.getTranslatedText(
                "next_additional_data_processing_title"
            )
        )

    fun previousAdditionalDataProcessing() = Accessibility(
            label = languagesHelper.getTranslatedText(
                "previous_additional_data_processing_title"
            ),
            actionDescription = languagesHelper.getTranslatedText("previous_additional_data_processing_title")
        )
}
