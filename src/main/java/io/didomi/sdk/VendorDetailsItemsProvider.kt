/*
 * Builds the fixed four-row list for the vendor detail screen: a header, a title with the legal
 * basis label and partner count, one content row holding every vendor name, then a footer. The
 * title and content rows reflect the inherited selection and vendor list as they stand when
 * buildItems is called.
 */
package io.didomi.sdk

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

/**
 * The 'Vendor Details' view items provider.
 * Transforms the selected item and its vendors into a list of domain-agnostic items to be
 * rendered into UI-specific views.
 */
internal open class VendorDetailsItemsProvider constructor(
    configurationRepository: ConfigurationRepository,
    vendorRepository: VendorRepository,
    languagesHelper: LanguageTextManager,
    logoProvider: LogoProvider
) : VendorListViewModel(
    configurationRepository,
    vendorRepository,
    languagesHelper,
    logoProvider
) {
    internal fun buildItems(context: Context): List<DetailListItem> {
        val items: MutableList<DetailListItem> = ArrayList()
        items.add(DetailListItem.Header())
        items.add(
            DetailListItem.Title(
                title = selectedItemName,
                listDescription = legalBasisLabel,
                vendorsCount = partnersCountLabel
            )
        )
        items.add(DetailListItem.Content(buildVendorNames(context)))
        items.add(DetailListItem.Footer())
        return items
    }

    /**
     * Only the PurposeLI type gets the legitimate-interest text; any other selected type,
     * including none, falls back to the consent text.
     */
    private val legalBasisLabel: String
        get() = if (selectedInfoType == PurposeType.PurposeLI) {
            languagesHelper.getText("legitimate_interest")
        } else {
            languagesHelper.getText("consent")
        }

    /**
     * The singular key is used only for exactly one vendor; zero or several use the plural key,
     * e.g. 3 vendors fill {nb} with "3".
     */
    private val partnersCountLabel: String
        get() = vendors.size.let {
            languagesHelper.getText(
                if (it == 1) {
                    "single_partner_count"
                } else {
                    "simple_partners_count"
                },
                macros = mapOf("{nb}" to "$it")
            )
        }

    private fun buildVendorNames(
        context: Context
    ): CharSequence {
        val listBuilder = SpannableStringBuilder()
        val iabTag = context.resources.getString(R.string.didomi_iab_tag)

        vendors.forEachIndexed { index, vendor ->
            listBuilder.append("* " + vendor.name.unescapeAmpersands())

            if (vendor.isIabVendor) {
                // Start is taken before appending so the bold span covers just the space and tag
                // after the vendor name.
                val start = listBuilder.length
                listBuilder.append(" $iabTag")

                val boldSpan = StyleSpan(Typeface.BOLD)
                listBuilder.setSpan(boldSpan, start, listBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // A newline goes only between entries, so the text has no trailing line break, and an
            // empty vendor list gives an empty string.
            if (index < vendors.lastIndex)
                listBuilder.append("\n")
        }

        return listToSpanned(listBuilder.toString())
    }
}
