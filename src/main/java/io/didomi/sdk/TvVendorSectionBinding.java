/*
 * View binding for the vendor section layout, whose root is itself a single TextView with no
 * children. bind only checks the root for null and casts it. inflate inflates
 * didomi_holder_tv_vendor_section detached and adds it to parent when requested.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TvVendorSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TvVendorSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvVendorSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.didomi_holder_tv_vendor_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvVendorSectionBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole view is the binding's root, so a layout whose top element is not a TextView fails
    // here with ClassCastException.
    return new TvVendorSectionBinding((TextView) rootView);
  }
}
