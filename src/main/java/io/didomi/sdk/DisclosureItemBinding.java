/*
 * Binds one row of the device storage disclosure list. After inflation, bind finds the title, the
 * description and the detail indicator image under the root and keeps them in final fields, or
 * throws with the name of the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One device storage disclosure in a vendor detail.
 */
public final class DisclosureItemBinding implements ViewBinding {
  /**
   * The row's ConstraintLayout root, as returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView disclosureItemTitle;

  @NonNull
  public final TextView disclosureItemDescription;

  @NonNull
  public final ImageView disclosureItemDetailIndicator;

  private DisclosureItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView disclosureItemTitle, @NonNull TextView disclosureItemDescription, @NonNull ImageView disclosureItemDetailIndicator) {
    this.rootView = rootView;
    this.disclosureItemTitle = disclosureItemTitle;
    this.disclosureItemDescription = disclosureItemDescription;
    this.disclosureItemDetailIndicator = disclosureItemDetailIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclosureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisclosureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the call yields the row root that bind needs. The optional
    // attach happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_storage_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclosureItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order title, description, indicator, and the first null wins. If only the
    // indicator is missing, the message names disclosure_item_detail_indicator.
    missingId: {
      id = R.id.disclosure_item_title;
      TextView disclosureItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureItemTitle == null) {
        break missingId;
      }

      id = R.id.disclosure_item_description;
      TextView disclosureItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (disclosureItemDescription == null) {
        break missingId;
      }

      id = R.id.disclosure_item_detail_indicator;
      ImageView disclosureItemDetailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (disclosureItemDetailIndicator == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the root to be a
      // ConstraintLayout.
      return new DisclosureItemBinding((ConstraintLayout) rootView, disclosureItemTitle, disclosureItemDescription, disclosureItemDetailIndicator);
    }
    // Converts the numeric id to package:id/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
