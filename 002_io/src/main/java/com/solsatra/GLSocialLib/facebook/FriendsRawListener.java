package com.solsatra.GLSocialLib.facebook;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Each a overload reports exactly one outcome to native code, data or an error string.
 */
final class FriendsRawListener implements com.facebook.android.d {

	public final void a(com.facebook.android.j e) {
		Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriends:" + e.toString());
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void a(FileNotFoundException e) {
		Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetFriends");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void a(IOException e) {
		Log.w("FacebookAndroidGLSocialLib", "IOException in getMyInfo");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void a(MalformedURLException e) {
		Log.w("FacebookAndroidGLSocialLib", "MalformedURLException in GetFriends");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void a(String response) {
		Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
		// The body is forwarded unparsed, so an "error" payload or non-JSON text still arrives at
		// nativeOnFBDataLoad as data.
		FacebookAndroidGLSocialLib.nativeOnFBDataLoad(response);
	}
   }
