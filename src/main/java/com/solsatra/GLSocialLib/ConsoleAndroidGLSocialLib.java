package com.solsatra.GLSocialLib;

import android.util.Log;

/** The social library's console: its messages go to the device log. */
public class ConsoleAndroidGLSocialLib
{
	private static final String TAG = "GLSocialLib";

	public static void Log_Debug(String message)
	{
		Log.d(TAG, message);
	}

	public static void Log_Minor_Error(String message)
	{
		Log.w(TAG, message);
	}
}
