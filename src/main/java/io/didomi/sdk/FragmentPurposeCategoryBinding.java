/*
 * Gives the purpose category screen typed references to its close button, divider, footer, header
 * and the recycler view of purposes. inflate parses the layout and passes its root to bind, which
 * looks the five views up by id in a fixed order. bind returns the binding only when all of them
 * are found; otherwise it throws with the first missing id's name.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.purpose.mobile.PurposesFooterView;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The purposes of one category.
 */
public final class FragmentPurposeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * A plain View, so whatever view carries this id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Custom footer and header types: a view with these ids but another class makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final PurposesFooterView footer;

  @NonNull
  public final HeaderView headerPurposesCategory;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPurposeCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull View divider, @NonNull PurposesFooterView footer, @NonNull HeaderView headerPurposesCategory, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.footer = footer;
    this.headerPurposesCategory = headerPurposesCategory;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurposeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurposeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the root of this layout is returned; the container, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.didomi_fragment_purpose_category, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurposeCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: with closeButton, divider and footer present but the header absent, id holds
    // R.id.header_purposes_category at the break, and recyclerView is never searched.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer;
      PurposesFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header_purposes_category;
      HeaderView headerPurposesCategory = ViewBindings.findChildViewById(rootView, id);
      if (headerPurposesCategory == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentPurposeCategoryBinding((ConstraintLayout) rootView, closeButton, divider, footer, headerPurposesCategory, recyclerView);
    }
    // The resource name, package:id/entry, makes the exception say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
