/*
 * Turns the reply to a friends request into one native callback. Transport and Facebook exceptions
 * are prefixed and sent as errors. A completed body is tokenized only to look for a top-level
 * error key before the unchanged text is forwarded as data.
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
 * Every callback ends in exactly one native callback: nativeOnFBDataLoad for data,
 * nativeOnFBFailWithError for failures.
 */
final class FriendsListener implements AsyncFacebookRunner.RequestListener {
	public final void onFacebookError(FacebookError e) {
		Log.w("FacebookAndroidGLSocialLib", "FacebookError in GetFriends:" + e.toString());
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
	public final void onComplete(String response) {
		Log.i("FacebookAndroidGLSocialLib", "Received Response = " + response);
		try {
			// Parsing only decides between data and error; the JSONObject itself is discarded and
			// the raw response string is what native code receives.
			JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
			if(!json.has("error")) {
				FacebookAndroidGLSocialLib.nativeOnFBDataLoad(response);
			} else {
				// For {"error":"x"}, the native failure text is "Facebook Android SNS ERROR: x". A
				// non-string error value is converted to text by getString.
				String err_string = json.getString("error");
				Log.w("FacebookAndroidGLSocialLib", "Error in GetFriends Request: " + err_string);
				FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + err_string);	
			}
		} catch (JSONException e) {
			// Unparseable text takes this path, so native code sees a failure rather than
			// malformed data.
			Log.w("FacebookAndroidGLSocialLib", "Error when tokenizing json response: " + e.toString());
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	
		} 
	}
   }
