/*
 * Receives the outcome of the Facebook authorization dialog and passes it on to native code.
 * Success saves the session through SaveAuth and then reports completion. A cancel reports a
 * dialog that did not complete. Both error kinds report a failure string.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

final class AuthorizationListener implements Facebook.DialogListener
{
	AuthorizationListener()
	{
		
	}
	
	/**
	 * The user cancelled; it is reported as a dialog that did not complete.
	 */
	public final void onCancel()
	{
		Log.i("FacebookAndroidGLSocialLib", "User Canceled Authorization");
		FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
	}
	
	/**
	 * Completion goes to native code whether or not a token is present and whether or not SaveAuth
	 * succeeded. Saving runs first, so the stored state is in place by the time native code is
	 * told.
	 */
	public final void onComplete(Bundle values) {
		String token = values.getString("access_token");
		
		if(token != null)
			Log.i("FacebookAndroidGLSocialLib", "ACCESS_TOKEN received");
		
		Log.i("FacebookAndroidGLSocialLib", "Authorization successful.");
		
		if(FacebookAndroidGLSocialLib.SaveAuth())
			Log.i("FacebookAndroidGLSocialLib", "Authorization saved.");
		else 
			Log.w("FacebookAndroidGLSocialLib", "Could not save authorization.");
		
		FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
	}
	
	public final void onError(DialogError e)
	{
		Log.w("FacebookAndroidGLSocialLib", "DialogError while authorizing:" + e.toString());
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook DialogError while authorizing:" + e.toString());
	}
	
	public final void onFacebookError(FacebookError e)
	{
		Log.w("FacebookAndroidGLSocialLib", "FacebookError while authorizing:" + e.toString());
		FacebookAndroidGLSocialLib.nativeOnFBFailWithError("FacebookError while authorizing: " + e.toString());
	}
}
