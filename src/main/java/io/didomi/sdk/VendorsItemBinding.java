/*
 * Binding for a vendor list item. bind finds an AppCompatImageView, a TextView and a DidomiToggle
 * under a LinearLayout root and stores them in public fields, and inflate inflates the layout and
 * delegates to bind. Each view is required; the first absent one, checked in image, text, toggle
 * order, is named in the thrown NullPointerException.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import io.didomi.sdk.view.mobile.DidomiToggle;

/**
 * Binding object for {@link R.layout.didomi_holder_vendors_item}.
 */
public final class VendorsItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final DidomiToggle toggle;

  private VendorsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView,
      @NonNull DidomiToggle toggle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout parameters; a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.didomi_holder_vendors_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its id is reported.
    int id;
    missingId: {
      id = R.id.image_vendor_item;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_vendor_item;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The toggle is looked up last, so it is reported only when the image and text were both
      // found.
      id = R.id.toggle_vendor_item;
      DidomiToggle toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new VendorsItemBinding((LinearLayout) rootView, imageView, textView, toggle);
    }
    // The message uses the package:id/entry resource name, for example ending in
    // id/toggle_vendor_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
