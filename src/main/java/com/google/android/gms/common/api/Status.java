package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Indicates the completion status of an operation. This class defines a set of standard statuses.
 */
@KeepForSdk
@SafeParcelable.Class
public final class Status extends AbstractSafeParcelable implements Result, ReflectedParcelable {
  /** Successful status (code 0). */
  @RecentlyNonNull
  @KeepForSdk
  @ShowFirstParty @VisibleForTesting
  public static final Status RESULT_SUCCESS = new Status(0);

  /** Status with code 14. */
  @RecentlyNonNull
  @KeepForSdk
  @ShowFirstParty
  public static final Status RESULT_INTERRUPTED = new Status(14);

  /** Status with code 8, the code also used when a resolution cannot be started. */
  @RecentlyNonNull
  @KeepForSdk
  @ShowFirstParty
  public static final Status RESULT_INTERNAL_ERROR = new Status(8);

  /** Status with code 15. */
  @RecentlyNonNull
  @KeepForSdk
  @ShowFirstParty
  public static final Status RESULT_TIMEOUT = new Status(15);

  /** Canceled status (code 16, see {@link #isCanceled()}). */
  @RecentlyNonNull
  @KeepForSdk
  @ShowFirstParty
  public static final Status RESULT_CANCELED = new Status(16);

  @RecentlyNonNull
  public static final Parcelable.Creator<Status> CREATOR = new zzb();

  @SafeParcelable.Field
  private final int b;

  @SafeParcelable.Field
  private final String c;

  @SafeParcelable.Field
  private final PendingIntent d;

  @SafeParcelable.Field
  private final ConnectionResult e;

  /**
   * Every public constructor sets this to 1. It is written to the parcel as field 1000 and takes
   * part in equals.
   */
  @SafeParcelable.VersionField
  final int a;

  @KeepForSdk
  public Status(int statusCode) {
    // This status has no message, resolution or connection result.
    this(statusCode, null);
  }

  /** Returns this status. */
  @Override
  @RecentlyNonNull
  @KeepForSdk
  public Status getStatus() {
    return this;
  }

  /**
   * Conditionally starts a resolution associated with this status.
   * <p>If this {@link Status} has no resolution, this method does nothing.
   * @param activity the parent activity for the request
   * @param requestCode the request code for the request
   * @throws IntentSender.SendIntentException if the intent launch failed
   */
  public void startResolutionForResult(@RecentlyNonNull Activity activity, int requestCode) throws IntentSender.SendIntentException {
    // A status without a PendingIntent ignores the call and throws nothing.
    if (!hasResolution()) {
      return;
    }
    PendingIntent pendingIntent = d;
    Preconditions.checkNotNull(pendingIntent);
    // The request code comes back with the activity result. There is no fill-in intent, and all
    // flag arguments are zero.
    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
  }

  /**
   * Returns the status message, or the name of the status code if no message is set.
   */
  @RecentlyNonNull
  public final String a3() {
    String message = this.c;
    // A set message always wins over the name of the code.
    return message != null ? message : CommonStatusCodes.getStatusCodeString(this.b);
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof also rejects null.
    if (!(obj instanceof Status)) {
      return false;
    }
    Status status = (Status) obj;
    // All five fields count, including the version. hashCode uses the same fields, so equal
    // statuses hash alike.
    return a == status.a
        && b == status.b
        && Objects.equal(c, status.c)
        && Objects.equal(d, status.d)
        && Objects.equal(e, status.e);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(a, b, c, d, e);
  }

  @Override
  @RecentlyNonNull
  public String toString() {
    Objects.ToStringHelper stringHelper = Objects.toStringHelper(this);
    // This shows the message, when one is set, in place of the code name.
    stringHelper.add("statusCode", a3());
    stringHelper.add("resolution", d);
    return stringHelper.toString();
  }

  @Override
  @KeepForSdk
  public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    // The numbers 1 to 4 and 1000 are the parcel field ids. The reading side must use the same
    // ids.
    SafeParcelWriter.writeInt(parcel, 1, getStatusCode());
    SafeParcelWriter.writeString(parcel, 2, getStatusMessage(), false);
    SafeParcelWriter.writeParcelable(parcel, 3, d, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 4, getConnectionResult(), flags, false);
    SafeParcelWriter.writeInt(parcel, 1000, a);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }

  @KeepForSdk
  Status(int versionCode, int statusCode, String statusMessage, PendingIntent resolution) {
    this(versionCode, statusCode, statusMessage, resolution, null);
  }

  /**
   * Creates a status with the given code and message.
   *
   * @param statusCode the status code
   * @param statusMessage the status message, or null
   */
  @KeepForSdk
  public Status(int statusCode, String statusMessage) {
    this(1, statusCode, statusMessage, null);
  }

  @KeepForSdk
  public Status(int statusCode, String statusMessage, PendingIntent resolution) {
    this(1, statusCode, statusMessage, resolution);
  }

  /**
   * Creates a status with code 17 from an existing {@link ConnectionResult} and a custom message.
   */
  public Status(@RecentlyNonNull ConnectionResult connectionResult, @RecentlyNonNull String statusMessage) {
    // Code 17 is the default when only a connection result and a message are given.
    this(connectionResult, statusMessage, 17);
  }

  /**
   * Creates a status from an existing connection result, a message and an explicit status code.
   *
   * @deprecated use {@link #Status(ConnectionResult, String)}.
   */
  @Deprecated
  @KeepForSdk
  public Status(@RecentlyNonNull ConnectionResult connectionResult, @RecentlyNonNull String statusMessage, int statusCode) {
    // Whatever connectionResult.getResolution() returns becomes the resolution, and so decides hasResolution. The
    // connection result itself is kept for getConnectionResult.
    this(1, statusCode, statusMessage, connectionResult.getResolution(), connectionResult);
  }

  /**
   * @return the {@link ConnectionResult} this status was created from, if any.
   */
  @RecentlyNullable
  public ConnectionResult getConnectionResult() {
    return e;
  }

  @KeepForSdk
  @SafeParcelable.Constructor
  Status(int versionCode, int statusCode, String statusMessage,
      PendingIntent resolution, ConnectionResult connectionResult) {
    this.a = versionCode;
    this.b = statusCode;
    this.c = statusMessage;
    this.d = resolution;
    this.e = connectionResult;
  }

  /**
   * Returns the resolution PendingIntent, if one is set.
   */
  @RecentlyNullable
  public PendingIntent getResolution() {
    return this.d;
  }

  public int getStatusCode() {
    return b;
  }

  @RecentlyNullable
  public String getStatusMessage() {
    return c;
  }

  @VisibleForTesting
  public boolean hasResolution() {
    // This depends only on a PendingIntent being present, not on the code. A success status can
    // carry one too.
    return d != null;
  }

  public boolean isCanceled() {
    // Only code 16 exactly counts as canceled, the same code as RESULT_CANCELED.
    return b == 16;
  }

  public boolean isSuccess() {
    // Code zero and every negative code count as success. Any code above zero is a failure.
    return b <= 0;
  }

  static {
    // Constructed but not retained.
    new Status(17);
    new Status(18);
  }
}
