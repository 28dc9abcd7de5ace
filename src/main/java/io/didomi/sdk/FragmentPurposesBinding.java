/*
 * Gives the purposes screen typed references to its close button, footer, header, recycler view,
 * title text and bottom divider. Both inflate overloads funnel into bind, which searches below the
 * root for each of the six ids in turn. The binding is built only when every lookup succeeds; the
 * first missing id ends the search and is reported in a NullPointerException.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.purpose.mobile.PurposesFooterView;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The purposes list, host of the preferences.
 */
public final class FragmentPurposesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final PurposesFooterView footer;

  @NonNull
  public final HeaderView headerPurposes;

  /**
   * The same R.id.recycler_view, close_button and footer ids are used by
   * FragmentPurposeCategoryBinding. bind only searches below its own root, so the two screens'
   * views do not mix.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * A plain View; any view type with this id passes.
   */
  @NonNull
  public final View viewPurposesBottomDivider;

  private FragmentPurposesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull PurposesFooterView footer, @NonNull HeaderView headerPurposes, @NonNull RecyclerView recyclerView, @NonNull TextView titleView, @NonNull View viewPurposesBottomDivider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.footer = footer;
    this.headerPurposes = headerPurposes;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.viewPurposesBottomDivider = viewPurposesBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurposesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurposesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the layout root, not parent, comes back for bind; parent still sets the
    // root's layout params.
    View root = inflater.inflate(R.layout.didomi_fragment_purposes, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurposesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If the title view alone is missing, the four earlier lookups succeed, the break leaves id at
    // R.id.title_view, and the divider is never looked up.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.footer;
      PurposesFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header_purposes;
      HeaderView headerPurposes = ViewBindings.findChildViewById(rootView, id);
      if (headerPurposes == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_purposes_bottom_divider;
      View viewPurposesBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPurposesBottomDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentPurposesBinding((ConstraintLayout) rootView, closeButton, footer, headerPurposes, recyclerView, titleView, viewPurposesBottomDivider);
    }
    // getResourceName gives the full package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
