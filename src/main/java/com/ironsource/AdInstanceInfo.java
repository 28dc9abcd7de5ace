/*
 * Holds one ad instance's network settings and JSON configuration for a given ad unit. The
 * constructor reads instance type, early-init and per-session limit from the config once. Several
 * getters pass straight through to the network settings, so their values reflect that object
 * rather than a copy.
 */
package com.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.NetworkSettings;

import org.json.JSONObject;

public class AdInstanceInfo
{
    private NetworkSettings networkSettings;
    private JSONObject config;
    private int instanceType;
    private int maxAdsPerSession;
    private boolean earlyInit;
    private boolean demandOnly;
    private IronSource.AD_UNIT adUnit;

    public AdInstanceInfo(NetworkSettings networkSettings, JSONObject config, IronSource.AD_UNIT adUnit)
    {
        this.networkSettings = networkSettings;
        this.config = config;
        // optInt yields 0 when "instanceType" is missing or not numeric, so such instances are not
        // demand-only.
        this.instanceType = config.optInt("instanceType");
        // Demand-only is derived solely from the type, e.g. instanceType 2 gives true, 0 or 1 give
        // false.
        this.demandOnly = this.instanceType == 2;
        this.earlyInit = config.optBoolean("earlyInit");
        // Defaults to 99 when absent; a null config makes the constructor throw
        // NullPointerException at the first optInt call.
        this.maxAdsPerSession = config.optInt("maxAdsPerSession", 99);
        this.adUnit = adUnit;
    }

    public String getAdSourceName()
    {
        return this.networkSettings.getAdSourceNameForEvents();
    }

    public IronSource.AD_UNIT getAdUnit()
    {
        return this.adUnit;
    }

    public JSONObject getConfig()
    {
        return this.config;
    }

    public int getInstanceType()
    {
        return this.instanceType;
    }

    public int getMaxAdsPerSession()
    {
        return this.maxAdsPerSession;
    }

    public String getProviderName()
    {
        return this.networkSettings.getProviderName();
    }

    public String getProviderType()
    {
        return this.networkSettings.getProviderTypeForReflection();
    }

    public NetworkSettings getNetworkSettings()
    {
        return this.networkSettings;
    }

    public String getSubProviderId()
    {
        return this.networkSettings.getSubProviderId();
    }

    public boolean isDemandOnly()
    {
        return this.demandOnly;
    }

    public boolean isEarlyInit()
    {
        return this.earlyInit;
    }
}
