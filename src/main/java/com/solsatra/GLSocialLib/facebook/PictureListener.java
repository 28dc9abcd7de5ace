/*
 * Handles the reply to a picture request. Exceptions become prefixed error strings for
 * nativeOnFBFailWithError. A completed body is tokenized to see whether it carries a top-level
 * error key. If it does not, the unchanged text goes to nativeOnFBDataLoad.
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
 * Each callback sends exactly one callback to native code: data on success, an error string
 * otherwise.
 */
final class PictureListener implements AsyncFacebookRunner.RequestListener {
	public final void onFacebookError(FacebookError e) {
		Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetPicture:" + e.toString());
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onFileNotFoundException(FileNotFoundException e) {
		Log.w("FacebookAndroidGLSocialLib", "FileNotFoundException in GetPicture");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onIOException(IOException e) {
		Log.w("FacebookAndroidGLSocialLib", "IOException in GetPicture");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onMalformedURLException(MalformedURLException e) {
		Log.w("FacebookAndroidGLSocialLib", "MalformedURLException in GetPicture");
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	

	}
	public final void onComplete(String response) {
		Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
		try {
			// Parsing only chooses between the data and error paths; the raw response, not the
			// parsed object, is what native code receives.
			JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
			if(!json.has("error")) {
				FacebookAndroidGLSocialLib.nativeOnFBDataLoad(response);
			} else {
				// The error value is converted to text. For {"error":"none"}, the native message
				// becomes "Facebook Android SNS ERROR: none".
				String err_string = json.getString("error");
				Log.w("FacebookAndroidGLSocialLib", "Error in GetPicture Request: " + err_string);
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + err_string);	
			}
		} catch (JSONException e) {
			// A body that isn't valid JSON is reported as a failure rather than passed on as data.
			Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " + e.toString());
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	
		} 
	}
   }
