/*
 * Holds the single pop-ups state that the bridge drives: the activity and layout from init, the
 * view component from createViewComponent, and a progress dialog. Most calls forward to the view
 * component and are dropped while it is null. The expected order is therefore init, then
 * createViewComponent, then showComponent, and destroyPopUps ends the cycle by clearing all three
 * references. Errors and screen size changes go back to the native engine through
 * PopUpsBridgeClass, as the int values of the enums below.
 */
package com.solsatra.popupslib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RelativeLayout;

public class PopUpsManager {

	public enum ViewState
	{
		E_VS_UNDEFINED(-1),
		
		E_VS_NOT_DOWNLOAD(0),
		
		E_VS_INVISIBLE(1),
		
		E_VS_VISIBLE(2);
		
	    private final int value; 

	    private ViewState(int k) {
	        value = k;
	    }
	    
		public int getValue() { return value; }
	};
	
	/* Error codes of PopUps */
	public enum PopUpsError
	{
		E_UNDEFINED(-1),
		
		E_SUCCESSFUL(0),
		
		E_FILE_NOT_VALID(1),
		
		E_FILE_DOWNLONDING(2),
		
		E_FILE_DOWNLOND_FAILED(3),
		
		E_BRIDGE_CLASS_NEVER_INIT(4),
		
		E_UNZIP_FAILED(5),
		
		E_FAILED_TO_CREATE_WEBVIEW(6);
		
	    private final int value; 

	    private PopUpsError(int k) {
	        value = k;
	    }
	    
		public int getValue() { return value; }
	};
	
	private PopUpsManager(){}
	
	private static PopUpsManager	instance;
	
	/**
	 * Created on the first call. Every later call returns the same instance, and destroyPopUps
	 * clears its fields but keeps the instance.
	 */
	public static PopUpsManager GetInstance()
	{
		if(instance == null)
		{
			instance = new PopUpsManager();
		}
		
		return instance;
	}
	
	public static boolean IsPopupShow() {
		// Returns false, without creating an instance, when none exists yet, and also when the
		// state is anything but visible (2).
		return (instance != null && instance.getViewState() == ViewState.E_VS_VISIBLE.getValue());
	}
	
	public static boolean handleBackKey() {
		if(instance != null) {
			// True means the view component handled the back key. False, when there is no instance
			// or no component, leaves the key to the caller.
			return instance.onBackPressed();
		}
		return false;
	}
	
	private boolean onBackPressed() {
		if(viewComponent != null) {
			return viewComponent.handleExit();
		}
		return false;
	}
	
	public void callJavascript(String script)
	{
		if(viewComponent != null)
		{   
			viewComponent.executeJavascript(script);
		}
	}
	
	public void evaluateJavascript(String script, long RequestID) {
		if(viewComponent != null) {   
			viewComponent.evaluateJavascript(script, RequestID);
		}
	}
	
	public Activity getActivity()
	{
		return activity;
	}

	public RelativeLayout getLayout()
	{
		return layout;
	}

	public void hideView()
	{
		if(viewComponent != null)
		{
			getPopUpsView().hide();
		}
	}
	
	public void onControllerEvent(int eventID, double params)
	{
		if (viewComponent != null)
		{
			viewComponent.sendControllerEvent(eventID, params);
		}
	}
	
	public void destroyPopUps()
	{
		// Returns early after a destroy, since viewComponent is then null.
		if(viewComponent == null)
			return;
				
		if(activity != null)
		{			
			viewComponent.destroy();
			
			// This must run before activity is cleared, because showProgressDialog posts through
			// activity. With show false, it only dismisses an open dialog.
			showProgressDialog("", false);

			viewComponent = null;
			layout = null;
			activity = null;
		}else{
			Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsManager.java: 199 : PopUpsManager attempted a destroy on a null activity (possible double destroy?)");
		}
	}
	
	/**
	 * Set by createViewComponent and cleared by destroyPopUps.
	 */
	private PopUpsViewComponent viewComponent	= null;
	/**
	 * Set by init only when both of its arguments are non-null.
	 */
	private Activity activity;
	private RelativeLayout layout;
	private ProgressDialog progressDialog;
	
	public void notifyError(int errNo)
	{
		PopUpsBridgeClass.OnErrorMessage(errNo);
	}
	
	public void openBrowser(String url)
	{
		// Null or empty urls are ignored.
		if(url != null && !url.isEmpty())
		{
			Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsManager.java: 215 : OpenBrowser:\n" + url);
					
        	try{
    			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    			this.activity.startActivity(myIntent);
        	}catch (Exception err){
        		Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsManager.java: 220 : OpenBrowser failed\n");
        	}
		}
	}
	
	public void setBackgroundColor(int red, int green, int blue, int alpha)
	{
		if(viewComponent != null)
		{
			viewComponent.setBackgroundColor(alpha, red, green, blue);
		}
	}
	
	public void init(Activity a, RelativeLayout bgLayout)
	{    	
		if(a != null && bgLayout != null)
		{
			this.activity = a;
			this.layout = bgLayout;
		}else{
			// Sends E_UNDEFINED (-1) to the engine and leaves any earlier activity and layout in
			// place.
			notifyError(PopUpsError.E_UNDEFINED.getValue());
		}
	}
 
    public PopUpsError showComponent(boolean isFullScreen, String url)
    {      	
    	PopUpsError err = PopUpsError.E_UNDEFINED;
    	
        if (this.getPopUpsView() == null)
        {
            Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsManager.java: 166 : PopUpsManager.ShowComponent() error: null == getPopUpsView()");
            // Reported to the engine as 6 and also returned, so the bridge's caller receives it as
            // well.
            err = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;  
            notifyError(err.getValue());
        }else{
        	Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsManager.java: 170 : calling getPopUpsView().ShowComponent()");
        	err = this.getPopUpsView().show(isFullScreen, url);  
        }
        
        return err;
    }
	
	public void showProgressDialog(final String message, final boolean show)
	{
	    // All dialog work is posted to the UI thread, so progressDialog is only touched there.
	    activity.runOnUiThread(
		new Runnable() {
	        public void run() {
	        	
	        	if(show)
	        	{
	            	// Any open dialog is dismissed first, so at most one is shown. The new one is
	            	// a spinner the player cannot cancel.
	            	if(progressDialog != null)
	            	{
		                progressDialog.dismiss();
	            	}
	            	
	                progressDialog = new ProgressDialog(activity);
	                progressDialog.setCancelable(false);
	                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                progressDialog.setMessage(message);
	                progressDialog.show();
	        	}else{
	        		if(progressDialog != null)
	    			{
	        			progressDialog.dismiss();
	        			progressDialog = null;
	    			}
	        	}
	        }
	    });
	}
	
	public PopUpsViewComponent  getPopUpsView()
	{
		return viewComponent;
	}
	
	public int getViewState()
	{
		if ( getPopUpsView() != null)
		{
			return getPopUpsView().getViewState();
		}
		// Returns -1 when no component exists.
		return ViewState.E_VS_UNDEFINED.getValue();
	}
	
	public boolean createViewComponent(){
			viewComponent = new PopUpsViewComponent(this);
			if(viewComponent != null)
			{
				return true;
			}
			
		return false;
	}
	
	public void notifyScreenSizeChanged()
	{
		// Forwards straight to the engine; the manager keeps no size state.
		PopUpsBridgeClass.nativeOnScreenSizeChanged();
	}
	
	public void setSize(int left, int top, int width, int height)
	{
		if(viewComponent != null)
		{				
			getPopUpsView().setBounds(left, top, width, height);
		}
	}
}
