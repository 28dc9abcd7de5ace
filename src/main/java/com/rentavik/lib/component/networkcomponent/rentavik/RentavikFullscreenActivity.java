/*
 * Hosts one fullscreen content implementation, chosen by the integer id in the launching intent,
 * and passes this activity's pause, resume, destroy and key events to it. In onCreate the content
 * builds its own root view. A decorator registered under the intent's network name can then
 * replace that view before it becomes the content view. The decorator registry, the back-button
 * flag and the weak reference to the running activity are static, so all instances share them. A
 * decorator must be registered through addDecorator before the activity starts for it to be used.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.component.networkcomponent.rentavik.html.ScriptFullscreen;
import com.rentavik.lib.component.networkcomponent.rentavik.video.VideoFullscreen;
import com.rentavik.lib.util.LoggerExt;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RentavikFullscreenActivity extends Activity{

    private static final String TAG = "RentavikFullscreenActivity";

    /**
     * The id is read with a default of -1 when this extra is absent.
     */
    public static final String IMPLEMENTATION_ID_KEY = "imlementationIdKey";
	/**
	 * Keyed by network name and kept for the life of the process, because removeDecorator is the
	 * only thing that removes an entry.
	 */
	private static final Map<String, ViewProvider> decorators =
			new HashMap<String, ViewProvider>();

	private FullscreenContent implementation;
    private View rootView;

    private static LoggerExt logger;
    /**
     * Volatile, so a value set from another thread is seen by suppressBackKey on the UI thread.
     */
    private static volatile boolean backButtonEnabled = true;

    /**
     * Weak, so this static field does not keep a finished activity alive; onDestroy also sets the
     * field itself to null.
     */
    public static WeakReference<Activity> currentActivity;
    
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Set before any content view is attached, so the window may extend past the screen's
    	// usual layout limits.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(savedInstanceState);
        currentActivity=new WeakReference<Activity>(this);
        RentavikSdk.init(this);
        if (logger == null) {
            logger = LoggerExt.getInstance();
        }

        // The hardware-acceleration window flag is only requested on API levels above 10.
        if(Build.VERSION.SDK_INT>10){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        Intent i = getIntent();
        if(i == null){
        	logger.error(TAG, "Current intent is null. Exiting...");
        	finish();
        	return;
        }
       final String networkName = i.getStringExtra("networkName");
       final Integer idKey = i.getIntExtra(IMPLEMENTATION_ID_KEY, -1);

       // An unknown id gives null here, and the activity logs the id and finishes without showing
       // anything.
       implementation = getImplementation(idKey);
       if(implementation == null){
    	   logger.error(TAG, "Unsupported implementation id: {0}", idKey);
    	   finish();
    	   return;
       }

       // The params are read before the view is built; null means setContentView is called without
       // params.
       ViewGroup.LayoutParams layoutParams = implementation.getLayoutParams();
       rootView = implementation.createView(this);
       if(rootView == null){
    	   finish();
    	   return;
       }
       // Must run after createView and before setContentView, because a decorator's view replaces
       // rootView, and the replacement is what gets attached.
       applyDecorator(networkName);

       if (layoutParams == null) {
          setContentView(rootView);
       } else {
          setContentView(rootView, layoutParams);
       }
    }

    @Override
    protected void onDestroy() {
        if (implementation != null) {
            implementation.onActivityDestroyed(this);
        }
        currentActivity=null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // While the back button is disabled, a back press is consumed here and never reaches the
       // implementation or the default handler that would close the activity.
       boolean handled = suppressBackKey(keyCode);
       if (!handled) {
           handled = handleKeyEvent(keyCode, event);
       }

       return  handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (implementation != null) {
            implementation.onActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (implementation != null) {
            implementation.onActivityResumed(this);
        }
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the implementation reports that it handles the back key, every touch on the
        // activity is consumed.
        if(implementation!=null&&implementation.handlesBackKey()){
            return true;
        }
        return super.onTouchEvent(event);
    }

    /************** Private methods ***************/

    private void setLayout(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            setContentView(rootView);
        } else {
            setContentView(rootView, layoutParams);
        }
    }

    /**
     * A null network name only logs a warning, and a name with no registered decorator leaves
     * rootView unchanged. A decorator that returns null also leaves the original view in place.
     */
    private void applyDecorator(final String networkName) {
        if (networkName != null) {
            ViewProvider decorator = decorators.get(networkName);
            if (decorator != null) {
                View originalRootView = this.rootView;
                View decoratedRootView = this.rootView;
                decoratedRootView = decorator.getView();
                if (decoratedRootView == null) {
                    logger.error(TAG, "Decorator for {0} returned null after decoration. Original view root will be used.", networkName);
                    decoratedRootView = originalRootView;
                }
                this.rootView = decoratedRootView;
            }
        } else {
            logger.warn(TAG, "No network name in intent.");
        }
    }

    private boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return implementation != null && implementation.onKey(this, keyCode, event);
    }

    /************** Static methods ***************/

   public static ViewProvider addDecorator(String key, ViewProvider value) {
        // Returns the provider previously stored under the key, or null if there was none.
        return decorators.put(key, value);
    }

    /**
     * The id is unboxed and compared with each implementation's id constant in turn, and the first
     * match wins. An id that matches none of the four returns null.
     */
    private static FullscreenContent getImplementation(Integer id) {
        FullscreenContent impl= null;
        int idValue = id;

        if(idValue ==ImageFullscreen.zeroValue.intValue()){
            impl = new ImageFullscreen();
        } else if(idValue ==ScriptFullscreen.DEFAULT_IMPL_ID.intValue()){
    		impl = new ScriptFullscreen();
    	} else if(idValue ==VideoFullscreen.defaultVideoValue.intValue()){
    		impl = new VideoFullscreen();
    	} else if(idValue ==CustomFullscreen.DEFAULT_SHOWTIME.intValue()){
    		impl = new CustomFullscreen();
    	}
        return impl;
    }
   public static boolean isBackButtonEnabled(){
	   return backButtonEnabled;
   }
   public static ViewProvider removeDecorator(final String networkName) {
       return decorators.remove(networkName);
   }
   public static void setBackButtonEnabled(boolean backButtonEnable){
	   backButtonEnabled = backButtonEnable;
   }
   /**
    * True only for the back key while the flag is false; every other key code returns false.
    */
   private static boolean suppressBackKey(int keyCode){
	   boolean suppressed = keyCode == KeyEvent.KEYCODE_BACK && !backButtonEnabled;
       if (suppressed) {
           LoggerExt.getInstance().debug(TAG, "Back button suppressed.");
       }

	   return suppressed;
   }


}
