/*
 * Inflates or binds the TV vendor row layout and exposes its title, status and IAB icon under a
 * LinearLayout root. bind checks the three children in a fixed order and throws on the first
 * absent one, so a returned binding always has all three.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A vendor row of the TV vendors list: title, status and IAB icon.
 */
public final class ItemVendorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView iabIcon;

  private ItemVendorBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView status, @NonNull ImageView iabIcon) {
    this.rootView = rootView;
    this.title = title;
    this.status = status;
    this.iabIcon = iabIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the returned view the row root for the cast in bind.
    View root = inflater.inflate(R.layout.didomi_holder_item_vendor, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so the exit path can name whichever view failed. For
      // example, with title and status present but iab_icon absent, the exception names iab_icon.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.iab_icon;
      ImageView iabIcon = ViewBindings.findChildViewById(rootView, id);
      if (iabIcon == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed.
      return new ItemVendorBinding((LinearLayout) rootView, title, status, iabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
