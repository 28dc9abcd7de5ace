/*
 * Holds the SDK's process-wide static state and its public entry points. configure() must run
 * first: it builds the ad manager and the two handlers, records device facts (tablet size, memory
 * class, carrier, language), fills the session tracker's analytics and starts a fresh
 * activity-monitor thread. Until then adManager() throws, and so do activity(), getDeviceID() and
 * trace(), which go through it. resume() rebinds the manager to a new Activity and reopens a video
 * or reward dialog that was on screen. Reward results fan out to the registered listeners through
 * onV4VCResult().
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

//==============================================================================
public class AdColony
{

  //============================================================================
  // User facing API functions
  //============================================================================

  //----------------------------------------------------------------------------
  public static boolean isConfigured()
  {
    // True once configure() has stored the manager.
    return adManager != null;
  }



  //----------------------------------------------------------------------------
  public static void configure(Activity activity,
                               String appVersion,
                               String... zones)
  {
    // On a repeat call the old manager is refreshed and dropped before a new one is built; zones
    // must hold at least one element here, and a toast appears only when zones[0] differs from the
    // stored app id.
    if (adManager != null)
    {
      if (!adManager.appId.equals(zones[0]))
        trace("ADC configure() called twice");

      adManager.requestRefresh();
      adManager = null;
    }

    // Both handlers and the listener list are reset on every configure, so listeners added before
    // a repeat call are lost.
    mainHandler = new V4VCHandler();
    backgroundHandler = new DialogHandler();
    v4vcListeners.clear();

    try
    {
      DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
      // Pixels divided by dots per inch gives inches; for example 480 px / 240 dpi = 2 in and 800
      // / 240 = 3.33 in, a diagonal of about 3.89 in, which is under 6 and so not a tablet.
      float width = ((float)metrics.widthPixels / metrics.xdpi);
      float height = ((float)metrics.heightPixels / metrics.ydpi);
      isTablet = (Math.sqrt(Math.pow(width,2) + Math.pow(height,2)) >= 6);
    }
    catch (Throwable t)
    {
      // On failure isTablet keeps its earlier value, false if never set.
      Log.e("AdColony", "Failed to compute screen size", t);
    }

    // Only ever sets lowMemory here; enable(true) is what clears it.
    if (!hasLargeMemory(activity))
      lowMemory = true;

    TelephonyManager phoneManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    // An empty carrier name is stored as "unknown"; any other is passed through
    // NetworkStatus.url_encoded.
    networkOperator = phoneManager.getNetworkOperatorName();
    if (networkOperator.length() == 0)
      networkOperator = "unknown";
    else
      networkOperator = NetworkStatus.url_encoded(networkOperator);

    language = Locale.getDefault().getLanguage();

    // The manager is assigned before StateManager and start2() run and before the analytics below
    // read adManager().appId.
    adManager = new AdManager(activity);
    StateManager.configure();
    adManager.start2(zones);

    // The tracker's constructor registers itself as the shared instance
    if (SessionTracker.instance == null)
      new SessionTracker();

    SessionTracker tracker = SessionTracker.instance;
    // Analytics are loaded from "analytics.properties" only while the tracker has none; a load
    // error or null result starts an empty table. The d_session_times, d_plays and d_time counters
    // survive repeat configures, while the device and app fields are overwritten each time.
    if (tracker.analytics == null)
    {
      try
      {
        tracker.analytics = JSON.load("analytics.properties");
      }
      catch (Exception e)
      {
        Log.e("AdColony", "Failed to load analytics.properties");
      }

      if (tracker.analytics == null)
        tracker.analytics = new JSONTable();
    }

    if (!tracker.analytics.has("d_session_times"))
      tracker.analytics.set("d_session_times", new JSONList());
    tracker.analytics.set("device_os", System.getProperty("os.version"));
    tracker.analytics.set("appver", appVersion);
    tracker.analytics.set("device_id", getDeviceID());
    tracker.analytics.set("device_type", Build.MODEL);
    tracker.analytics.set("app_id", adManager().appId);
    if (!tracker.analytics.has("d_plays"))
      tracker.analytics.set("d_plays", 0L);
    if (!tracker.analytics.has("d_time"))
      tracker.analytics.set("d_time", 0L);

    if (tracker.monitoring)
      Log.e("AdColony", "Activity monitor restarted.");
    tracker.monitoring = true;
    tracker.startTime = System.currentTimeMillis();
    Log.i("AdColony", "Activity monitor started.");

    // Stop the previous monitor thread before starting a new one
    if (tracker.monitor != null)
      tracker.monitor.stopped = true;
    // The old monitor is only flagged to stop, not waited for, so it may still be running briefly
    // alongside the new one.
    tracker.monitor = new ActivityMonitor(tracker);
    new Thread(tracker.monitor).start();

    ReportingManager.configure();

  }



  //----------------------------------------------------------------------------
  public static Activity activity()
  {
    // Throws through adManager() before configure().
    return adManager().activity;
  }



  //----------------------------------------------------------------------------
  public static void setDeviceID(String id)
  {
    deviceId = id;
  }

  //----------------------------------------------------------------------------
  public static String getDeviceID()
  {
    // A value given to setDeviceID() wins; otherwise the id is fetched once from Installation and
    // cached.
    if (deviceId == null)
        deviceId = Installation.id(activity());
        return deviceId;
  }



  //----------------------------------------------------------------------------
  public static void addV4VCListener(ResultListener listener)
  {
    v4vcListeners.add(listener);
  }



  //----------------------------------------------------------------------------
  public static void removeV4VCListener(ResultListener listener)
  {
    v4vcListeners.remove(listener);
  }



  //----------------------------------------------------------------------------
  public static void setURLListener(Availability listener)
  {
    urlListener = listener;
  }



  //----------------------------------------------------------------------------
  public static void enable(boolean e)
  {
    // Disabling sets lowMemory, which makes banner loads back off; re-enabling refreshes ads only
    // when already configured.
    lowMemory = !e;

    if (adManager != null && e)
      adManager.refreshAds();
  }



  //----------------------------------------------------------------------------
  public static boolean isTablet()
  {
    return isTablet;
  }



  //============================================================================
  //----------------------------------------------------------------------------
  static boolean hasLargeMemory(Activity activity)
  {
    try
    {
      // getMemoryClass is looked up by reflection; any failure is treated as 16 MB. Only a class
      // above 16 MB counts as large, so exactly 16 gives false.
      Class activityManagerClass = Class.forName("android.app.ActivityManager");
      ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
      Method getMemoryClass = activityManagerClass.getDeclaredMethod("getMemoryClass", new Class[]{});
      int memoryClass = (Integer) getMemoryClass.invoke(manager);
      logInfo("Device memory class: " + memoryClass + " MB");
      return memoryClass > 16;
    }
    catch (Exception e)
    {
      logInfo("Device memory class: 16 MB");
      return false;
    }
  }



  //============================================================================
  // Inter-class internal stuff
  //============================================================================
  // The central ad management object
  static AdManager adManager()
  {
    if (adManager != null)
      return adManager;

    // Unchecked, so callers of any internal method fail fast if configure() was skipped.
    throw new RuntimeException("AdColony.configure() must be called before any other AdColony methods.");
  }
  private static AdManager adManager;

  static final String VERSION = "1.9.7";

  static Handler mainHandler;
  /**
   * Passed to the video ad's requestAd() when the reward dialog's Yes button is pressed.
   */
  static boolean pendingReward;
  static Handler backgroundHandler;

  static String language;
  static String networkOperator;

  private static String deviceId;
  static boolean isTablet;
  static boolean lowMemory;

  static Availability urlListener;
  /**
   * A plain list with no locking; configure() clears it.
   */
  static ArrayList<ResultListener> v4vcListeners = new ArrayList<ResultListener>();

  // Configuration
  static final int TIMEOUT_MS = 30 * 1000;

  // Logging
  static final String TAG = "AdColony";
  static void logInfo(String s)  { Log.i(TAG, s); }
  /**
   * Writes at info level, the same as logInfo.
   */
  static void logDebug(String s) { Log.i(TAG, s); }
  static void logError(String s) { Log.e(TAG, s); }

  // Reporting utitlities
  static void trace(String s)
  {
    // Shows a short toast on the current activity; needs configure() first.
    Toast.makeText(activity(), s, Toast.LENGTH_SHORT).show();
  }



  //----------------------------------------------------------------------------
  static void onV4VCResult(int count)
  {
    // A count above zero is success. A failure is forced to one round, so each listener hears
    // about it exactly once; on success each listener is called count times with the per-view
    // amount, e.g. count 3 with two listeners gives six calls.
    boolean success = (count > 0);

    String name = AdColonyVideoAd.rewardName;
    int amount = AdColonyVideoAd.rewardAmount;

    if (!success)
      count = 1;
    for (int i = 1; i <= count; i++)
      for (ResultListener listener : v4vcListeners)
        listener.onEvent(success, amount);
  }


  //----------------------------------------------------------------------------
  static FileInputStream openPrivateInputFile(String s) throws FileNotFoundException
  {
    // Both streams open in the current activity's private app storage; mode 0 is MODE_PRIVATE,
    // which replaces an existing file.
    return activity().openFileInput(s);
  }

  static FileOutputStream openPrivateOutputFile(String s) throws FileNotFoundException
  {
    return activity().openFileOutput(s,0);
  }



  //----------------------------------------------------------------------------
  public static boolean resume(Activity activity)
  {
    // Returns false before configure(). Otherwise the manager adopts the new activity and re-inits
    // storage; a video in progress is reopened as an overlay on tablets or fullscreen elsewhere. A
    // showing dialog is detached from its old parent and rebuilt, which attaches it to the new
    // activity if its images are ready.
    if (adManager == null)
      return false;

    adManager.activity = activity;
    adManager.initStorage();

    if (AdColonyVideo.adInProgress && AdColonyVideo.currentAd != null)
    {
      if (isTablet)
        activity.startActivity(new Intent(activity, AdColonyOverlay.class));
      else
        activity.startActivity(new Intent(activity, AdColonyFullscreen.class));

      return true;
    }

    if (AdColonyDialog.current != null)
    {
      AdColonyDialog d = AdColonyDialog.current;
      ViewGroup parent = (ViewGroup)(d.getParent());
      if (parent != null)
        parent.removeView(d);

      d = new AdColonyDialog(d.rewardText,d.type,d.ad);
      return true;
    }

    return false;
  }

}
