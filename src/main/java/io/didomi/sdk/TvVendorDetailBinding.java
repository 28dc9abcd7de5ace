/*
 * View binding for the TV vendor detail layout: a FrameLayout root holding one RecyclerView.
 * inflate() creates the layout and hands it to bind(), which looks up the list by ID and fails
 * fast if it is absent.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class TvVendorDetailBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  private TvVendorDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvVendorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout root rather
    // than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_vendor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvVendorDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_ctv_vendor_detail;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      // A missing list jumps past the return to the error path, with id still naming the lookup
      // that failed.
      if (list == null) {
        break missingId;
      }

      return new TvVendorDetailBinding((FrameLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
