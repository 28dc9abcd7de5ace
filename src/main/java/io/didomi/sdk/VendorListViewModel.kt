/*
 * Holds the vendors for one selected category or purpose and turns them into display strings and
 * rows. selectCategory or selectPurpose must run first. They set the lateinit selectedInfoType,
 * selectedItemName and vendors that every other member reads, so any earlier access throws.
 * Counts, breadcrumb, summary and close button text are all built from those fields through
 * LanguageTextManager translations.
 */
package io.didomi.sdk

import androidx.lifecycle.ViewModel
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.purpose.common.model.PurposeCategory

internal open class VendorListViewModel(
    private val configurationRepository: ConfigurationRepository,
    private val vendorRepository: VendorRepository,
    protected val languagesHelper: LanguageTextManager,
    val logoProvider: LogoProvider
) : ViewModel() {

    companion object

    /**
     * The vendors of the current selection
     */
    protected lateinit var vendors: List<InternalVendor>

    /**
     * The type of information currently selected
     */
    lateinit var selectedInfoType: PurposeType

    /**
     * The name of the item that is currently selected
     */
    lateinit var selectedItemName: String

    /**
     * Counts IAB vendors and uses the singular key for exactly one and the plural key otherwise,
     * with {nb} replaced by the count. Returns null when there are none. For example, 3 IAB
     * vendors gives iab_partners_count with {nb}=3.
     */
    val iabPartnersCount: String?
        get() {
            val iabPartnersCount = vendors.filter { it.isIabVendor }.size
            return if (iabPartnersCount > 0) {
                val translationCode = if (iabPartnersCount == 1) {
                    "single_iab_partner_count"
                } else {
                    "iab_partners_count"
                }
                languagesHelper.getTranslatedText(
                    translationCode,
                    contextualMacros = mapOf("{nb}" to iabPartnersCount.toString())
                )
            } else {
                null
            }
        }

    val nonIabPartnersCount: String?
        get() {
            // Same rule as iabPartnersCount, applied to vendors not flagged as IAB.
            val nonIabVendorsCount = vendors.filter { !it.isIabVendor }.size
            return if (nonIabVendorsCount > 0) {
                val translationCode = if (nonIabVendorsCount == 1) {
                    "single_non_iab_partner_count"
                } else {
                    "non_iab_partners_count"
                }
                languagesHelper.getTranslatedText(
                    translationCode,
                    contextualMacros = mapOf("{nb}" to nonIabVendorsCount.toString())
                )
            } else {
                null
            }
        }

    /**
     * For the consent and legitimate interest types, appends the translated basis label after " >
     * ". Category and Purpose show the name alone.
     */
    fun getBreadcrumb(): String = when (selectedInfoType) {
        PurposeType.Category, PurposeType.Purpose -> selectedItemName
        PurposeType.PurposeConsent -> "$selectedItemName > ${languagesHelper.getTranslatedText("consent")}"
        PurposeType.PurposeLI -> {
            "$selectedItemName > ${languagesHelper.getTranslatedText("legitimate_interest")}"
        }
    }

    /**
     * Like getBreadcrumb but joins with a comma, e.g. "Name, " followed by the translated consent
     * text.
     */
    fun getSelectedSummary(): String = when (selectedInfoType) {
        PurposeType.Category, PurposeType.Purpose -> selectedItemName
        PurposeType.PurposeConsent -> {
            "$selectedItemName, ${languagesHelper.getTranslatedText("consent")}"
        }
        PurposeType.PurposeLI -> {
            "$selectedItemName, ${languagesHelper.getTranslatedText("legitimate_interest")}"
        }
    }

    fun getPurposeLabel(): String {
        return NoticeTextResolver.resolveNoticeText(configurationRepository, languagesHelper)
    }

    fun getVendorItems(): List<PurposeVendorDisplay> {
        // Presized to the vendor count. Each row's id is the vendor id's hashCode widened to Long,
        // and the label is the name passed through unescapeAmpersands.
        val items = ArrayList<PurposeVendorDisplay>(vendors.size)
        vendors.forEach { vendor ->
            items.add(
                PurposeVendorDisplay(
                    id = vendor.id.hashCode().toLong(),
                    label = vendor.name.unescapeAmpersands(),
                    isIab = vendor.isIabVendor
                )
            )
        }

        return items
    }

    fun getCloseButtonConfig(): Accessibility {
        // The action description says where closing leads: to the named category view, to the
        // purposes list, or, for the consent and legitimate interest types, to the named purpose
        // configuration view.
        val destinationTranslationCode =
            when (selectedInfoType) {
                PurposeType.Category -> {
                    languagesHelper.getTranslatedText(
                        "go_back_to_category_configuration_view",
                        contextualMacros = mapOf("{categoryName}" to selectedItemName)
                    )
                }
                PurposeType.Purpose -> {
                    languagesHelper.getTranslatedText("go_back_to_purposes_list")
                }
                else -> {
                    languagesHelper.getTranslatedText(
                        "go_back_to_purpose_configuration_view",
                        contextualMacros = mapOf("{targetName}" to selectedItemName)
                    )
                }
            }
        return Accessibility(
            label = languagesHelper.getTranslatedText("close"),
            actionDescription = destinationTranslationCode
        )
    }

    /**
     * Select a [PurposeCategory] for which we want to display the list of corresponding vendors
     */
    fun selectCategory(category: PurposeCategory) {
        selectedInfoType = PurposeType.Category
        // Category names go through custom translation, while selectPurpose uses the purpose name
        // as given.
        selectedItemName = languagesHelper.getCustomTranslation(category.name)
        vendors = getVendorsForCategory(vendorRepository, category).sortedByName()
    }

    /**
     * Select an [InternalPurpose] for which we want to display the list of corresponding vendors
     */
    fun selectPurpose(purpose: InternalPurpose, vendorsInfoType: PurposeType) {
        selectedInfoType = vendorsInfoType
        selectedItemName = purpose.name
        // Purpose takes all of the purpose's vendors, PurposeConsent takes those from
        // getVendorsForPurpose, and PurposeLI takes those from getLegIntVendors. Category or any
        // other type yields an empty list, and every result is sorted by name.
        vendors = when (vendorsInfoType) {
            PurposeType.Purpose -> getAllVendorsForPurpose(vendorRepository, purpose)
            PurposeType.PurposeConsent -> getVendorsForPurpose(vendorRepository, purpose)
            PurposeType.PurposeLI -> getLegIntVendors(vendorRepository, purpose)
            else -> emptyList()
        }.sortedByName()
    }
}
