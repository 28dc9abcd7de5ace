/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up. inflate
 * builds the layout and bind casts its root.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TvPurposeVendorsContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final TextView rootView;

  private TvPurposeVendorsContentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TvPurposeVendorsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_vendors_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvPurposeVendorsContentBinding bind(@NonNull View rootView) {
    // The explicit null check gives the exception the message rootView. A non-null root that is
    // not a TextView throws a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvPurposeVendorsContentBinding((TextView) rootView);
  }
}
