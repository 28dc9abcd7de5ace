/*
 * Binds the bulk-action row layout: a LinearLayout holding a DidomiToggle and a label TextView.
 * inflate builds the tree and passes its root to bind. bind looks up both children by ID and
 * returns the binding only if both exist; otherwise it throws, naming whichever is missing first.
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

public final class HolderPurposeBulkActionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DidomiToggle toggle;

  @NonNull
  public final TextView label;

  private HolderPurposeBulkActionBinding(@NonNull LinearLayout rootView, @NonNull DidomiToggle toggle, @NonNull TextView label) {
    this.rootView = rootView;
    this.toggle = toggle;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPurposeBulkActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the add happens below, so bind always gets the row
    // itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_purpose_bulk_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPurposeBulkActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toggle is looked up first, so if both views are absent, the exception names the
      // toggle's ID.
      id = R.id.switch_holder_purpose_bulk;
      DidomiToggle toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.text_holder_purpose_bulk_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new HolderPurposeBulkActionBinding((LinearLayout) rootView, toggle, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
