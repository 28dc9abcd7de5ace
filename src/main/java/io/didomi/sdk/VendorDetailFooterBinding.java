/*
 * Inflates or binds the didomi_view_vendor_detail_footer layout and holds its root
 * ConstraintLayout plus three required child views. Both inflate overloads end in bind, which
 * finds each child by id and builds the binding only when all three exist; otherwise it throws
 * with the resource name of the first missing id.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The vendor detail footer: subtext, save button and logo.
 */
public final class VendorDetailFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView vendorsSubtext;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final ImageView footerLogo;

  private VendorDetailFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vendorsSubtext, @NonNull AppCompatButton buttonSave, @NonNull ImageView footerLogo) {
    this.rootView = rootView;
    this.vendorsSubtext = vendorsSubtext;
    this.buttonSave = buttonSave;
    this.footerLogo = footerLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is added to it separately when
    // attachToParent is set, so bind always receives the inflated view itself.
    View root = inflater.inflate(R.layout.didomi_view_vendor_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorDetailFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Children are checked in field order. If both the button and the logo are absent, id still
    // holds button_save when the block is left, so that name appears in the exception.
    missingId: {
      id = R.id.vendors_subtext;
      TextView vendorsSubtext = ViewBindings.findChildViewById(rootView, id);
      if (vendorsSubtext == null) {
        break missingId;
      }

      id = R.id.button_save;
      AppCompatButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.footer_logo;
      ImageView footerLogo = ViewBindings.findChildViewById(rootView, id);
      if (footerLogo == null) {
        break missingId;
      }

      // Binding a root that is not a ConstraintLayout fails at this cast with a
      // ClassCastException.
      return new VendorDetailFooterBinding((ConstraintLayout) rootView, vendorsSubtext, buttonSave, footerLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
