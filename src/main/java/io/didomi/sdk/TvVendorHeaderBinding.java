/*
 * View binding for the vendor header layout, which exposes no child views. bind only wraps the
 * given root. inflate inflates didomi_holder_tv_vendor_header detached and adds it to parent by
 * hand when asked.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TvVendorHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TvVendorHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvVendorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation still takes layout params from parent and returns the root itself.
    View root = inflater.inflate(R.layout.didomi_holder_tv_vendor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvVendorHeaderBinding bind(@NonNull View rootView) {
    // A null root fails immediately with the message "rootView" instead of producing a binding
    // whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvVendorHeaderBinding(rootView);
  }
}
