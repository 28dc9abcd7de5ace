package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

/**
 * The push settings the builders read: a custom sound (a res/raw name) and a remote image (a URL) for
 * the big picture; each is used only while its switch is on.
 */
public class SimplifiedAndroidUtils
{
	public static boolean useCustomSound = false;
	public static String customSoundName = null;

	public static boolean useRemoteImage = false;
	public static String remoteImageSource = null;
}
