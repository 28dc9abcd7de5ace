/*
 * Binds didomi_fragment_purpose_vendors under a ConstraintLayout root: a close button, a header, a
 * title, two count buttons for non-IAB and IAB vendors, and a RecyclerView for the vendor list.
 * inflate creates the layout and bind resolves the six ids in order. A binding is returned only
 * when every view is found; otherwise bind throws a NullPointerException naming the first missing
 * id.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The vendors of one purpose, with their IAB and non-IAB counts.
 */
public final class PurposeVendorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final HeaderView headerPurposeVendorsList;

  @NonNull
  public final TextView title;

  /**
   * Both count buttons are AppCompatButton, so only their field names and ids tell the non-IAB one
   * from the IAB one.
   */
  @NonNull
  public final AppCompatButton buttonPurposeVendorsNonIabCount;

  @NonNull
  public final AppCompatButton buttonPurposeVendorsIabCount;

  @NonNull
  public final RecyclerView vendorsList;

  private PurposeVendorsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull HeaderView headerPurposeVendorsList, @NonNull TextView title, @NonNull AppCompatButton buttonPurposeVendorsNonIabCount, @NonNull AppCompatButton buttonPurposeVendorsIabCount, @NonNull RecyclerView vendorsList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerPurposeVendorsList = headerPurposeVendorsList;
    this.title = title;
    this.buttonPurposeVendorsNonIabCount = buttonPurposeVendorsNonIabCount;
    this.buttonPurposeVendorsIabCount = buttonPurposeVendorsIabCount;
    this.vendorsList = vendorsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeVendorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeVendorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the method controls attachment; when attachToParent is true the root is
    // added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.didomi_fragment_purpose_vendors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeVendorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // close_button also names the close button in the purpose detail layout; the lookup is
      // limited to this rootView, so the shared id never reaches across layouts.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_purpose_vendors_list;
      HeaderView headerPurposeVendorsList = ViewBindings.findChildViewById(rootView, id);
      if (headerPurposeVendorsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The non-IAB button is checked before the IAB one, so if both are missing the message names
      // button_purpose_vendors_non_iab_count.
      id = R.id.button_purpose_vendors_non_iab_count;
      AppCompatButton buttonPurposeVendorsNonIabCount = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurposeVendorsNonIabCount == null) {
        break missingId;
      }

      id = R.id.button_purpose_vendors_iab_count;
      AppCompatButton buttonPurposeVendorsIabCount = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurposeVendorsIabCount == null) {
        break missingId;
      }

      id = R.id.vendors_list;
      RecyclerView vendorsList = ViewBindings.findChildViewById(rootView, id);
      if (vendorsList == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, or it throws ClassCastException.
      return new PurposeVendorsBinding((ConstraintLayout) rootView, closeButton, headerPurposeVendorsList, title, buttonPurposeVendorsNonIabCount, buttonPurposeVendorsIabCount, vendorsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
