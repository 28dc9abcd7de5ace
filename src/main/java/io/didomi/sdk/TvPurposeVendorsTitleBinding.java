/*
 * Binding for the TV purpose-vendors title row. bind looks up the count, title and type text views
 * under a ConstraintLayout root and stores them, and inflate inflates the layout and delegates to
 * bind. All three views are required, and the first absent one, checked in count, title, type
 * order, is named in the thrown NullPointerException.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Binding object for {@link R.layout.didomi_holder_tv_purpose_vendors_title}.
 */
public final class TvPurposeVendorsTitleBinding implements ViewBinding {

  /**
   * Set once by bind through the private constructor; non-null after construction.
   */
  public final TextView countText;

  public final TextView titleText;

  public final TextView typeText;

  @NonNull
  private final ConstraintLayout rootView;

  private TvPurposeVendorsTitleBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView countText,
      @NonNull TextView titleText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.countText = countText;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvPurposeVendorsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and throws if the parent
    // is null.
    View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_vendors_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvPurposeVendorsTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its id is reported.
    int id;
    missingId: {
      id = R.id.text_ctv_purpose_vendors_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.text_ctv_purpose_vendors_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_ctv_purpose_vendors_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TvPurposeVendorsTitleBinding((ConstraintLayout) rootView, countText, titleText,
          typeText);
    }
    // Builds the message from the package:id/entry name; for example, a missing type view ends in
    // id/text_ctv_purpose_vendors_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
