/*
 * Gives typed access to the device storage disclosure screen: a close button, a header, the
 * container that shows the selected disclosure, a bottom divider, and the previous and next
 * buttons. inflate parses the layout and hands its root to bind, which finds all six views by id
 * in a fixed order. The binding is built only when every one is present; otherwise bind throws,
 * naming the first missing id.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The device storage disclosures of a vendor, one at a time in the container, with previous and next.
 */
public final class DisclosureFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * A custom view type. The lookup is generic, so a view with this id but of another class fails
   * with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final HeaderView disclosureHeader;

  @NonNull
  public final FrameLayout selectedDisclosureContainer;

  /**
   * Typed as a plain View, so any view type carrying this id satisfies it.
   */
  @NonNull
  public final View viewDisclosuresBottomDivider;

  @NonNull
  public final AppCompatButton disclosurePrevious;

  @NonNull
  public final AppCompatButton disclosureNext;

  private DisclosureFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull HeaderView disclosureHeader, @NonNull FrameLayout selectedDisclosureContainer, @NonNull View viewDisclosuresBottomDivider, @NonNull AppCompatButton disclosurePrevious, @NonNull AppCompatButton disclosureNext) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.disclosureHeader = disclosureHeader;
    this.selectedDisclosureContainer = selectedDisclosureContainer;
    this.viewDisclosuresBottomDivider = viewDisclosuresBottomDivider;
    this.disclosurePrevious = disclosurePrevious;
    this.disclosureNext = disclosureNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root, not parent; parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.didomi_fragment_device_storage_disclosure, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclosureFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If, say, closeButton and disclosureHeader are found but selectedDisclosureContainer is not,
    // the break leaves id at R.id.selected_disclosure_container and the three later lookups are
    // skipped.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.disclosure_header;
      HeaderView disclosureHeader = ViewBindings.findChildViewById(rootView, id);
      if (disclosureHeader == null) {
        break missingId;
      }

      id = R.id.selected_disclosure_container;
      FrameLayout selectedDisclosureContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedDisclosureContainer == null) {
        break missingId;
      }

      id = R.id.view_disclosures_bottom_divider;
      View viewDisclosuresBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDisclosuresBottomDivider == null) {
        break missingId;
      }

      id = R.id.disclosure_previous;
      AppCompatButton disclosurePrevious = ViewBindings.findChildViewById(rootView, id);
      if (disclosurePrevious == null) {
        break missingId;
      }

      id = R.id.disclosure_next;
      AppCompatButton disclosureNext = ViewBindings.findChildViewById(rootView, id);
      if (disclosureNext == null) {
        break missingId;
      }

      return new DisclosureFragmentBinding((ConstraintLayout) rootView, closeButton, disclosureHeader, selectedDisclosureContainer, viewDisclosuresBottomDivider, disclosurePrevious, disclosureNext);
    }
    // The message carries the full resource name of that id, so the crash names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
