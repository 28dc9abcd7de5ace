/*
 * Wraps the TV vendor additional info description holder: a ConstraintLayout with an image, a
 * description text and a label text. inflate creates the layout and passes its root to bind. bind
 * checks the image, description and label in that order and returns a binding only when each is
 * found, otherwise throwing with the first missing view's resource name.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VendorAdditionalInfoDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView labelText;

  /**
   * The two TextView parameters can be swapped without a compile error, so bind's order of
   * description then label must be kept.
   */
  private VendorAdditionalInfoDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView descriptionText,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.descriptionText = descriptionText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorAdditionalInfoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the holder root; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.didomi_holder_tv_vendor_additional_info_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorAdditionalInfoDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_ctv_vendor_additional_info;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_additional_info_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_additional_info_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new VendorAdditionalInfoDescriptionBinding((ConstraintLayout) rootView, imageView,
          descriptionText, labelText);
    }
    // With the image and description present but the label absent, the message ends with
    // id/text_ctv_vendor_additional_info_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
