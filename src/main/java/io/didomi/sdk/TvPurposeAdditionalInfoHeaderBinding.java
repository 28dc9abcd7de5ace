/*
 * Wraps the TV purpose additional info header holder, exposing only its root View without casting
 * it to a narrower type.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TvPurposeAdditionalInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TvPurposeAdditionalInfoHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TvPurposeAdditionalInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the header root comes back rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_additional_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvPurposeAdditionalInfoHeaderBinding bind(@NonNull View rootView) {
    // Any view is accepted; the only check is for null, which throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvPurposeAdditionalInfoHeaderBinding(rootView);
  }
}
