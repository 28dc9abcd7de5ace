/*
 * Binds the didomi_fragment_tv_vendor_data_category layout, whose ConstraintLayout root holds
 * title, subtitle and description text views. inflate builds the tree and passes it to bind. bind
 * resolves each child by ID in turn and throws a NullPointerException naming the first one
 * missing. layoutRoot and getRoot refer to the same object, the root view itself.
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

public final class DataCategoryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleView;

  private DataCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull TextView description,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.descriptionView = description;
    this.subtitle = subtitle;
    this.titleView = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and false for attach, so the returned view is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_vendor_data_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataCategoryBinding bind(@NonNull View rootView) {
    int id;

    missingId: {
      // layoutRoot needs no lookup because it is the root cast to ConstraintLayout; a root of
      // another type fails here with ClassCastException before any ID check.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // Children are checked in the order description, subtitle, title. id is overwritten before
      // each lookup, so the error path reports whichever fails first; for example, a missing
      // subtitle means the title is never searched.
      id = R.id.text_ctv_vendor_data_category_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_category_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_category_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DataCategoryBinding((ConstraintLayout) rootView, layoutRoot, description, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
