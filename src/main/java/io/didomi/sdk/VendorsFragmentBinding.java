/*
 * Binds the vendors screen layout. inflate builds the view tree and passes it to bind, which looks
 * up five required children by id, wraps the footer child in its own VendorsFooterBinding, and
 * returns an object that holds them along with the ConstraintLayout root. If a child is missing,
 * bind throws NullPointerException naming the resource id of the first absent view, so callers get
 * either a complete binding or none.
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
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The vendors list.
 */
public final class VendorsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout; any
   * other root throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final HeaderView vendorsHeader;

  @NonNull
  public final RecyclerView vendorsList;

  @NonNull
  public final View viewVendorsBottomDivider;

  /**
   * A nested binding for the footer child, built by VendorsFooterBinding.bind from that child's
   * view rather than looked up as a single widget.
   */
  @NonNull
  public final VendorsFooterBinding footer;

  private VendorsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull HeaderView vendorsHeader, @NonNull RecyclerView vendorsList, @NonNull View viewVendorsBottomDivider, @NonNull VendorsFooterBinding footer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.vendorsHeader = vendorsHeader;
    this.vendorsList = vendorsList;
    this.viewVendorsBottomDivider = viewVendorsBottomDivider;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-generated layout params are applied to the root and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the view by hand. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.didomi_fragment_vendors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.vendors_header;
      HeaderView vendorsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vendorsHeader == null) {
        break missingId;
      }

      id = R.id.vendors_list;
      RecyclerView vendorsList = ViewBindings.findChildViewById(rootView, id);
      if (vendorsList == null) {
        break missingId;
      }

      id = R.id.view_vendors_bottom_divider;
      View viewVendorsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewVendorsBottomDivider == null) {
        break missingId;
      }

      id = R.id.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The footer's own bind can throw too if one of its children is missing, and then the
      // message names that child's id instead.
      VendorsFooterBinding footer = VendorsFooterBinding.bind(footerView);

      return new VendorsFragmentBinding((ConstraintLayout) rootView, closeButton, vendorsHeader, vendorsList, viewVendorsBottomDivider, footer);
    }
    // getResourceName returns the full package:type/entry name. For example, a missing header
    // reports the name of R.id.vendors_header, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
