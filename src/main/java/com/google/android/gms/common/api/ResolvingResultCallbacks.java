package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Result callbacks that try to start the resolution of a failed status, if it has one, and pass
 * all other failures to {@link #onUnresolvableFailure(Status)}.
 */
public abstract class ResolvingResultCallbacks<R extends Result> extends ResultCallbacks<R> {
  /**
   * A failure callback for unresolvable errors.
   *
   * @param status the status for the failure
   */
  public abstract void onUnresolvableFailure(@RecentlyNonNull Status status);


  /** Android activity used to launch the solution for a failure */
  private Activity a;
  /** The request code used to associate the activity result */
  private int b;

  /**
   * ResultCallbacks calls this only for failures. It is final, so subclasses take unresolvable
   * failures through onUnresolvableFailure.
   */
  @Override
  @KeepForSdk
  public final void onFailure(@RecentlyNonNull Status status) {
    // A failure with a resolution is handled by starting it when an activity is set, and onUnresolvableFailure is not called then.
    if (status.hasResolution() && a != null) {
      try {
        status.startResolutionForResult(a, b);
        return;
      } catch (IntentSender.SendIntentException e) {
        Log.e("ResolvingResultCallback", "Failed to start resolution", e);
        // onUnresolvableFailure gets a fresh code 8 status, not the original status or its resolution.
        onUnresolvableFailure(new Status(8));
        return;
      }
    }
    onUnresolvableFailure(status);
  }
}
