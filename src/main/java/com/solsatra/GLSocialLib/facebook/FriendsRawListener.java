/*
 * Passes the result of a friends request to native code without inspecting it. The response text
 * goes to nativeOnFBDataLoad as received. Each exception is logged and sent as a prefixed string
 * to nativeOnFBFailWithError.
 */
package com.solsatra.GLSocialLib.facebook;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Each callback reports exactly one outcome to native code, data or an error string.
 */
final class FriendsRawListener implements AsyncFacebookRunner.RequestListener {

	public final void onFacebookError(FacebookError e) {
		Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriends:" + e.toString());
		// The native error text is the shared prefix followed by the exception's toString.
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onFileNotFoundException(FileNotFoundException e) {
		Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetFriends");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onIOException(IOException e) {
		Log.w("FacebookAndroidGLSocialLib", "IOException in getMyInfo");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onMalformedURLException(MalformedURLException e) {
		Log.w("FacebookAndroidGLSocialLib", "MalformedURLException in GetFriends");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	/**
	 * The body is not parsed, so a reply carrying an error key is still forwarded as data.
	 */
	public final void onComplete(String response) {
		Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
		FacebookAndroidGLSocialLib.nativeOnFBDataLoad(response);
	}
   }
