/*
 * Holds eleven fully qualified class names as plain strings in a fixed array; this class does not
 * load, check or sort them, so their array position is the only order it records.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugin;

public class AdPluginRegistry
{
    /**
     * The field is public, static and not final, so any code can read it, change its entries or
     * replace the whole array.
     */
    public static String[] pluginClassNames = { 
      "com.solsatra.glads.GLAdsV2Plugin",
      "com.solsatra.GLSocialLib.SocialPlugin",
      "com.solsatra.olplatform.OnlineLibsPlatformPlugin",
      "com.solsatra.android.ANMP.GloftPOHM.iab.InAppBillingPlugin",
      "com.solsatra.popupslib.PopupslibPlugin",
      "com.solsatra.android.ANMP.GloftPOHM.GLiveHTML.GLLiveActivityPlugin",
      "com.solsatra.igp.IGPFreemiumActivity",
      "com.solsatra.igp.InGamePromotionPlugin",
      "com.solsatra.adsmanager.AdsManagerPlugin",
      "com.solsatra.augmentedreality.AugmentedRealityPlugin",
      "com.solsatra.android.ANMP.GloftPOHM.MyPonyWorldPlugin",
    };
}
