package com.google.android.gms.common.api;

import androidx.annotation.RecentlyNonNull;

/** Holds a result. */
public class Response<T extends Result> {

  /**
   * This is null until setResult is first called. Each later call replaces it.
   */
  private T a;

  /** Returns the stored result. */
  protected T getResult() {
    return a;
  }

  /** Stores the result. */
  public void setResult(@RecentlyNonNull T result) {
    this.a = result;
  }
}
