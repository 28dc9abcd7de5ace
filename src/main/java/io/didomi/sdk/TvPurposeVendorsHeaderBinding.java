/*
 * Wraps the root view of the vendors header layout without looking up any children. inflate
 * creates the layout and bind stores its root.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TvPurposeVendorsHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final View rootView;

  private TvPurposeVendorsHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TvPurposeVendorsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_vendors_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static TvPurposeVendorsHeaderBinding bind(@NonNull View rootView) {
    // The root is kept as a plain View with no cast, so any non-null view is accepted. Only null
    // is rejected, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvPurposeVendorsHeaderBinding(rootView);
  }
}
