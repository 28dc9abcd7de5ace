/*
 * Routes the reply to a user-data request to native code. Each exception is logged and passed on
 * as a prefixed error string. A completed body is parsed only to check for a top-level error key.
 * Error-free text is forwarded unchanged between two debug log lines.
 */
package com.solsatra.GLSocialLib.facebook;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each callback ends in exactly one native callback: nativeOnFBDataLoad on success,
 * nativeOnFBFailWithError on any failure.
 */
final class UserDataListener implements AsyncFacebookRunner.RequestListener {
	public final void onFacebookError(FacebookError e) {
		Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetUserData:" + e.toString());
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onFileNotFoundException(FileNotFoundException e) {
		Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetUserData");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onIOException(IOException e) {
		Log.w("FacebookAndroidGLSocialLib", "IOException in GetUserData");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onMalformedURLException(MalformedURLException e) {
		Log.w("FacebookAndroidGLSocialLib", "MalformedURLException in GetUserData");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onComplete(String response) {
		Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
		try {
			// The JSONObject is discarded after the error check. Native code receives the raw
			// response string, not a re-serialized one.
			JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
			
			if(!json.has("error")) {
				// These logs surround the native call. Seeing only the first one shows that
				// nativeOnFBDataLoad has not returned.
				Log.d("FacebookAndroidGLSocialLib", "Before nativefbdataload in get user data!");
				FacebookAndroidGLSocialLib.nativeOnFBDataLoad(response);
				Log.d("FacebookAndroidGLSocialLib", "Back into Java from native on fb data in get user data!");
			} else {
				// For {"error":"expired"}, native code gets "Facebook Android SNS ERROR: expired".
				// A non-string error value is converted to text by getString.
				String err_string = json.getString("error");
				Log.w("FacebookAndroidGLSocialLib", "Error in GetUserData Request: " + err_string);
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + err_string);	
			}
		} catch (JSONException e) {
			// Text that is not valid JSON is reported through the failure callback instead of
			// being delivered as data.
			Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " + e.toString());
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	
		} 
	}
   }
