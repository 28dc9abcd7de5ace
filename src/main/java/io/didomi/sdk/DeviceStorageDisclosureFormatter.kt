/*
 * Turns the device storage disclosures from DisclosureContentModel into text: a bulleted summary
 * of one disclosure, a details block with a bold title, and list items for the disclosure list.
 * The title and details use getCurrentDisclosure(), while getItems uses the whole list from
 * disclosures.disclosuresList. All labels come from languagesHelper, so the output follows the
 * current translations.
 */
package io.didomi.sdk

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import io.didomi.sdk.models.DeviceStorageDisclosure

/**
 * Builds the texts and list items shown for device storage disclosures.
 */
internal class DeviceStorageDisclosureFormatter(
    configurationRepository: ConfigurationRepository,
    private val languagesHelper: LanguageTextManager,
    vendorRepository: VendorRepository,
    logoProvider: LogoProvider
) : DisclosureContentModel(
    configurationRepository,
    languagesHelper,
    vendorRepository,
    logoProvider
) {
    private fun buildTitle(): String {
        // The label is upper-cased and followed by the identifier of the current disclosure.
        val typeText = languagesHelper.translate("device_storage", TextTransform.UPPER_CASE)
        return "$typeText: ${getCurrentDisclosure()?.identifier}"
    }

    /**
     * Each bullet is added only when its value is present, always in the order name, type, domain,
     * expiration, purposes. For example, a disclosure with identifier "a" and a domain but no
     * type, period or purposes gives two bullets.
     */
    override fun getStorageSummary(disclosure: DeviceStorageDisclosure): String {
        val bullets = mutableListOf<String>()
        val name = disclosure.identifier
        if (!name.isNullOrEmpty()) {
            bullets.add("${languagesHelper.getText("name")}: $name")
        }
        val typeText = getStorageTypeLabel(disclosure)
        if (!typeText.isNullOrEmpty()) {
            bullets.add("${languagesHelper.getText("type")}: $typeText")
        }
        val domain = disclosure.domain
        if (!domain.isNullOrEmpty()) {
            bullets.add("${languagesHelper.getText("domain")}: $domain")
        }
        val expiration = getStoragePeriodText(disclosure)
        if (expiration != null) {
            bullets.add("${languagesHelper.getText("expiration")}: $expiration")
        }
        val purposesText = formatPurposes(disclosure)
        if (purposesText.isNotEmpty()) {
            bullets.add("${languagesHelper.getText("used_for_purposes")}: $purposesText")
        }
        return BulletFormatter.format(bullets)
    }

    /**
     * Names are sorted after they are translated, so the order follows the translated text, not
     * the keys. With no purposes the result is an empty string, which leaves out the purposes
     * bullet.
     */
    fun formatPurposes(disclosure: DeviceStorageDisclosure): String {
        return getPurposesList(disclosure)
            .map { languagesHelper.translate(it.name) }
            .sorted()
            .joinToString(", ")
    }

    fun buildDetails(): Spannable {
        val builder = SpannableStringBuilder()
        val start = builder.length
        builder.append(buildTitle())
        // Only the title range is bold. With SPAN_INCLUSIVE_EXCLUSIVE, text appended after it
        // stays plain.
        builder.setSpan(
            android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
            start,
            builder.length,
            android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val summary = getCurrentDisclosure()?.let { getStorageSummary(it) }
        // The summary is left out when there is no current disclosure or when it is blank. In that
        // case the result is the bold title alone.
        if (summary != null && !summary.isBlank()) {
            if (builder.isNotEmpty()) builder.append("\n\n")
            builder.append(summary)
        }
        return SpannableString.valueOf(builder)
    }

    fun getDisclosures(): List<DeviceStorageDisclosure>? = disclosures.disclosuresList

    fun getItems(title: String, showPurposesSwitch: Boolean): List<ListItem2> {
        val disclosures = getDisclosures()
        // With a null or empty list there is no title either.
        if (disclosures.isNullOrEmpty()) return emptyList()

        return mutableListOf<ListItem2>().apply {
            // The title gets a divider only when the purposes switch is hidden.
            add(
                ListItem2.DeviceStorageDisclosureTitle(
                    hasDivider = !showPurposesSwitch,
                    text = title
                )
            )
            // Blank identifiers are filtered out before indexing, so index counts only
            // the kept entries. For [blank, "a"], "a" gets number 0.
            disclosures
                .filter { !it.identifier.isNullOrBlank() }
                .forEachIndexed { index, disclosure ->
                    add(
                        ListItem2.DeviceStorageDisclosure(
                            accessibility = Accessibility(actionDescription = disclosure.identifier ?: ""),
                            text = disclosure.identifier ?: "",
                            index = index
                        )
                    )
                }
        }
    }
}
