/*
 * Connects the native engine to the pop-ups view. The engine calls the static methods here, which
 * forward to the PopUpsManager singleton, and the On... methods pass view events back through the
 * native methods. InitBridgeLibrary must run first: it gives the manager the activity and layout
 * and keeps the activity for work posted to the UI thread. InitPopUps then creates the view
 * component, ShowPopUpsView blocks its caller until the UI thread has shown it, and DestroyPopUps
 * tears it down.
 */
package com.solsatra.popupslib;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass {

	/**
	 * These are implemented by the native engine. The On... methods and Log below call them, and
	 * PopUpsManager calls nativeOnScreenSizeChanged directly.
	 */
	public static native void nativeLog(int PRIORITY, String TAG, String MESSAGE, int LINE);
	public static native void nativeOnViewState(int view_state); 
	public static native void nativeOnJavaScriptEvaluation(String result, long RequestID);
	public static native void nativeOnErrorMessage(int errType);
	public static native void nativeOnDownloadState(int status);
	public static native void nativeOnAssetTracking(String script);
	public static native void nativeOnScreenSizeChanged();
	
	/**
	 * Null until InitBridgeLibrary runs. Until then HidePopUpsView does nothing and ShowPopUpsView
	 * returns E_BRIDGE_CLASS_NEVER_INIT (4).
	 */
	static Activity activity = null;
	
	public static void InitBridgeLibrary(Activity a, RelativeLayout bgLayout)
	{
		Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 16 : InitBridgeLibrary start");
		
		// The manager keeps the activity and layout only when both are non-null, and otherwise
		// reports E_UNDEFINED (-1) to the engine. This class stores the activity in either case.
		PopUpsManager.GetInstance().init(a, bgLayout);
		
		activity = a;
		
		Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 19 : InitBridgeLibrary end");
	}

	public static void OnControllerEvent(final int eventID, final double params){
		Log.d("PopUpsBridge", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 111 : OnControllerEvent: "+eventID+" "+params);
		PopUpsManager.GetInstance().onControllerEvent(eventID, params);
	}

	public static void OnViewState(int view_state)
	{
		nativeOnViewState(view_state); 
	}
	
	public static void OnJavaScriptEvaluation(String result, long RequestID)
	{
		nativeOnJavaScriptEvaluation(result, RequestID);
	}	
	
	public static void OnErrorMessage(int errType)
	{
		nativeOnErrorMessage(errType);	
	}
	
	public static void OpenBrowser(String url)
	{
		Log(1, "PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java", 63); 
		
		PopUpsManager.GetInstance().openBrowser(url);
	}
	
	public static void OnDownloadState(int status)
	{
		nativeOnDownloadState(status);
	}

	public static void OnAssetTracking(String script)
	{
		nativeOnAssetTracking(script);
	}
	
	/**
	 * FILENAME reaches the engine as its MESSAGE parameter, so the native log receives a file name
	 * and a line.
	 */
	public static void Log(int PRIORITY, String TAG, String FILENAME, int LINE)
	{
		nativeLog(PRIORITY, TAG, FILENAME, LINE);
	}	
	
	/**
	 *	Create the pop-ups view component
	 *  Return : true : success ; false : fail
	 */
	public static boolean InitPopUps()
	{
		Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 37 : InitPopUps start");
		
		boolean bRet = false;
		
		// Each call replaces the manager's component with a new one.
		bRet = PopUpsManager.GetInstance().createViewComponent();
		
		Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 40 : InitPopUps end");
		
		return bRet;
	}
	

	public static void HidePopUpsView()
	{
		if(activity != null)
		{
			// The hide is posted to the UI thread, and the caller returns without waiting for it.
			activity.runOnUiThread(
				new Runnable()
				{
					public void run() 
					{
						PopUpsManager.GetInstance().hideView();
					}
				}
			);
		}
	}
	
	/**
	 * Shows the pop-ups view on the UI thread and waits for the result.
	 * @param url passed to the view component.
	 * @return the value of the resulting PopUpsError.
	 */
    public static int ShowPopUpsView(final String url)
    {
    	Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 68 : ShowPopUpsView start");
    	
    	PopUpsManager.PopUpsError err = PopUpsManager.PopUpsError.E_UNDEFINED;
    	
    	try
    	{
    		// The FutureTask lets this thread wait for the value that the UI thread computes.
    		FutureTask<PopUpsManager.PopUpsError> task = 
    				new FutureTask<PopUpsManager.PopUpsError>
	               (
	            		new Callable<PopUpsManager.PopUpsError>()
	            		{
	            			public PopUpsManager.PopUpsError call() throws Exception
	            			{
	            				Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 76 : ShowPopUpsView FutureTask<PopUpsManager.PopUpsError> start");
	            				
	            				return PopUpsManager.GetInstance().showComponent(true, url);	  // isFullScreen
	            			}
	            		}
	               );
	                   
	        // runOnUiThread runs the task at once when called on the UI thread, so get returns
	        // immediately. From any other thread, get blocks until the UI thread has run the task.
	        PopUpsBridgeClass.activity.runOnUiThread(task);
	        err = task.get();
    	}
    	catch(Exception e)
    	{
    		// With no activity, runOnUiThread above throws NullPointerException, which lands here
    		// and becomes 4. Any other failure, such as showComponent throwing (which get wraps in
    		// ExecutionException), keeps -1.
    		if (PopUpsBridgeClass.activity == null)
    		{
    			err = PopUpsManager.PopUpsError.E_BRIDGE_CLASS_NEVER_INIT;
    		}
    		if (e instanceof InterruptedException)
    		{
    			// Restores the interrupt flag that catching InterruptedException cleared, so
    			// callers further up still see it.
    			Thread.currentThread().interrupt();
    		}
    		Log.e("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 85 : ShowPopUpsView throws Exception", e);
    	}
    	
    	// For example, a successful show returns 0, the value of E_SUCCESSFUL.
    	return err.getValue();
    }
	
    
	public static int PopUpsViewState()
	{
		// Returns -1 while no component exists; otherwise it returns the component's state number.
		return PopUpsManager.GetInstance().getViewState();
	}
	
	public static void SetPopUpsViewSize(int left, int top, int width, int height)
	{
		PopUpsManager.GetInstance().setSize(left, top, width, height);
	}
	
	public static void CallJavascript(String script)
	{
		Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 46 : Calling javascript with " + script);
		
		PopUpsManager.GetInstance().callJavascript(script);
	}
	
	/**
	 * 
	 * @param script Javascript to be evaluated.
	 * @param RequestID ID passed along with the script to the view component.
	 */
	static public void EvaluateJavascript(String script, long RequestID) {
		Log.d("PopUpsAndroid", "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsBridgeClass.java: 52 : EvaluateJavascript with " + script);
		
		PopUpsManager.GetInstance().evaluateJavascript(script, RequestID);
	}
	
	/**
	 * The manager reorders these, passing alpha first, then red, green and blue.
	 */
	public static void SetBackgroundColor(int red, int green, int blue, int alpha)
	{
		PopUpsManager.GetInstance().setBackgroundColor(red, green, blue, alpha);
	}
	
	public static void DestroyPopUps()
	{
		// Posted to the UI thread. The manager returns early when no component exists, so a second
		// destroy does nothing.
		activity.runOnUiThread(
				new Runnable(){
					public void run()
					{
						PopUpsManager.GetInstance().destroyPopUps();
					}
				}
			);
	}
	
	public static void onScreenSizeChanged()
	{
		// Goes through the manager and back into the engine's nativeOnScreenSizeChanged.
		PopUpsManager.GetInstance().notifyScreenSizeChanged();
	}
}
