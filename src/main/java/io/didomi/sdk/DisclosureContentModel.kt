/*
 * Backs a device-storage disclosure screen for one vendor. setVendor stores the vendor name and
 * its disclosure list, and the index methods step through that list while keeping
 * currentDisclosure in step with currentIndex. setVendor must run before any method that reads
 * vendorName or disclosures, because both are lateinit and throw if unset. The other methods turn
 * a single disclosure into display text, taking localized labels from languagesHelper and purposes
 * from vendorRepository.
 */
package io.didomi.sdk

import androidx.lifecycle.ViewModel
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.models.InternalPurpose

internal open class DisclosureContentModel(
    private val configurationRepository: ConfigurationRepository,
    private val languagesHelper: LanguageTextManager,
    private val vendorRepository: VendorRepository,
    private val logoProvider: LogoProvider
) : ViewModel() {

    /**
     * This can point past the end of the list, because setCurrentIndex does no range check.
     */
    private var currentIndex: Int = 0
    private var currentDisclosure: DeviceStorageDisclosure? = null
    private lateinit var vendorName: String
    protected lateinit var disclosures: DeviceStorageDisclosures

    /**
     * An index outside the list still becomes currentIndex but leaves currentDisclosure null, and
     * hasCurrentDisclosure reports that.
     */
    fun setCurrentIndex(index: Int) {
        currentDisclosure = getDisclosureAt(index)
        currentIndex = index
    }

    fun getStoragePeriodText(disclosure: DeviceStorageDisclosure): String? {
        // A null, zero or negative age gives null, so no period text is produced.
        return disclosure.maxAgeSeconds?.takeIf { it > 0L }?.let { maxAgeSeconds ->
            languagesHelper.getText(
                "period_after_data_is_stored",
                macros = mapOf("{humanizedStorageDuration}" to DateHelper.formatTimeAgo(languagesHelper, maxAgeSeconds))
            )
        }
    }

    fun getVendorsDataStorageText(): String {
        return languagesHelper.getText("vendors_data_storage", macros = mapOf("{vendorName}" to vendorName))
    }

    fun getDomainLabel(): String {
        return languagesHelper.getText("domain")
    }

    fun getExpirationLabel(): String {
        return languagesHelper.getText("expiration")
    }

    fun getLogoProvider(): LogoProvider = logoProvider

    fun getNameLabel(): String {
        return languagesHelper.getText("name")
    }

    fun getNextButton(): Accessibility {
        return Accessibility(
            getNextStorageLabel(),
            languagesHelper.getText("vendor_device_storage_next_button")
        )
    }

    fun getNextStorageLabel(): String {
        return languagesHelper.getText("next_storage")
    }

    fun getPreviousButton(): Accessibility {
        return Accessibility(
            getPreviousStorageLabel(),
            languagesHelper.getText("vendor_device_storage_previous_button")
        )
    }

    fun getPreviousStorageLabel(): String {
        return languagesHelper.getText("previous_storage")
    }

    fun getUsedForPurposesLabel(): String {
        return languagesHelper.getText("used_for_purposes")
    }

    fun getCurrentDisclosure(): DeviceStorageDisclosure? = currentDisclosure

    fun getCurrentIndex(): Int = currentIndex

    fun getStorageInfo(): String {
        return NoticeTextResolver.resolveNoticeText(
            configurationRepository,
            languagesHelper
        )
    }

    fun getTypeLabel(): String {
        return languagesHelper.getText("type")
    }

    fun getVendorName(): String {
        return vendorName
    }

    fun hasNextDisclosure(): Boolean {
        // A null list counts as having no next entry. With 3 disclosures, index 1 gives true and
        // index 2 gives false.
        return disclosures.disclosuresList?.let { currentIndex < it.size - 1 } ?: false
    }

    fun hasPreviousDisclosure(): Boolean {
        return currentIndex > 0
    }

    /**
     * There is no bound check here. Callers rely on hasNextDisclosure, or else setCurrentIndex
     * leaves currentDisclosure null.
     */
    fun moveToNextDisclosure() {
        setCurrentIndex(currentIndex + 1)
    }

    fun moveToPreviousDisclosure() {
        setCurrentIndex(currentIndex - 1)
    }

    fun setVendor(vendorName: String, disclosures: DeviceStorageDisclosures) {
        this.vendorName = vendorName
        this.disclosures = disclosures
    }

    fun getIdentifier2(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.identifier
    }

    /**
     * IAB purpose ids that vendorRepository cannot resolve are dropped. The didomiPurposes ids go
     * through toSet, so repeated ids collapse before lookup. IAB purposes come first in the
     * result.
     */
    protected fun getPurposesList(disclosure: DeviceStorageDisclosure): List<InternalPurpose> {
        return (disclosure.purposes?.mapNotNull { purposeId ->
            vendorRepository.getPurpose(purposeId)
        } ?: listOf()) +
                (disclosure.didomiPurposes?.let { vendorRepository.getPurposesByIds(it.toSet()) } ?: listOf())
    }

    fun getPurposeNames(disclosure: DeviceStorageDisclosure): List<String> {
        // Names are sorted in natural String order, which is case-sensitive, so uppercase names
        // sort before lowercase ones.
        return getPurposesList(disclosure)
            .map { purpose -> purpose.name }
            .sorted()
    }

    fun getStorageTypeLabel(disclosure: DeviceStorageDisclosure): String? {
        // Any type other than cookie, web or app yields null instead of a label.
        return when (disclosure.type) {
            "cookie" -> "cookie_storage"
            "web" -> "web_storage"
            "app" -> "app_storage"
            else -> null
        }?.let {
            languagesHelper.getText(it)
        }
    }

    fun getPartnerNavigationButtons(): Accessibility {
        val vendorText = languagesHelper.translate("close")
        val description =
            languagesHelper.translate("go_back_to_partner_configuration_view", replacements = mapOf("{vendorName}" to getVendorName()))
        return Accessibility(vendorText, description)
    }

    fun getDisclosureAt(index: Int): DeviceStorageDisclosure? {
        return disclosures.disclosuresList?.getOrNull(index)
    }

    open fun getStorageSummary(disclosure: DeviceStorageDisclosure): String {
        // A part is added only when present: a non-empty domain and a positive maxAgeSeconds.
        // joinToString uses its default comma-space separator, so domain example.com with 3600
        // seconds gives example.com, then a comma and a space, then the formatted unit. With
        // neither part the result is an empty string.
        return mutableListOf<CharSequence>().apply {
            disclosure.domain?.let { if (it.isNotEmpty()) add(it) }
            disclosure.maxAgeSeconds?.takeIf { it > 0L }
                ?.let { add(DateHelper.formatUnit(languagesHelper, it)) }
        }.joinToString()
    }

    fun getDisclosureItems(): List<DeviceStorageDisclosureItem> {
        // A null list gives no items. Each id comes from the disclosure's hashCode, so disclosures
        // with equal hash codes share an id. A missing identifier becomes an empty title.
        return (disclosures.disclosuresList ?: listOf()).map { disclosure ->
            DeviceStorageDisclosureItem(
                id = disclosure.hashCode().toLong(),
                title = disclosure.identifier ?: "",
                description = getStorageSummary(disclosure)
            )
        }
    }

    fun getDomain(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.domain
    }

    fun hasCurrentDisclosure(): Boolean {
        return currentDisclosure != null
    }
}
