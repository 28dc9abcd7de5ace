package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.TimeUnit;

/**
 * Represents the outcome of an asynchronous operation. The {@link Result} is obtained either by
 * blocking (see {@link #await} and {@link #await(long, TimeUnit)}) or by supplying a
 * {@link ResultCallback}. Requests can be canceled with {@link #cancel}.
 */
@KeepForSdk
public abstract class PendingResult<R extends Result> {
  /** A listener for the status of a {@link PendingResult}. */
  @KeepForSdk
  public interface StatusListener {
    /** Called with the status of the result. */
    @KeepForSdk
    void a(@RecentlyNonNull Status status);
  }

  /** Waits for the result and returns it. */
  public abstract R await();

  /**
   * Waits for the result up to the given timeout and returns it.
   *
   * @param duration the maximum time to wait for the result
   * @param timeUnit the time unit of the timeout argument
   */
  public abstract R await(long duration, @RecentlyNonNull TimeUnit timeUnit);

  /** Cancels the request. */
  public abstract void cancel();

  /** Returns whether the request was canceled. */
  public abstract boolean isCanceled();

  /** Sets the callback that receives the result. */
  public abstract void setResultCallback(@RecentlyNonNull ResultCallback<? super R> callback);

  /**
   * Sets the callback that receives the result, waiting at most the given time.
   *
   * @param duration the maximum time to wait for the result
   * @param timeUnit the time unit of the timeout argument
   */
  public abstract void setResultCallback(
      @RecentlyNonNull ResultCallback<? super R> callback,
      long duration,
      @RecentlyNonNull TimeUnit timeUnit);

  /** Adds a status listener. Not supported unless a subclass overrides it. */
  @KeepForSdk
  public void addStatusListener(@RecentlyNonNull StatusListener listener) {
    // The base class always throws, so callers may add a listener only on subclasses that override
    // this method. A subclass that does not override it cannot report status to listeners.
    throw new UnsupportedOperationException();
  }

  /**
   * Returns a new transformed pending result. Not supported unless a subclass overrides it.
   *
   * @param transform the result transform to apply to the original result
   */
  public <S extends Result> TransformedResult<S> then(
      @RecentlyNonNull ResultTransform<? super R, ? extends S> transform) {
    // The base class always throws here too. Chaining with then works only on subclasses that
    // supply their own transformed result. Callers should not assume every pending result supports
    // it.
    throw new UnsupportedOperationException();
  }
}
