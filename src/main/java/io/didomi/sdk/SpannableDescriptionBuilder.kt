package io.didomi.sdk

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Turns the storage items into one styled text, a bullet line per item with the key and its value.
 * The value part of each line takes the TV text color from the resources, and lines are joined
 * with newlines.
 */
internal class SpannableDescriptionBuilder(
    configurationRepository: ConfigurationRepository,
    languagesHelper: LanguageTextManager,
    logoProvider: LogoProvider,
    private val resourcesHelper: LocaleResources,
) :
    DataProcessingDetailViewModel(configurationRepository, languagesHelper, logoProvider) {

    fun buildDescription(): SpannableString {
        val builder = SpannableStringBuilder()
        val textColor = resourcesHelper.getColor(R.color.didomi_tv_common_text_with_alpha)

        for ((index, item) in getStorageItems().withIndex()) {
            val (key, value) = item
            // Only lines after the first start with a newline, so the text neither begins nor ends
            // with a blank line.
            val line = when (index > 0) {
                true -> "\n•\t$key\t\t$value"
                false -> "•\t$key\t\t$value"
            }
            val spanned = SpannableString(line).apply {
                setSpan(
                    /* what = */ ForegroundColorSpan(textColor),
                    /* start = */ line.lastIndexOf("\t") + 1,
                    /* end = */ this.length,
                    /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builder.append(spanned)
        }

        // Copied into a SpannableString so callers get text whose characters cannot be changed.
        return SpannableString(builder)
    }
}
