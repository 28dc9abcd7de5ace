/*
 * Holds sixteen fully qualified class names as a static string table, kept apart from the
 * eleven-name ad registry in the same package. Every entry sits under the same top-level package
 * as this class. The names stay plain text here, and nothing in this class loads or checks them.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugin;

public class UtilityPluginRegistry
{
    /**
     * This class rejects no duplicates or misspelled names, and it records no order beyond the
     * array position. The field is public and not final, so other code can change it.
     */
    public static String[] utilityPluginNames = {
		"com.solsatra.android.ANMP.GloftPOHM.PushNotification.PushNotificationPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.VirtualKeyboardPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.VideoPlayerPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.GLUtils.controller.HidControllerPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.LocationPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.LogoViewPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.GLUtils.TrackingPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.AppDetectionPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.PermissionPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.ClipboardPlugin",
		"com.solsatra.android.ANMP.GloftPOHM.PackageUtils.AudioListenerPlugin",
		"com.solsatra.android.ANMP.GloftPOHM.PackageUtils.QALogsPlugin",
		"com.solsatra.android.ANMP.GloftPOHM.PackageUtils.GoogleAdIdPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.AdBlockerPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.SensorPlugin",
        "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.InstallReferrerPlugin",
    };
}
