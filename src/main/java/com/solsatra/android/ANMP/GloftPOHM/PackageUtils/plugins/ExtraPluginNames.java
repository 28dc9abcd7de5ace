/*
 * Keeps a second list of fully qualified class names as strings, most of them outside this app's
 * own package.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins;

public class ExtraPluginNames {
    /**
     * Eleven entries; like the core list, the field is public, static and not final.
     */
    public static String[] pluginClassNames = new String[]{"com.solsatra.glads.GLAdsV2Plugin", "com.solsatra.GLSocialLib.SocialPlugin", "com.solsatra.olplatform.OnlineLibsPlatformPlugin", "com.solsatra.android.ANMP.GloftPOHM.iab.InAppBillingPlugin", "com.solsatra.popupslib.PopupslibPlugin", "com.solsatra.android.ANMP.GloftPOHM.GLiveHTML.GLLiveActivityPlugin", "com.solsatra.igp.IGPFreemiumActivity", "com.solsatra.igp.InGamePromotionPlugin", "com.solsatra.adsmanager.AdsManagerPlugin", "com.solsatra.augmentedreality.AugmentedRealityPlugin", "com.solsatra.android.ANMP.GloftPOHM.MyPonyWorldPlugin"};
}
