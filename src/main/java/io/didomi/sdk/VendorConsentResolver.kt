/*
 * Turns configuration into the purposes, vendors and derived sets used for consent.
 * buildCustomPurposes merges the master purposes with valid custom ones. buildVendors merges IAB,
 * Didomi and custom vendors against those purposes, filterVendors picks the required subset, and
 * the other functions derive special purposes, features, restrictions and purpose flags from that
 * subset. The object keeps no state of its own, but collectPurposesConsent sets flags on the
 * InternalPurpose objects inside the map it is given, so every holder of that map sees them.
 */
package io.didomi.sdk

import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.models.SpecialPurpose
import java.util.regex.Pattern

/**
 * Applies the bulk of vendor/consent resolution.
 */
internal object VendorConsentResolver {

    /**
     * Build purposes map, including the custom purposes
     */
    fun buildCustomPurposes(configurationRepository: ConfigurationRepository, languagesHelper: LanguageTextManager): Map<String, InternalPurpose> {
        // The LinkedHashMap keeps the master purposes in their configured order. A custom purpose
        // that reuses a master ID overwrites that entry in place, and new ones are appended.
        val internalPurposes: MutableMap<String, InternalPurpose> = LinkedHashMap(
            configurationRepository.masterConfig.purposes.associateBy { it.id }
        )

        // IDs such as purpose_1 match, while an ID with a colon or a space is logged and dropped.
        val idsRegex = Pattern.compile("^[A-Za-z\\d-_]+$")

        internalPurposes.putAll(
            configurationRepository.appConfiguration.app.customPurposes
                .mapNotNull { customPurpose ->
                    if (idsRegex.matcher(customPurpose.id).matches().not()) {
                        Log.e("The custom purpose ID ${customPurpose.id} is invalid. It must be a lowercase string with only alphabetical characters, numbers, - or _ ([a-z0-9-_)])")
                        return@mapNotNull null
                    }

                    val name = languagesHelper.getTranslation(customPurpose.name)
                    val description = languagesHelper.getTranslation(customPurpose.description)

                    // The lookup runs before putAll, so it sees only master purposes. A custom
                    // purpose that reuses a master ID keeps that purpose's other fields and
                    // replaces its texts, type and namespaces. Otherwise a new purpose is made
                    // with a null second argument. If two custom purposes share an ID, associateBy
                    // keeps the last one.
                    internalPurposes[customPurpose.id]?.copy(
                        id = customPurpose.id,
                        name = name,
                        description = description,
                        type = customPurpose.type,
                        namespaces = customPurpose.namespaces
                    )
                        ?: InternalPurpose(
                            customPurpose.id,
                            null,
                            name = name,
                            description = description,
                            type = customPurpose.type,
                            namespaces = customPurpose.namespaces
                        )
                }.associateBy { it.id }
        )

        return internalPurposes.addSpecialFeatures(configurationRepository.masterConfig.specialFeatures)
    }

    /**
     * Get special purposes from vendors list, using the configuration repository to match
     * the ID and get the content.
     */
    fun getSpecialPurposes(configurationRepository: ConfigurationRepository, requiredVendors: Set<InternalVendor>): Set<SpecialPurpose> {
        // IDs are deduplicated before lookup. IDs missing from the IAB configuration are skipped,
        // so the result can be smaller than the ID set.
        return requiredVendors.flatMap { vendor ->
            vendor.specialPurposeIds
        }.toSet().mapNotNull { specialPurposeId ->
            configurationRepository.iabConfiguration.specialPurposes[specialPurposeId]?.toSpecialPurpose()
        }.toSet()
    }

    /**
     * Build vendors map
     */
    fun buildVendors(
        availablePurposes: Map<String, InternalPurpose>,
        standardPurposesAndFeaturesAreIgnored: Boolean,
        iabVendors: Collection<InternalVendor>,
        didomiVendors: Collection<InternalVendor>,
        customVendors: Collection<InternalVendor>
    ): Map<String, InternalVendor> {
        val vendorsMap = mutableMapOf<String, InternalVendor>()

        // When standard purposes and features are ignored, IAB vendors with a deleted date are
        // left out. Otherwise every IAB vendor is kept, and each kept vendor goes through
        // filterPurposes before it is stored by id.
        iabVendors
            .filter { vendor ->
                // Vendor is not deleted or predicate is false
                vendor.deletedDate == null || standardPurposesAndFeaturesAreIgnored.not()
            }
            .forEach { vendor ->
                filterPurposes(vendor, availablePurposes)
                vendorsMap[vendor.id] = vendor
            }

        // Add Didomi vendors
        val vendorsWithDidomi = mergeVendors(vendorsMap, availablePurposes, didomiVendors, true).toMutableMap()

        // Add custom vendors
        val idRegex = Pattern.compile("^(?:c:)?[A-Za-z\\d_-]+$")
        return mergeVendors(
            vendorsWithDidomi,
            availablePurposes,
            customVendors.filter { idRegex.matcher(it.id).matches() },
            false
        ).toMutableMap()
    }

    /**
     * Resolves consent items for the specified set of vendors
     */
    fun resolveConsentItems(
        configurationRepository: ConfigurationRepository,
        availablePurposes: Map<String, InternalPurpose>,
        requiredVendors: Set<InternalVendor>
    ): List<PublisherRestriction> {
        // applyToVendors is called on the new PublisherRestrictions before its restrictions list
        // is read and returned.
        return PublisherRestrictions(
            configurationRepository.appConfiguration.app.vendors.iab.restrictions,
            configurationRepository.iabConfiguration,
            availablePurposes,
            requiredVendors
        ).apply {
            applyToVendors()
        }.restrictions
    }

    /**
     * Resolve purposes consent, legitimate interest and essential flags from the required vendors.
     */
    fun collectPurposesConsent(
        availablePurposes: Map<String, InternalPurpose>,
        requiredVendors: Set<InternalVendor>
    ): MutableSet<InternalPurpose> {
        // A var because enableSpecialFeatures returns the set that replaces it after each vendor.
        var purposes = mutableSetOf<InternalPurpose>()
        requiredVendors.forEach { vendor ->
            val iabVendor = vendor.isIabVendor
            val firstParty = vendor.isFirstParty

            // Add available purposes that have consent

            purposes.addAll(vendor.purposeIds.filter {
                it in availablePurposes
            }.mapNotNull {
                // apply changes the purpose object held in availablePurposes, so a flag set for
                // one vendor stays set for later vendors and in the caller's map. Flags are only
                // set to true here, never cleared.
                availablePurposes[it]?.apply {
                    consent = true
                    // For example, a purpose listed by a first-party IAB vendor gets consent,
                    // iabConsentRequired and firstPartyConsent all set.
                    if (iabVendor) {
                        iabConsentRequired = true
                    }

                    if (firstParty) {
                        firstPartyConsent = true
                    }
                }
            })

            // Add available purposes that have legitimate interest

            purposes.addAll(vendor.legIntPurposeIds.filter {
                it in availablePurposes
            }.mapNotNull {
                availablePurposes[it]?.apply {
                    legitimateInterest = true
                    if (iabVendor) {
                        iabLiRequired = true
                    }

                    if (firstParty) {
                        firstPartyLi = true
                    }
                }
            })

            // Add available purposes that are essential

            purposes.addAll(vendor.essentialPurposeIds.filter {
                it in availablePurposes
            }.mapNotNull {
                availablePurposes[it]?.apply {
                    essential = true
                }
            })

            purposes = purposes.enableSpecialFeatures(availablePurposes, vendor)
        }
        return purposes
    }

    /**
     * Get vendor features from all required vendors, using the IAB configuration to find each feature by id.
     */
    fun getFeatures(configurationRepository: ConfigurationRepository, requiredVendors: Set<InternalVendor>): Set<Feature> {
        // Collect features
        return requiredVendors.flatMap { vendor ->
            vendor.featureIds
        }.toSet().mapNotNull { featureId ->
            configurationRepository.iabConfiguration.features[featureId]?.toFeature()
        }.toSet()
    }

    /**
     * Selects the vendors to use among the available ones
     */
    fun filterVendors(
        availableVendors: Map<String, InternalVendor>,
        standardPurposesAndFeaturesAreIgnored: Boolean,
        iabVendors: AppConfiguration.ConsentSettings.TcfSettings.TcfFlags,
        didomiVendorsID: Set<String>,
        customVendors: Set<InternalVendor>
    ): Set<InternalVendor> {
        return mutableSetOf<InternalVendor>().also { vendors ->
            // Select IAB vendors

            if (iabVendors.all ?: standardPurposesAndFeaturesAreIgnored) {
                // Add all the IAB vendors that are not excluded

                vendors.addAll(
                    availableVendors.values.filter {
                        it.isIabVendor
                    }.filter {
                        // Exclusion here matches either the vendor id or its IAB ID, while the
                        // include path below checks only id.
                        it.id !in iabVendors.exclude && it.iabId !in iabVendors.exclude
                    }
                )
            } else {
                // Add included vendors

                vendors.addAll(
                    iabVendors.include.mapNotNull { vendorId ->
                        availableVendors.findVendorByKeyOrIabId(vendorId)
                    }.filter { it.id !in iabVendors.exclude }
                )
            }

            // Add all Didomi vendors

            vendors.addAll(
                didomiVendorsID.mapNotNull {
                    // Didomi and custom vendors are added only when present in availableVendors,
                    // and the custom ones are taken from that map rather than from the argument
                    // set.
                    availableVendors[it] // Filter the available Didomi vendor
                }
            )

            // Add all custom vendors

            vendors.addAll(
                customVendors.mapNotNull {
                    availableVendors[it.id]
                }
            )
        }.toSet()
    }
}
