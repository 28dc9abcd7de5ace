/*
 * Binds the vendors bulk-action row, a text label and a toggle inside a LinearLayout, to typed
 * fields. inflate builds the row and hands its root to bind. bind looks up the text and then the
 * toggle by id, and throws naming the first one that is missing.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.didomi.sdk.view.mobile.DidomiToggle;

public final class VendorsBulkActionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bulkActionText;

  @NonNull
  public final DidomiToggle bulkActionToggle;

  private VendorsBulkActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bulkActionText, @NonNull DidomiToggle bulkActionToggle) {
    this.rootView = rootView;
    this.bulkActionText = bulkActionText;
    this.bulkActionToggle = bulkActionToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static VendorsBulkActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row's own root is returned for binding. A caller passing
    // true must also pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.didomi_holder_vendors_bulk_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorsBulkActionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If the text view is absent, the toggle is never looked up and the message names
    // text_vendors_bulk_action.
    missingId: {
      id = R.id.text_vendors_bulk_action;
      TextView bulkActionText = ViewBindings.findChildViewById(rootView, id);
      if (bulkActionText == null) {
        break missingId;
      }

      id = R.id.toggle_vendors_bulk_action;
      DidomiToggle bulkActionToggle = ViewBindings.findChildViewById(rootView, id);
      if (bulkActionToggle == null) {
        break missingId;
      }

      // Any root other than a LinearLayout fails here with a ClassCastException.
      return new VendorsBulkActionBinding((LinearLayout) rootView, bulkActionText,
          bulkActionToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
