/*
 * Wraps the TV purpose additional info description holder, whose root is itself a TextView, so
 * getRoot gives the text view directly.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TvPurposeAdditionalInfoDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TvPurposeAdditionalInfoDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvPurposeAdditionalInfoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the TextView root, not the parent, is returned;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_additional_info_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvPurposeAdditionalInfoDescriptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    return new TvPurposeAdditionalInfoDescriptionBinding((TextView) rootView);
  }
}
