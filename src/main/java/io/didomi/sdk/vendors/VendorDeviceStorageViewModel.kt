/*
 * Adapts the device storage view model for the vendor screen. It builds a heading from the current
 * disclosure and replaces the details and purposes text with labelled, translated versions.
 */
package io.didomi.sdk.vendors

import io.didomi.sdk.VendorPurposeRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.LocaleResources
import io.didomi.sdk.resources.StringTransformation
import io.didomi.sdk.utils.ItemsListUtil

internal class VendorDeviceStorageViewModel(
    configurationRepository: ConfigurationRepository,
    vendorRepository: VendorPurposeRepository,
    languagesHelper: LanguagesHelper,
    resourcesHelper: LocaleResources
) : DeviceStorageViewModel(configurationRepository, vendorRepository, languagesHelper, resourcesHelper) {

    fun getDeviceStorageTitle(): String = buildString {
        append(languagesHelper.getTranslation("device_storage", StringTransformation.UPPER_CASE))
        append(": ")
        // An empty identifier is used when there is no current disclosure, so the title then ends
        // with ": ".
        append(currentDisclosure?.identifier.orEmpty())
    }

    /**
     * Builds "label: value" entries in a fixed order: name, type, domain, expiration, purposes.
     * Absent or empty values are skipped before the parts are joined by ItemsListUtil.
     */
    override fun getDetailsText(disclosure: DeviceStorageDisclosure): String? {

        val parts = mutableListOf<String>()

        disclosure.identifier?.takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.getTranslatedText("name")}: $it")
        }

        getStorageTypeLabel(disclosure)?.takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.getTranslatedText("type")}: $it")
        }

        disclosure.domain?.takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.getTranslatedText("domain")}: $it")
        }

        getExpirationText(disclosure)?.let { expirationText ->
            parts.add("${languagesHelper.getTranslatedText("expiration")}: $expirationText")
        }

        getPurposesText(disclosure)?.takeIf { it.isNotEmpty() }?.let {
            parts.add("${languagesHelper.getTranslatedText("used_for_purposes")}: $it")
        }

        return ItemsListUtil.stringListToString(parts)
    }

    /**
     * Unlike the base version, this returns the translated purpose names sorted alphabetically and
     * joined by comma-space. Unresolvable ids are dropped, and the result is null only when the
     * disclosure lists no purposes.
     */
    override fun getPurposesText(disclosure: DeviceStorageDisclosure): String? {
        return disclosure.purposes?.mapNotNull {
            vendorRepository.getPurposeByIabId(it)
        }?.map {
            languagesHelper.getTranslation(it.name)
        }?.sorted()?.joinToString(separator = ", ")
    }
}
