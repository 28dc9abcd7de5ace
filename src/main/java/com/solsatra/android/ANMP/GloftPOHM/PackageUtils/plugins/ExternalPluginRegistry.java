/*
 * Holds eleven fully qualified class-name strings in one public static array, which other code
 * reads through the class; since the field is not final, assigning it or any element changes the
 * list for every reader.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins;

/**
 * Only a static field is declared, so the list is read through the class name and no instance is
 * needed.
 */
public class ExternalPluginRegistry {
    /**
     * Fully qualified class names of the external plugins.
     */
    public static String[] externalPluginClassNames = new String[]{
            "com.solsatra.glads.GLAdsV3Plugin",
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
