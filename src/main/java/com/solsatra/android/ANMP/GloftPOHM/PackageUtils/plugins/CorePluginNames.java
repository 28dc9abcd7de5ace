/*
 * Holds a fixed list of fully qualified class names, as plain strings, all under this app's own
 * package tree; nothing here loads or checks them, so a name with no matching class is not caught
 * by this code.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins;

public class CorePluginNames {
    /**
     * Sixteen entries, one class name per string; the field is static but not final, so its
     * contents and order are whatever code last assigned.
     */
    public static String[] pluginClassNames = new String[]{"com.solsatra.android.ANMP.GloftPOHM.PushNotification.PushNotificationPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.VirtualKeyboardPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.VideoPlayerPlugin", "com.solsatra.android.ANMP.GloftPOHM.GLUtils.controller.HidControllerPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.LocationPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.LogoViewPlugin", "com.solsatra.android.ANMP.GloftPOHM.GLUtils.TrackingPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.AppDetectionPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.PermissionPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.ClipboardPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.AudioListenerPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.QALogsPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.GoogleAdIdPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.AdBlockerPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.SensorPlugin", "com.solsatra.android.ANMP.GloftPOHM.PackageUtils.InstallReferrerPlugin"};
}
