package com.google.android.gms.common.api;

import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * A callback for consuming a result. Successful results are passed to {@link #onSuccess(Result)}; for
 * failures the status is passed to {@link #onFailure(Status)} and a {@link Releasable} result is released.
 */
public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {
  /**
   * A success callback.
   *
   * @param result the result for the success
   */
  public abstract void onSuccess(@RecentlyNonNull R result);

  /**
   * A failure callback.
   *
   * @param status the status for the failure
   */
  public abstract void onFailure(@RecentlyNonNull Status status);

  /**
   * Handles the delivered {@link Result}, which can be either a success or a failure.
   *
   * @param result the delivered result
   */
  @Override
  @KeepForSdk
  public final void onResult(@RecentlyNonNull R result) {
    Status status = result.getStatus();
    // isSuccess is true for code zero and for any negative code, so both take the success path.
    if (status.isSuccess()) {
      onSuccess(result);
    } else {
      // The release runs only after onFailure returns. If onFailure throws, the failed result is never released.
      onFailure(status);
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
