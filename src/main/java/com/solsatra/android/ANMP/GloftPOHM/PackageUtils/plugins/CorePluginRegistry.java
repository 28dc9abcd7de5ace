/*
 * Keeps one static list of sixteen fully qualified plugin class names from the push notification,
 * package utility and GL utility packages. Because they are stored as plain strings rather than
 * class literals, nothing checks at compile time that these classes exist.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins;

/**
 * The class has no methods or instance state. Its only member is the public static array, whose
 * order runs from the push notification plugin first to the install referrer plugin last.
 */
public class CorePluginRegistry {
    /**
     * Fully qualified class names of the core plugins.
     */
    public static String[] corePluginClassNames = new String[]{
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
			"com.solsatra.android.ANMP.GloftPOHM.PackageUtils.InstallReferrerPlugin"
    };
}
