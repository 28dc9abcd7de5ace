package com.solsatra.GLSocialLib.facebook;

import android.content.Context;

import com.facebook.android.Facebook;
import com.solsatra.android.ANMP.GloftPOHM.GLUtils.SUtils;

/**
 * The engine's Facebook bridge: the sign-in, the saved authorization, and the natives that hand the engine
 * what Facebook answered (the listeners of this package call them).
 */
public class FacebookAndroidGLSocialLib
{
	private static final String PREFS = "FacebookAndroidGLSocialLib";
	private static final Facebook facebook = new Facebook();

	public static native void nativeOnFBDataLoad(String data);
	public static native void nativeOnFBFailWithError(String error);
	public static native void nativeOnFBDialogDidComplete();
	public static native void nativeOnFBDialogDidNotComplete();

	/** Opens the sign-in dialog; AuthorizationListener reports how it ended. */
	public static void Login()
	{
		facebook.authorize(SUtils.getActivity(), new AuthorizationListener());
	}

	/** Keeps the signed-in session's token and expiry in the preferences; true once they are written. */
	public static boolean SaveAuth()
	{
		return SUtils.getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("access_token", facebook.getAccessToken())
				.putLong("access_expires", facebook.getAccessExpires())
				.commit();
	}
}
