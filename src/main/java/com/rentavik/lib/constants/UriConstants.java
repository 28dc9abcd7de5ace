/*
 * Holds server URIs read from RentavikProperties when the class initializes, plus one shared
 * instance whose five URLs can change at runtime. The instance is created on first use by the
 * nested holder; its constructor fills the URLs from property defaults and registers it with
 * ServerConfigurationService. Each later applyConfiguration call replaces all five URLs from the
 * given map, falling back to the defaults for keys the map lacks. Callers read the current values
 * through the getters on getInstance().
 */
package com.rentavik.lib.constants;

import com.rentavik.lib.service.ConfigRecipient;
import com.rentavik.lib.service.ServerConfigurationService;
import com.rentavik.lib.util.LoggerExt;

import java.util.Map;

/**
 * Collection of Server URIs and paths.
 */
public final class UriConstants implements ConfigRecipient{
    /**
     * Keys looked up in the map passed to applyConfiguration; each one selects one of the five
     * instance URLs.
     */
    private static final String primaryHostKey = "primaryhost";
    private static final String ormmaUrlKey = "ormmaUrl";
    private static final String ormmaBridgeUrlKey = "ormmaBridgeUrl";
    private static final String mraidUrlKey = "mraidUrl";
    private static final String mraidBridgeUrlKey = "mraidBridgeUrl";
    private static final LoggerExt logger = LoggerExt.getInstance();
    /**
     * Used as the log tag when getValue reports a new value.
     */
    private static final String className = UriConstants.class.getSimpleName(); 
    
    /**
     * These are read from RentavikProperties once, when the class initializes, and never change
     * afterwards.
     */
    public static final String currencyEncryptedPoint = RentavikProperties.getString("currency.encrypted.point");
    public static final String connectAdServerList = RentavikProperties.getString("connect.adServerList");    
    public static final String singleDownloadTrackUri = RentavikProperties.getString("connect.singleDownloadTrackUri");
    public static final String singleAdUri = RentavikProperties.getString("connect.singleAdUri");
    public static final String singleTrackClickUri = RentavikProperties.getString("connect.singleTrackClickUri");
    public static final String singleTrackUri = RentavikProperties.getString("connect.singleTrackUri");
    public static final String singleAdHost3 = RentavikProperties.getString("connect.singleAdHost3");
    public static final String singleAdHost2 = RentavikProperties.getString("connect.singleAdHost2");
    public static final String singleAdHost1 = RentavikProperties.getString("connect.singleAdHost1");
    /**
     * Default for primaryHostUrl, applied at construction and again whenever a configuration map
     * lacks the primaryhost key.
     */
    private static final String singleAdHost = RentavikProperties.getString("connect.singleAdHost");
    public static final String currencyHost3 = RentavikProperties.getString("currency.host3");
    public static final String currencyHost2 = RentavikProperties.getString("currency.host2");
    public static final String currencyHost1 = RentavikProperties.getString("currency.host1");
    public static final String currencyHost = RentavikProperties.getString("currency.host");
    public static final String serverList = RentavikProperties.getString("connect.serverList");
    public static final String confService = RentavikProperties.getString("connect.confService");
    /** Host of the text ads' destination icons (/icons/dest_*.png). */
    public static final String iconHost = RentavikProperties.getString("connect.iconHost", "img.cdn.example");

    /**
     * Defaults for the ORMMA and MRAID URLs; like singleAdHost, applyConfiguration restores them
     * whenever their key is absent.
     */
    private static final String ormmaBridgeName = RentavikProperties.getString("connect.ormmaBridge");
    private static final String ormmaName = RentavikProperties.getString("connect.ormma");
    private static final String mraidBridgeName = RentavikProperties.getString("connect.mraidBridge");
    private static final String mraidName = RentavikProperties.getString("connect.mraid");

    /**
     * Holder idiom: the JVM creates the instance on the holder's first use, exactly once, and
     * class-initialization locking makes it visible to every thread that reaches it.
     */
    static class InstanceHolder {
        static final UriConstants instance = new UriConstants();

        private InstanceHolder() {
        }
    }
    
    /**
     * Start from the property defaults and are overwritten together by each applyConfiguration
     * call.
     */
    private String primaryHostUrl;
    private String ormmaBridgeUrl;
    private String ormmaUrl;
    private String mraidBridgeUrl;
    private String mraidUrl;
    
    /**
     * The static defaults are already set when this runs, because the class initializes before its
     * first instance is built; registering last means the fields are filled before any
     * configuration can arrive.
     */
    private UriConstants() {    
        this.primaryHostUrl = singleAdHost;
        this.ormmaBridgeUrl = ormmaBridgeName;
        this.ormmaUrl = ormmaName;
        this.mraidBridgeUrl = mraidBridgeName;
        this.mraidUrl = mraidName;
        ServerConfigurationService.addRecipient(this);
    }
    
    
    /**
     * @return the mraidBridgeUrl
     */
    private String getMraidBridgeUrl() {
        return mraidBridgeUrl;
    }

    /**
     * @return the mraidUrl
     */
    private String getMraidUrl() {
        return mraidUrl;
    }
    
    public static UriConstants getInstance() {
        return InstanceHolder.instance;
    }
    
    /**
     * Returns the map's value for key, or defaultValue when the key is missing or mapped to null;
     * a value that is not a String throws ClassCastException. For example, with {primaryhost=h1},
     * asking for primaryhost gives h1 and logs it, while asking for ormmaUrl gives the default.
     */
    private static String getValue(Map<String, Object> configurationParams,
            final String key, final String defaultValue) {
        String value = (String) configurationParams.get(key);
        if (value != null ) {
            logger.debug(className, "New value: {0} = {1}", key, value);
        } else {
            value = defaultValue;
        }
        return value;
    }
    
    public final String getPrimaryHostUrl() {
        return primaryHostUrl;
    }
    
    /**
     * Resets every URL on each call, so a key missing from this map sends its URL back to the
     * property default rather than keeping an earlier configured value; for example, one call with
     * primaryhost=h1 and a later call without it leaves singleAdHost in effect.
     */
    @Override
    public final void applyConfiguration(final Map<String, Object> configurationParams) {
        primaryHostUrl = getValue(configurationParams, primaryHostKey, singleAdHost);
        ormmaUrl = getValue(configurationParams, ormmaUrlKey, ormmaName);
        ormmaBridgeUrl = getValue(configurationParams, ormmaBridgeUrlKey, ormmaBridgeName);
        mraidUrl = getValue(configurationParams, mraidUrlKey, mraidName);
        mraidBridgeUrl = getValue(configurationParams, mraidBridgeUrlKey, mraidBridgeName);
    }


    public final String getOrmmaBridgeUrl() {
        return ormmaBridgeUrl;
    }


    public final String getOrmmaUrl() {
        return ormmaUrl;
    }


    /**
     * Reports this recipient as active in every case, with no way to switch it off.
     */
    @Override
    public final boolean isActive() {
        return true;
    }

    /**
     * Returns a fixed label rather than the current URLs.
     */
    @Override
    public final String toString() {
        return "UriConstants";
    }


}
