package io.didomi.sdk;

import io.didomi.sdk.config.AppConfiguration;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.models.FeatureItem;
import io.didomi.sdk.models.LocalizedItem;
import io.didomi.sdk.models.SpecialFeatureItem;
import io.didomi.sdk.models.SpecialPurposeItem;
import io.didomi.sdk.utils.VendorHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Vendor Repository containing list of vendors
 */
public class VendorRepository {

    private ConfigurationRepository configurationRepository;
    //Map of purposes and vendors
    private Map<String, Purpose> purposesById;
    /**
     * All known vendors by ID, including those filtered out of vendors.
     */
    private Map<String, Vendor> vendorsById;
    /**
     * Vendors kept after the app's vendor configuration is applied.
     */
    private Set<Vendor> vendors;
    /**
     * Purposes used by the kept vendors. Their consent and leg int flags are set while collecting.
     */
    private Set<Purpose> activePurposes;

    /**
     * The order matters. Purposes must be final before vendors are built, because linking drops
     * unknown purpose IDs. Vendors must be filtered before used purposes are collected, since only
     * kept vendors flag purposes.
     */
    VendorRepository(ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper) {
        // Prepare base list of purposes, adding the custom purposes from the app configuration
        purposesById = buildPurposes(configurationRepository.getSdkVendorList().getPurposes(), configurationRepository.getAppConfiguration().getApp().getCustomPurposes(), languagesHelper);

        this.configurationRepository = configurationRepository;

        // Apply custom purposes
        if (this.configurationRepository.useCustomPurposes()) {
            // Custom purposes replace entries with the same ID. This has to happen before vendors
            // are linked.
            purposesById = applyCustomPurposes(configurationRepository.getSdkVendorList().getCustomPurposes(), purposesById);
        }

        // Prepare map of vendors by merging the vendor lists and the custom vendors
        vendorsById = buildVendors(
                purposesById,
                configurationRepository.getIabVendorList().getVendors().values(),
                configurationRepository.getSdkVendorList().getVendors(),
                configurationRepository.getAppConfiguration().getApp().getVendors().getCustomVendors()
        );

        // Prepare list of filtered vendors, filtered based on the app's vendor configuration
        vendors = collectVendors(
                vendorsById,
                configurationRepository.getAppConfiguration().getApp().getVendors().getVendorIdSet(),
                configurationRepository.getAppConfiguration().getApp().getVendors().getAdditionalVendorIds(),
                configurationRepository.getAppConfiguration().getApp().getVendors().getCustomVendors()
        );

        // Collect the purposes used by the list of vendors
        activePurposes = collectUsedPurposes(configurationRepository, purposesById, vendors);
    }

    /**
     * Create a purpose from a SpecialFeatureItem
     *
     * @param specialFeatureItem The item to be converted into a purpose
     * @return The purpose object
     */
    static Purpose createPurpose(SpecialFeatureItem specialFeatureItem) {

        return new Purpose(
                specialFeatureItem.getId(),
                specialFeatureItem.getIabId(),
                specialFeatureItem.getName(),
                specialFeatureItem.getDescription(),
                specialFeatureItem.getDescriptionLegal(),
                false,
                true);
    }

    /**
     * Find a vendor by using the namespaces from the vendor namespaces
     *
     * @param vendorsById Map of vendors
     * @param vendor The vendor to find in the list of vendors using namespaces
     * @return The vendor if found
     */
    static Vendor findVendorByNamespace(Map<String, Vendor> vendorsById, Vendor vendor) {

        // Check if there is a vendor with this namespaced ID and check if its active
        if (vendor.getNamespaces() != null && vendor.getNamespaces().getNamespacedId() != null) {

            // When the namespaced target is absent or inactive, the vendor's namespaced ID is
            // cleared as a side effect, and null is returned.
            Vendor vendorByNamespace = vendorsById.get(vendor.getNamespaces().getNamespacedId());
            // Don't merge data if the vendor is inactive
            if (vendorByNamespace != null && vendorByNamespace.isActive()) {

                return vendorByNamespace;
            } else {

                // Else remove the namespaced ID
                vendor.getNamespaces().setNamespacedId(null);
            }
        }

        return null;
    }

    /**
     * Overwrite vendor purposes with custom ones
     */
    static HashMap<String, Purpose> applyCustomPurposes(Collection<SpecialFeatureItem> customPurposes, Map<String, Purpose> purposesById) {

        // Works on a copy, so the given map is unchanged. A custom item with an existing ID
        // replaces that purpose.
        HashMap<String, Purpose> targetPurposesById = new HashMap<>(purposesById);

        for (SpecialFeatureItem specialFeatureItem : customPurposes) {

            targetPurposesById.put(specialFeatureItem.getId(), createPurpose(specialFeatureItem));
        }

        return targetPurposesById;
    }

    /**
     * Keeps order and duplicates and drops IDs unknown to purposesById. An empty list gives an
     * empty list.
     */
    private static List<String> filterKnownPurposes(Map<String, Purpose> purposesById, List<String> purposeIds) {

        List<String> knownPurposes = new ArrayList<>();
        for (String id : purposeIds) {

            //is a known purpose?
            if (purposesById.containsKey(id)) {

                knownPurposes.add(id);
            }
        }

        return knownPurposes;
    }

    /**
     * Build purposes by adding custom purposes coming from configuration to legal purposes
     */
    static Map<String, Purpose> buildPurposes(Collection<Purpose> tcfPurposes, Collection<CustomPurpose> customPurposes, LanguagesHelper languagesHelper) {
        // TCF purposes go in first, so a custom purpose with the same ID replaces the TCF one.
        Map<String, Purpose> targetPurposes = new HashMap<>();

        for (Purpose purpose : tcfPurposes) {
            targetPurposes.put(purpose.getId(), purpose);
        }

        // Create the purposes from the custom ones
        Pattern idPattern = Pattern.compile("^[A-Za-z0-9-_]+$");
        // Accepted IDs are one or more ASCII letters, digits, '-' or '_'. For example,
        // "my-purpose_1" passes, while "my purpose" and an empty ID do not. Invalid ones are
        // logged and skipped.
        for (CustomPurpose customPurpose : customPurposes) {
            if (idPattern.matcher(customPurpose.getId()).matches()) {
                Purpose purpose = new Purpose(
                        customPurpose.getId(),
                        null,
                        languagesHelper.getCurrentText(customPurpose.getName()),
                        languagesHelper.getCurrentText(customPurpose.getDescription()),
                        true
                );
                targetPurposes.put(customPurpose.getId(), purpose);
            } else {
                Log.e("The custom purpose ID \"" + customPurpose.getId() + "\" is invalid. It must be a lowercase string with only alphabetical characters, numbers, - or _ ([a-z0-9-_)])");
            }
        }

        return targetPurposes;
    }

    /**
     * Build vendors by merging the given vendor collections and link
     * each vendor purposes IDs with corresponding purposes.
     *
     * @param purposesById Purposes to be associated with vendors
     * @param configurationVendors Vendors from the vendor list
     * @param vendorsFromUserConsent Vendors that may overwrite vendors from the vendor list
     * @param customVendorsFromConfiguration Vendors coming from configuration
     * @return Built map of vendors
     */
    static Map<String, Vendor> buildVendors(
            Map<String, Purpose> purposesById,
            Collection<Vendor> configurationVendors,
            Collection<Vendor> vendorsFromUserConsent,
            Collection<Vendor> customVendorsFromConfiguration
    ) {
        // Precedence: custom vendors go in last and replace any entry with the same ID from the
        // earlier steps.
        Map<String, Vendor> vendorsById = new HashMap<>();

        for (Vendor vendor : configurationVendors) {

            // Filter and assign default purposes to vendor
            linkVendorPurposes(purposesById, vendor);
            vendorsById.put(vendor.getId(), vendor);
        }

        // Merge vendors
        Map<String, Vendor> targetVendors = mergeVendors(purposesById, vendorsById, vendorsFromUserConsent);

        // Add custom vendors
        for (Vendor vendor : customVendorsFromConfiguration) {

            // Filter and assign default purposes to vendor
            linkVendorPurposes(purposesById, vendor);
            targetVendors.put(vendor.getId(), vendor);
        }

        return targetVendors;
    }

    /**
     * Merge and associates vendors
     */
    static Map<String, Vendor> mergeVendors(Map<String, Purpose> purposesById, Map<String, Vendor> vendorsById, Collection<Vendor> vendors) {

        // An incoming vendor that resolves through its namespace takes over the base vendor's
        // data, and that base vendor's ID is then left out of the result.
        List<String> overwrittenVendorIds = new ArrayList<>();
        Map<String, Vendor> targetVendors = new HashMap<>();

        for (Vendor vendor : vendors) {

            // Find the default vendor that is overwritten by this one, if any
            Vendor overwrittenVendor = findVendorByNamespace(vendorsById, vendor);
            if (overwrittenVendor != null) {

                // Overwrite useful data from default vendor
                vendor.mergeFrom(overwrittenVendor);

                overwrittenVendorIds.add(overwrittenVendor.getId());
            }

            // Filter and assign default purposes to vendor
            linkVendorPurposes(purposesById, vendor);
            targetVendors.put(vendor.getId(), vendor);
        }

        // Add the vendors that were not overwritten
        for (Map.Entry<String, Vendor> entry : vendorsById.entrySet()) {

            final String key = entry.getKey();
            // A base vendor that was not overwritten by namespace is put after the incoming
            // vendors, so it replaces an incoming vendor with the same plain ID.
            if (!overwrittenVendorIds.contains(key)) {
                targetVendors.put(key, entry.getValue());
            }
        }
        return targetVendors;
    }

    /**
     * Sets flags on the Purpose objects held in purposesById, so the flags outlive this call.
     * Feature IDs mark consent enabled, and special purpose IDs mark leg int allowed.
     */
    static Set<Purpose> collectUsedPurposes(
            ConfigurationRepository configurationRepository,
            Map<String, Purpose> purposesById,
            Set<Vendor> vendors
    ) {

        Set<Purpose> usedPurposes = new HashSet<>();
        for (Vendor vendor : vendors) {

            for (String purposeId : vendor.getFeatureIds()) {

                if (purposesById.containsKey(purposeId)) {

                    // Make sure this purpose is tracked
                    Purpose foundPurpose = purposesById.get(purposeId);
                    foundPurpose.setConsentEnabled(true);

                    usedPurposes.add(foundPurpose);
                }
            }
            for (String purposeId : vendor.getSpecialPurposeIds()) {

                if (purposesById.containsKey(purposeId)) {

                    // Make sure this purpose is tracked
                    Purpose foundPurpose = purposesById.get(purposeId);
                    foundPurpose.setLegIntAllowed(true);

                    usedPurposes.add(foundPurpose);
                }
            }

            // Add the purposes matching the vendor's purposes by IAB ID
            if (configurationRepository.useCustomPurposes()) {

                // collectVendorPurposes returns a new set that already holds the earlier purposes,
                // so the running set is replaced for each vendor.
                usedPurposes = collectVendorPurposes(purposesById, usedPurposes, vendor);
            }
        }
        return usedPurposes;
    }

    /**
     * Find vendors by ID and by IAB ID
     */
    static Set<Vendor> collectVendors(Map<String, Vendor> vendorsById, AppConfiguration.AppConfigurationApp.AppConfigurationVendors.VendorIdSet vendorIdSet, Set<String> additionalVendorIds, Set<Vendor> customVendors) {

        //list vendors?
        HashSet<Vendor> allVendors = new HashSet<>();
        // In the "all" mode, only active vendors are kept and exclusion works by ID or URL. In the
        // included-list mode, IDs or IAB IDs are looked up with no active check, and exclusion
        // works by ID only.
        if (vendorIdSet.isAll()) {

            for (Vendor vendor : vendorsById.values()) {

                //vendor is active?
                if (vendor.isActive()) {

                    // Filter excluded vendors
                    final Set<String> excludedIds = vendorIdSet.getExcluded();
                    if (!excludedIds.contains(vendor.getId()) && !excludedIds.contains(vendor.getUrl())) {
                        addVendorIfValid(allVendors, vendor);
                    }
                }
            }
        } else {

            //filter requested vendors
            for (String vendorId : vendorIdSet.getIncluded()) {

                // A vendor can be requested by its own ID or its IAB ID.
                Vendor vendor = VendorHelper.getVendorByIdOrIabId(vendorsById, vendorId);

                //excluded?
                if (vendor != null && !vendorIdSet.getExcluded().contains(vendor.getId())) {
                    addVendorIfValid(allVendors, vendor);
                }
            }
        }

        //add additional vendors
        for (String additionalVendorId : additionalVendorIds) {

            // Additional IDs are looked up by plain key only and bypass the exclusion list.
            Vendor vendor = vendorsById.get(additionalVendorId);
            if (vendor != null) {
                addVendorIfValid(allVendors, vendor);
            }
        }

        // Custom vendors bypass the active and exclusion checks. Only the data check applies.
        for (Vendor customVendor : customVendors) {

            addVendorIfValid(allVendors, customVendor);
        }

        return allVendors;
    }

    /**
     * Returns the used purposes with the purposes whose IAB ID matches one of the vendor's purpose IDs added
     */
    static Set<Purpose> collectVendorPurposes(Map<String, Purpose> purposesById, Collection<Purpose> usedPurposes, Vendor vendor) {

        // Works on a copy, so the caller's set is unchanged.
        Set<Purpose> processedUsedPurposes = new HashSet<>(usedPurposes);
        for (String purposeId : vendor.getPurposeIds()) {

            //find the purposes with this IAB ID
            for (Map.Entry<String, Purpose> entry : purposesById.entrySet()) {

                String purposeEntryIabId = entry.getValue().getIabId();
                // Several purposes may share an IAB ID. Each match is flagged and added.
                if (purposeEntryIabId != null && purposeEntryIabId.equals(purposeId)) {

                    Purpose purpose = purposesById.get(entry.getValue().getId());

                    //track used item
                    purpose.setConsentEnabled(true);
                    processedUsedPurposes.add(purpose);
                }
            }
        }
        return processedUsedPurposes;
    }

    private static void addVendorIfValid(Set<Vendor> filteredVendors, Vendor vendor) {

        // Add it if it contains data
        if (vendor != null && hasVendorData(vendor)) {

            filteredVendors.add(vendor);
        }
    }

    /**
     * A vendor passes when at least one of the five ID lists is non-empty.
     */
    private static boolean hasVendorData(Vendor vendor) {

        return !vendor.getFeatureIds().isEmpty() ||
                !vendor.getSpecialPurposeIds().isEmpty() ||
                !vendor.getSpecialFeatureIds().isEmpty() ||
                !vendor.getLegIntPurposeIds().isEmpty() ||
                !vendor.getPurposeIds().isEmpty();
    }


    /**
     * Filters against purposesById as it is at call time. Purposes added to the map later are not
     * restored on the vendor.
     */
    static void linkVendorPurposes(Map<String, Purpose> purposesById, Vendor vendor) {

        // Keep only the known purposes linked to this vendor
        vendor.setFeatureIds(filterKnownPurposes(purposesById, vendor.getFeatureIds()));
        vendor.setPurposeIds(filterKnownPurposes(purposesById, vendor.getSpecialPurposeIds()));
    }

    /**
     * Gets current stacks
     */
    public Set<SpecialPurposeItem> getStacks() {
        //get stack ids first
        Set<String> stackIds = getStackIds();
        // Stack IDs missing from the IAB vendor list are skipped.
        Set<SpecialPurposeItem> stackSet = new HashSet<>();

        for (String stackId : stackIds) {

            SpecialPurposeItem stack = getStack(stackId);
            if (stack != null) {
                stackSet.add(stack);
            }
        }
        return stackSet;
    }

    /**
     * Gets IDs of vendors that rely on consent => with consent purposes
     */
    public Set<String> getConsentVendorIds() {

        Set<Vendor> vendors = getConsentVendors();
        Set<String> vendorIds = new HashSet<>();
        for (Vendor vendor : vendors) {
            vendorIds.add(vendor.getId());
        }
        return vendorIds;
    }

    public Set<String> getLegIntVendorIds() {
        Set<String> vendorIds = new HashSet<>();

        for (Vendor vendor : getLegIntVendors()) {
            vendorIds.add(vendor.getId());
        }
        return vendorIds;
    }

    /**
     * Get vendors that rely on consent
     */
    public Set<Vendor> getConsentVendors() {
        //return vendors that rely on consent
        Set<Vendor> consentVendors = new HashSet<>();
        for (Vendor vendor : vendors) {
            // Consent vendors are those with at least one feature ID.
            if (vendor.getFeatureIds().size() > 0) {
                consentVendors.add(vendor);
            }
        }

        return consentVendors;
    }

    public Set<Vendor> getLegIntVendors() {

        Set<Vendor> legintVendors = new HashSet<>();
        for (Vendor vendor : vendors) {
            // Leg int vendors are those with at least one special purpose ID.
            if (vendor.getSpecialPurposeIds().size() > 0) {
                legintVendors.add(vendor);
            }
        }
        return legintVendors;
    }

    /**
     * Only hidden purposes are matched. If several share the IAB ID, which one is returned depends
     * on hash map order. Returns null when none matches.
     */
    public Purpose getPurposeByIabId(String iabId) {

        for (Map.Entry<String, Purpose> entry : purposesById.entrySet()) {

            Purpose purpose = entry.getValue();
            String purposeIabId = entry.getValue().getIabId();

            //only hidden purposes should be included here
            if (purpose.isHidden()) {

                if (purposeIabId != null && purposeIabId.equals(iabId)) {
                    return purpose;
                }
            }
        }

        return null;
    }

    public SpecialPurposeItem getStack(String stackId) {
        return configurationRepository.getIabVendorList().getStacks().get(stackId);
    }

    /**
     * Gets vendor by ID (vendors can be either IAB or custom IDs)
     */
    public Vendor getVendor(String vendorId) {
        // Searches all known vendors, including those filtered out of getVendors().
        return VendorHelper.getVendorByIdOrIabId(vendorsById, vendorId);
    }

    /**
     * Gets current vendors based on the configuration
     */
    public Set<Vendor> getVendors() {

        // Returns filtered vendors
        return vendors;
    }

    /**
     * Get vendor IDs (only based on current configuration)
     */
    public Set<String> getVendorIds() {
        Set<String> vendorIds = new HashSet<>();
        for (Vendor vendor : vendors) {
            vendorIds.add(vendor.getId());
        }
        return vendorIds;
    }

    public FeatureItem getFeature(String featureId) {
        return configurationRepository.getIabVendorList().getFeatures().get(featureId);
    }

    public Purpose getPurpose(String purposeId) {

        return purposesById.get(purposeId);
    }

    /**
     * Easily get current list of stacks and features
     */
    public Set<LocalizedItem> getStacksAndFeatures() {
        Set<LocalizedItem> combinedItems = new HashSet<>();
        for (SpecialPurposeItem stack : getStacks()) {
            combinedItems.add(stack);
        }
        for (FeatureItem feature : getFeatures()) {
            combinedItems.add(feature);
        }
        return combinedItems;
    }

    public Set<LocalizedItem> getDataEntitiesFor(Vendor vendor) {
        Set<LocalizedItem> localizedItems = new HashSet<>();
        // A null vendor yields an empty set.
        if (vendor == null) {
            return localizedItems;
        }

        //stacks
        for (String stackId : vendor.getSpecialFeatureIds()) {

            SpecialPurposeItem stack = getStack(stackId);
            if (stack != null) {
                localizedItems.add(stack);
            }
        }

        //features/leg int purposes
        for (String featureId : vendor.getLegIntPurposeIds()) {

            FeatureItem feature = getFeature(featureId);
            if (feature != null) {
                localizedItems.add(feature);
            }
        }

        //purposes
        vendor.getPurposeIds();
        for (String purposeId : vendor.getPurposeIds()) {

            // Purposes are resolved by IAB ID, and only hidden ones are found.
            Purpose purpose = getPurposeByIabId(purposeId);
            if (purpose != null) {
                localizedItems.add(purpose);
            }
        }

        return localizedItems;
    }


    /**
     * Gets the IDs of the features used by the vendors
     */
    public Set<String> getFeatureIds() {

        // Add leg int purposes
        HashSet<String> purposeIds = new HashSet<>();
        for (Vendor vendor : vendors) {
            purposeIds.addAll(vendor.getLegIntPurposeIds());
        }

        return purposeIds;
    }

    public Set<FeatureItem> getFeatures() {
        Set<String> featureIds = getFeatureIds();
        Set<FeatureItem> features = new HashSet<>();

        for (String featureId : featureIds) {

            FeatureItem feature = getFeature(featureId);
            if (feature != null) {
                features.add(feature);
            }
        }

        return features;
    }

    /**
     * Method for getting purposeIds
     */
    public Set<String> getPurposeIds() {
        Set<String> purposeIds = new HashSet<>();

        Set<Purpose> purposes = getPurposes();
        for (Purpose p : purposes) {
            purposeIds.add(p.getId());
        }
        return purposeIds;
    }

    /**
     * Gets purposes used by vendors
     */
    public Set<Purpose> getPurposes() {
        // Returns the stored set itself, so changes made by a caller change the repository.
        return activePurposes;
    }

    public Set<Purpose> getConsentPurposes() {

        Set<Purpose> consentPurposes = new HashSet<>();
        for (Purpose p : activePurposes) {
            // The consent and leg int flags were set while collecting used purposes in the
            // constructor.
            if (p.isConsentEnabled()) {
                consentPurposes.add(p);
            }
        }
        return consentPurposes;
    }

    public Set<Purpose> getLegIntPurposes() {
        Set<Purpose> legIntPurposes = new HashSet<>();
        for (Purpose p : activePurposes) {
            if (p.isLegIntAllowed()) {
                legIntPurposes.add(p);
            }
        }
        return legIntPurposes;
    }

    public Set<String> getStackIds() {
        Set<String> stackIds = new HashSet<>();
        for (Vendor vendor : vendors) {
            stackIds.addAll(vendor.getSpecialFeatureIds());
        }
        return stackIds;
    }
}
