package com.google.android.gms.common.api;

import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * A callback for consuming a result. Successful results are passed to {@link #b(Result)}; for
 * failures the status is passed to {@link #a(Status)} and a {@link Releasable} result is released.
 */
public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {
  /**
   * A success callback.
   *
   * @param result the result for the success
   */
  public abstract void b(@RecentlyNonNull R result);

  /**
   * A failure callback.
   *
   * @param status the status for the failure
   */
  public abstract void a(@RecentlyNonNull Status status);

  /**
   * Handles the delivered {@link Result}, which can be either a success or a failure.
   *
   * @param result the delivered result
   */
  @Override
  @KeepForSdk
  public final void onResult(@RecentlyNonNull R result) {
    Status status = result.getStatus();
    // Y2 is true for code zero and for any negative code, so both take the success path.
    if (status.Y2()) {
      b(result);
    } else {
      // The release runs only after a returns. If a throws, the failed result is never released.
      a(status);
      if (result instanceof Releasable) {
        // Release resources held by the failed result.
        try {
          ((Releasable) result).release();
        } catch (RuntimeException e) {
          // A RuntimeException from release is logged and swallowed, so delivery still completes.
          String resultString = String.valueOf(result);
          // 18 is the length of "Unable to release ", used to presize the builder.
          Log.w("ResultCallbacks", new StringBuilder(resultString.length() + 18).append("Unable to release ").append(resultString).toString(),
              e);
        }
      }
    }
  }
}
