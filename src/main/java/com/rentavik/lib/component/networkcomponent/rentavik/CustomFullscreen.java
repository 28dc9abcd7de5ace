/*
 * Shows a view taken from CustomInterstitialStarter as fullscreen content and finishes the hosting
 * activity after a delay. createView stores the activity, takes the shared view and clears it,
 * reads the "interstitialShowtime" intent extra (15 seconds if absent) and schedules the finish;
 * onActivityDestroyed removes that pending finish. The other hooks do nothing, return null layout
 * params or leave keys and the back key unhandled.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.lib.component.CustomInterstitialStarter;

public final class CustomFullscreen implements FullscreenContent {

  /**
   * Set by scheduleFinish and cleared on destroy; a non-null handler means a finish may still be
   * pending.
   */
  private Handler handler;
  private Runnable finishTask;
  Activity activity;
  private int showTime;

  @Override
  public ViewGroup.LayoutParams getLayoutParams() {
    return null;
  }

  @Override
  public void onActivityPaused(final Activity activity) {}

  @Override
  public boolean onKey(final Activity activity, final int keyCode,
                              final KeyEvent event) {
    return false;
  }

  /**
   * The no-argument Handler binds to the calling thread's looper, and seconds become milliseconds,
   * so the default 15 gives a delay of 15000. The task uses the activity field, so it relies on
   * createView having set it first.
   */
  private void scheduleFinish(final Integer seconds) {
    handler = new Handler();
    finishTask = new Runnable() {
      @Override
      public void run() {
        activity.finish();
      }
    };
    handler.postDelayed(finishTask, seconds * 1000);
  }
  @Override
  public void onActivityDestroyed(final Activity activity) {
    // Going away cancels the auto-close, and nothing here schedules it again.
    if (handler != null) {
      handler.removeCallbacks(finishTask);
    }
    handler = null;
    finishTask = null;
  }

  @Override
  public boolean handlesBackKey() {
    return false;
  }

  @Override
  public void onActivityResumed(final Activity activity) {}

  @Override
  public View createView(final Activity activity) {
    this.activity = activity;
    final View view = CustomInterstitialStarter.getView();
    CustomInterstitialStarter.setView(null);
    showTime = this.activity.getIntent()
                    .getIntExtra("interstitialShowtime",
                            15);
    scheduleFinish(showTime);
    return view;
  }

  public static final Integer DEFAULT_SHOWTIME = 4;
  
}
