/*
 * Passes the result of a friends-in-game request to native code. The response text goes to
 * nativeOnFBDataLoad unchanged. Each transport or Facebook exception becomes a prefixed message
 * for nativeOnFBFailWithError.
 */
package com.solsatra.GLSocialLib.facebook;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Each callback reports exactly one outcome to native code, either data or an error string.
 */
final class FriendsInGameListener implements AsyncFacebookRunner.RequestListener {
	public final void onFacebookError(FacebookError e) {
		Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriendsInGame:" + e.toString());
		// The native message is the fixed prefix plus the exception's toString. All four failure
		// callbacks share one native entry point, so only that text tells them apart.
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onFileNotFoundException(FileNotFoundException e) {
		Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetFriendsInGame");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onIOException(IOException e) {
		Log.w("FacebookAndroidGLSocialLib", "IOException in getMyInfo");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onMalformedURLException(MalformedURLException e) {
		Log.w("FacebookAndroidGLSocialLib", "MalformedURLException in GetFriendsInGame");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	/**
	 * The body is not parsed here, so a response that carries an error key still reaches
	 * nativeOnFBDataLoad as data.
	 */
	public final void onComplete(String response) {
		Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
		FacebookAndroidGLSocialLib.nativeOnFBDataLoad(response);		
	}
   }
