package io.didomi.sdk

import io.didomi.sdk.models.DataCategory
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.models.SpecialPurpose

/**
 * The vendors and purposes that the configuration sets: the IAB vendors that the app takes from the
 * vendor list (all of them when iab.all is set, else the included ones, less the excluded ones), the
 * Didomi vendors of the master configuration and the custom vendors; and the purposes (those of the
 * master configuration and the custom purposes) that these vendors use, flagged consent or legitimate
 * interest by the way the vendors use them, and essential when the app lists them so.
 */
internal class VendorRepository(
    private val configurationRepository: ConfigurationRepository,
    private val languagesHelper: LanguageTextManager,
    purposesTranslationsRepository: PurposeTranslationsLoader
) {

    /**
     * The IAB texts in the selected language, as the loader has them
     */
    private val translations = purposesTranslationsRepository.translations ?: PurposesTranslations()

    private val app get() = configurationRepository.appConfiguration.app

    private val purposesById: Map<String, InternalPurpose> = buildPurposes()

    private val vendorsById: Map<String, InternalVendor> = collectVendors().associateBy { it.id }

    /**
     * The purposes that the vendors use
     */
    var purposes: Set<InternalPurpose> = collectUsedPurposes()

    private fun buildPurposes(): Map<String, InternalPurpose> {
        val purposes = LinkedHashMap<String, InternalPurpose>()
        configurationRepository.masterConfig.purposes.forEach { purposes[it.id] = it.copy() }
        purposes.values.filter { it.iabId != null }.partition { it.isSpecialFeature }.let { (specialFeatures, iabPurposes) ->
            iabPurposes.toSet().applyTranslations(translations.getPurposes())
            specialFeatures.toSet().applyTranslations(translations.getSpecialFeatures())
        }
        app.customPurposes.forEach {
            purposes[it.id] = InternalPurpose(
                id = it.id,
                name = languagesHelper.getCustomTranslation(it.name),
                description = languagesHelper.getCustomTranslation(it.description)
            )
        }
        app.essentialPurposes.forEach { purposes[it]?.isEssential = true }
        return purposes
    }

    private fun collectVendors(): List<InternalVendor> {
        val vendors = mutableListOf<InternalVendor>()
        val iab = app.vendors.iab
        if (iab.enabled) {
            val iabVendors = configurationRepository.iabConfiguration.vendors
            val ids = if (iab.all == true) iabVendors.keys else iab.include.filter { it in iabVendors }
            ids.filterNot { it in iab.exclude }.mapNotNullTo(vendors) { iabVendors[it] }
        }
        val didomiVendors = configurationRepository.masterConfig.vendors.associateBy { it.id }
        app.vendors.didomi.mapNotNullTo(vendors) { didomiVendors[it] }
        vendors += app.vendors.toInternalVendors()
        // A vendor keeps only the purposes that are known
        vendors.forEach { vendor -> vendor.filterPurposes(purposesById) }
        return vendors
    }

    private fun collectUsedPurposes(): Set<InternalPurpose> {
        val used = LinkedHashSet<InternalPurpose>()
        vendorsById.values.forEach { vendor ->
            vendor.purposeIds.filterNotNull().mapNotNull { purposesById[it] }.forEach {
                it.isConsent = true
                used += it
            }
            vendor.legIntPurposeIds.filterNotNull().mapNotNull { purposesById[it] }.forEach {
                it.isLegitimateInterest = true
                used += it
            }
        }
        app.customPurposes.mapNotNullTo(used) { purposesById[it.id] }
        return used
    }

    fun getVendors(): Set<InternalVendor> = vendorsById.values.toSet()

    fun getAllVendors(): Set<InternalVendor> = getVendors()

    fun getAllVendorIds(): Set<String> = vendorsById.keys

    fun getIabVendors(): Set<InternalVendor> = getVendors().filter { it.isIabVendor }.toSet()

    fun getVendor(vendorId: String): InternalVendor? = vendorsById[vendorId]

    fun getVendorsByIds(vendorIds: Collection<String>): Set<InternalVendor> = vendorIds.mapNotNull { vendorsById[it] }.toSet()

    fun getPurpose(purposeId: String): InternalPurpose? = purposesById[purposeId]

    fun getPurposeById(purposeId: String): InternalPurpose? = getPurpose(purposeId)

    fun getPurposeByIabId(iabId: String): InternalPurpose? = purposesById.values.firstOrNull { it.iabId == iabId }

    fun getPurposesByIds(purposeIds: Collection<String>): Set<InternalPurpose> = purposeIds.mapNotNull { purposesById[it] }.toSet()

    fun getAllPurposes(): Set<InternalPurpose> = purposes

    fun getAllPurposeIds(): Set<String> = purposes.getIds()

    fun getEnabledConsentPurposes(): Set<InternalPurpose> = purposes.filter { it.isConsent && !it.isEssential }.toSet()

    fun getEnabledLIPurposes(): Set<InternalPurpose> = purposes.filter { it.isLegitimateInterest && !it.isEssential }.toSet()

    fun getEnabledConsentVendors(): Set<InternalVendor> = getVendors().filter { it.purposeIds.isNotEmpty() }.toSet()

    fun getEnabledLIVendors(): Set<InternalVendor> = getVendors().filter { it.legIntPurposeIds.isNotEmpty() }.toSet()

    /**
     * The vendors whose purposes are all essential: they need no choice, so they are always enabled
     */
    fun getConsentVendors(): Set<InternalVendor> = getVendors().filter { it.hasOnlyEssentialPurposes }.toSet()

    fun getLegIntVendors(): Set<InternalVendor> = getConsentVendors()

    fun getRequiredVendorIds(): Set<String> = getConsentVendors().map { it.id }.toSet()

    fun getRequiredGlobalVendorIds(): Set<String> = getRequiredVendorIds()

    fun getPurposeIdsRequiringConsent(): Set<String> = getEnabledConsentPurposes().getIds()

    fun getPurposeIdsRequiringLegitimateInterest(): Set<String> = getEnabledLIPurposes().getIds()

    fun getVendorIdsRequiringConsent(): Set<String> = getEnabledConsentVendors().map { it.id }.toSet()

    fun getVendorIdsRequiringLegitimateInterest(): Set<String> = getEnabledLIVendors().map { it.id }.toSet()

    fun getRequiredIds(): RequiredIds = RequiredIds(
        getPurposeIdsRequiringConsent(),
        getPurposeIdsRequiringLegitimateInterest(),
        getVendorIdsRequiringConsent(),
        getVendorIdsRequiringLegitimateInterest()
    )

    /**
     * The vendors that use special purposes and no legitimate interest: the TCF keys list them among
     * the legitimate interest vendors
     */
    fun getDisclosedVendors(): Set<InternalVendor> =
        getIabVendors().filter { it.specialPurposeIds.isNotEmpty() && it.legIntPurposeIds.isEmpty() }.toSet()

    /**
     * The special purposes of a vendor (its required data processing), from the IAB vendor list
     */
    fun getSpecialPurposes(vendor: InternalVendor): Set<SpecialPurpose> =
        vendor.specialPurposeIds.mapNotNull { configurationRepository.iabConfiguration.specialPurposes[it]?.toSpecialPurpose() }.toSet()
            .apply { applyTranslations(translations.getSpecialPurposes()) }

    fun getRequiredDataProcessing(vendor: InternalVendor): Set<SpecialPurpose> = getSpecialPurposes(vendor)

    /**
     * The features of a vendor (its additional data processing), from the IAB vendor list
     */
    fun getAdditionalDataProcessing(vendor: InternalVendor): Set<Feature> =
        vendor.featureIds.mapNotNull { configurationRepository.iabConfiguration.features[it]?.toFeature() }.toSet()
            .apply { applyTranslations(translations.getFeatures()) }

    /**
     * The data categories that a vendor declares, from the IAB vendor list
     */
    fun getDataCategories(vendor: InternalVendor): List<DataCategory> =
        vendor.dataDeclaration.orEmpty().mapNotNull { getDataCategory(it) }

    fun getDataCategory(id: String): DataCategory? = configurationRepository.iabConfiguration.dataCategories[id]?.toDataCategory()

    /**
     * No publisher restriction is applied to the vendors here (PublisherRestrictions stays out of the build)
     */
    fun getPublisherRestrictions(): List<PublisherRestriction> = emptyList()
}
