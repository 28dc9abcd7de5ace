/*
 * Binding for a purpose-vendor list item. bind finds the image and text child views under a
 * LinearLayout root and stores them with it, and inflate inflates the layout and delegates to
 * bind. Both children are required, so a layout lacking either id makes bind throw.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Binding object for {@link R.layout.didomi_holder_purpose_vendors_item}.
 */
public final class PurposeVendorBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private PurposeVendorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_purpose_vendors_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeVendorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its id is reported.
    int id;
    missingId: {
      // The image is checked first, so a layout missing both views reports image_purpose_vendor.
      id = R.id.image_purpose_vendor;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_purpose_vendor;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new PurposeVendorBinding((LinearLayout) rootView, imageView, textView);
    }
    // getResourceName gives the package:id/entry form of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
