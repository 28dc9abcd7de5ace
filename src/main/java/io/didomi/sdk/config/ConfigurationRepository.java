/*
 * Builds the SDK configuration in three stages and keeps each result in a package-visible field.
 * load() first reads the app configuration model from a remote URL, from a region-based URL built
 * by SdkInfo, or from cache and local file only, then parses the master config from assets, then
 * downloads the IAB vendor list. Whether IAB option 2 is enabled in the app configuration picks
 * the version 1 or version 2 classes for the last two stages. The order is required: the option
 * check and the download timeouts read config, and the vendor list stage hands masterConfig and
 * configPrivacy to ConfigLoader. Vendor device storage disclosures are fetched separately, one
 * vendor per call.
 */
package io.didomi.sdk.config;

import android.app.Application;

import io.didomi.sdk.Log;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.SdkInfo;
import io.didomi.sdk.models.DeviceStorageDisclosures;
import io.didomi.sdk.models.VendorModel;
import io.didomi.sdk.models.VendorModelV2;
import io.didomi.sdk.remote.GSONInterfaceAdapter;
import io.didomi.sdk.remote.RemoteFile;
import io.didomi.sdk.remote.RemoteFileLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class ConfigurationRepository {
    /**
     * Seven days expressed in seconds (604800), used as the cache duration of the downloaded IAB
     * vendor list.
     */
    final private static int cacheDuration = (int)TimeUnit.DAYS.toSeconds(7L);

    private String region;
    private String appId;
    private String configFileName;
    private String remoteConfigUrl;
    /**
     * Unboxed in loadConfigModel when remoteConfigUrl is null, so it must be non-null in that case
     * or a NullPointerException is thrown.
     */
    private Boolean remoteCountry;
    /**
     * True only after a fresh load whose URL was built from appId and region; copied into the IAB
     * configuration by updateRegionFromLookup.
     */
    private boolean regionFromLookup = false;

    private RemoteFileLoader remoteFileLoader;
    private SdkInfo urlBuilder;

    /**
     * Filled by load(); each loader returns an already-set field instead of reading again, so a
     * second load() call reuses config, masterConfig and iabConfig.
     */
    ConfigurationModel config;
    PurposeMapper configPrivacy;
    Config2 masterConfig;
    ConfigurationSnapshot iabConfig;
    ConfigLoader configLoader;

    public ConfigurationRepository(RemoteFileLoader remoteFileLoader, SdkInfo urlBuilder,
            String apiKey, String localConfigFile, String remoteConfigUrl, String countryCode,
            Boolean useCountry, String region) {
        this.remoteFileLoader = remoteFileLoader;
        this.urlBuilder = urlBuilder;
        this.appId = apiKey;
        // Local file name handed to RemoteFile along with the cache name when the configuration is
        // loaded.
        this.configFileName = localConfigFile == null ? "didomi_config.json" : localConfigFile;
        this.remoteConfigUrl = remoteConfigUrl;
        this.remoteCountry = useCountry;
        this.region = region;
    }

    private ConfigurationModel loadConfigModel() {
        ConfigurationModel configModel;

        // A reused model still gets the flag rewritten, with the value left from the last fresh
        // load, because the flag is reset only in the other branch.
        if (this.config != null) {
            configModel = this.config;
            updateRegionFromLookup(configModel);
        } else {
            RemoteFile file;
            regionFromLookup = false;
            // Precedence: an explicit remote URL wins; otherwise useCountry false builds a URL
            // from appId and region; otherwise no URL is given.
            if (this.remoteConfigUrl != null) {
                // Check we have a remote config url defined.
                file = new RemoteFile(
                        remoteConfigUrl,
                        true,
                        "didomi_config_cache.json",
                        3600,
                        this.configFileName
                );
            } else if (!remoteCountry) {
                String configUrl = urlBuilder.getConfigUrl(appId, region);
                file = new RemoteFile(configUrl, true,"didomi_config_cache.json", 3600,this.configFileName);
                regionFromLookup = true;
            } else {
                // Passes no URL and false, leaving the loader only the cache and local file names.
                file = new RemoteFile(null, false, "didomi_config_cache.json", 3600,this.configFileName);
            }

            com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
            // Vendor is an interface, so it is registered with GSONInterfaceAdapter and
            // VendorModel as the concrete class; the version 2 vendor list uses VendorModelV2
            // instead.
            gsonBuilder.registerTypeAdapter(Vendor.class, new GSONInterfaceAdapter<Vendor>(VendorModel.class));

            String configString = this.remoteFileLoader.loadContent(file);
            // If the loader returns null, Gson yields null, the region update is skipped, and
            // load() then fails when it checks the IAB option on the null model.
            configModel = gsonBuilder.create().fromJson(configString, ConfigurationModel.class);
            updateRegionFromLookup(configModel);
        }
        return configModel;
    }

    private ConfigurationSnapshot parseIabConfigV1(String iabConfigString) {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.registerTypeAdapter(Vendor.class, new GSONInterfaceAdapter<Vendor>(VendorModel.class));
        IabConfigV1 iabConfig = gsonBuilder.create().fromJson(iabConfigString, IabConfigV1.class);
        // Only the version 1 snapshot goes through this extra preparation step before
        // applyConfigurations.
        configLoader.prepareIabConfigV1(iabConfig);
        return iabConfig;
    }

    private ConfigurationSnapshot parseIabConfigV2(String iabConfigString) {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.registerTypeAdapter(Vendor.class, new GSONInterfaceAdapter<Vendor>(VendorModelV2.class));
        IabConfigV2 iabConfig = gsonBuilder.create().fromJson(iabConfigString, IabConfigV2.class);
        return iabConfig;
    }

    private ConfigurationSnapshot loadIabConfig(boolean optionTwo) throws Exception {
        ConfigurationSnapshot iabConfigSnapshot;

        if (iabConfig != null) {
            iabConfigSnapshot = iabConfig;
        } else {
            // For option two this gives prefix "v2", cache name "didomi_iab_config_v2" and static
            // file "didomi_iab_config_v2.json"; otherwise the v1 names.
            String prefix = "v" + (optionTwo ? "2" : "1");
            String localCacheFileName = optionTwo ? "didomi_iab_config_v2" : "didomi_iab_config";
            String staticFileName = optionTwo ? "didomi_iab_config_v2.json" : "didomi_iab_config.json";
            String iabConfigString = this.downloadIabConfig(prefix, localCacheFileName, staticFileName);

            if (optionTwo) {
                iabConfigSnapshot = parseIabConfigV2(iabConfigString);
            } else {
                iabConfigSnapshot = parseIabConfigV1(iabConfigString);
            }
        }

        // Runs even for a reused snapshot, so each load() applies it again with the newly created
        // PurposeMapper; masterConfig must already be set, which load() ensures by loading it
        // first.
        configLoader.applyConfigurations(masterConfig, configPrivacy, iabConfigSnapshot, optionTwo);

        return iabConfigSnapshot;
    }

    private Config2 loadMasterConfigV1(Application application) throws Exception {
        String masterConfigFileString = readFileFromAssets(application, "didomi_master_config.json");
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.registerTypeAdapter(Config2.class, new GSONInterfaceAdapter<Config2>(ConfigV1.class));
        gsonBuilder.registerTypeAdapter(Vendor.class, new GSONInterfaceAdapter<Vendor>(VendorModel.class));
        return gsonBuilder.create().fromJson(masterConfigFileString, ConfigV1.class);
    }

    private Config2 loadMasterConfigV2(Application application) throws Exception {
        String masterConfigFileString = readFileFromAssets(application, "didomi_master_config.json");
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.registerTypeAdapter(Config2.class, new GSONInterfaceAdapter<Config2>(ConfigV2.class));
        gsonBuilder.registerTypeAdapter(Vendor.class, new GSONInterfaceAdapter<Vendor>(VendorModel.class));
        return gsonBuilder.create().fromJson(masterConfigFileString, ConfigV2.class);
    }

    private Config2 loadMasterConfig(Application application, boolean optionTwo) throws Exception {
        Config2 master;

        // An existing master config is returned whatever optionTwo is now, so its version follows
        // the first successful load.
        if (this.masterConfig != null) {
            master = this.masterConfig;
        } else if (optionTwo) {
            master = this.loadMasterConfigV2(application);
        } else {
            master = this.loadMasterConfigV1(application);
        }
        return master;
    }

    /**
     * Like the option checks below, this dereferences the model without a null check and so is
     * only usable after load() has set config.
     */
    public String getConfigVersion() {
        return getConfigModel().getAppConfiguration().getVersion();
    }

    public ConfigurationModel getConfigModel() {
        return this.config;
    }

    public ConfigurationSnapshot getIabConfig() {
        return this.iabConfig;
    }

    public Config2 getMasterConfig() {
        return this.masterConfig;
    }

    public boolean isOptionTwoEnabled() {
        return getConfigModel().getAppConfiguration().getVendorsConfiguration().getIabConfiguration().isOptionEnabled(2);
    }

    public boolean isOptionOneEnabled() {
        return getConfigModel().getAppConfiguration().getVendorsConfiguration().getIabConfiguration().isOptionEnabled(1);
    }

    /**
     * Each step depends on the fields set by the steps before it, so their order must not change.
     */
    public void load(Application application) throws Exception {
        try {
            this.config = loadConfigModel();
            this.configPrivacy = new PurposeMapper();
            this.configLoader = new ConfigLoader();
            boolean optionTwo = isOptionTwoEnabled();
            this.masterConfig = loadMasterConfig(application, optionTwo);
            this.iabConfig = loadIabConfig(optionTwo);
        } catch (Exception e) {
            Log.e("Unable to load the configuration for the Didomi SDK", e);
            throw new Exception("Unable to load the configuration for the Didomi SDK");
        }
    }

    /**
     * Lines are joined with no separator, so an asset with lines "{" and "}" yields "{}"; this is
     * harmless for JSON but loses line breaks.
     */
    public static String readFileFromAssets(Application application, String fileName) throws Exception {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    application.getAssets().open(fileName)
            ));

            String line = "";
            String str = line;
            while ((line = reader.readLine()) != null) {
                str = str + line;
            }

            return str;
        } catch (IOException e) {
            Log.e("Unable to read the configuration file", e);
            throw new Exception("Unable to read the configuration file");
        } finally {
            // Closing happens in finally so the asset stream is released on both success and read
            // failure; a close error is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("Unable to close the stream reader for the configuration file", e);
                }
            }
        }
    }

    private void updateRegionFromLookup(ConfigurationModel configModel) {
        // Update region loaded from lookup if necessary
        if (configModel != null) {
            // Assumes the app, vendors and IAB configuration objects are present in the parsed
            // model.
            configModel.getAppConfiguration().getVendorsConfiguration().getIabConfiguration().regionFromLookup = regionFromLookup;
        }
    }

    private String downloadIabConfig(String prefix, String localCacheFileName, String staticFileName) throws Exception {
        // Downloading the IAB vendors list
        final boolean allowCacheWithTimeout = this.config.getAppConfiguration().getVendorsConfiguration().getIabConfiguration().isCacheAllowedWithTimeout();
        // The configured timeout is in seconds and is turned into milliseconds, e.g. 5 becomes
        // 5000; 0 stays 0.
        final int timeout = this.config.getAppConfiguration().getVendorsConfiguration().getIabConfiguration().getTimeoutSeconds() * 1000;
        final boolean useStaticFallback = false;
        RemoteFile file = new RemoteFile(
                this.urlBuilder.getVendorListUrl(prefix),
                true,
                localCacheFileName,
                cacheDuration,
                allowCacheWithTimeout? null : staticFileName,
                useStaticFallback,
                timeout,
                timeout == 0 && allowCacheWithTimeout
        );
        String iabConfigString = this.remoteFileLoader.loadContent(file);
        // A null result is turned into an exception, which load() logs and rethrows.
        if (iabConfigString == null) {
            Log.e("Unable to download the IAB vendors list");
            throw new Exception("Unable to download the IAB vendors list");
        }
        return iabConfigString;
    }

    public void loadDeviceStorageDisclosures(Vendor vendor) {
        String deviceStorageDisclosureUrl = vendor.getDeviceStorageDisclosureUrl();
        // Vendors without a disclosure URL are left untouched.
        if (deviceStorageDisclosureUrl == null) {
            return;
        }
        // Passes no cache name, a zero cache duration and no local file name.
        RemoteFile file = new RemoteFile(deviceStorageDisclosureUrl, true, null, 0, null);
        String disclosureContent = this.remoteFileLoader.loadContent(file);
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        DeviceStorageDisclosures disclosures;
        try {
            // Parse errors are logged and treated like missing content rather than propagated.
            disclosures = gson.fromJson(disclosureContent, DeviceStorageDisclosures.class);
        } catch (Exception e) {
            Log.e("Error while loading vendor device storage disclosures : " + e);
            disclosures = null;
        }

        // The vendor ends up with either disclosures that pass isValid() or null; null content
        // parses to null and is stored as null.
        vendor.setDeviceStorageDisclosures(disclosures == null || disclosures.isValid() ? disclosures : null);
    }

    public String getAppId() {
        return appId;
    }
}
