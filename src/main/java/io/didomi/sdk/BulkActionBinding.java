/*
 * Binds the views of the didomi_holder_vendors_bulk_action layout, a LinearLayout root holding a
 * text view and a DidomiToggle, into typed fields. inflate creates the view tree and hands it to
 * bind. bind looks up each required child by ID and throws if one is absent, so a returned
 * instance always has both children set.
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

public final class BulkActionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final DidomiToggle toggle;

  private BulkActionBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull DidomiToggle toggle) {
    this.rootView = rootView;
    this.text = text;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.didomi_holder_vendors_bulk_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkActionBinding bind(@NonNull View rootView) {
    int id;

    // id keeps the last ID searched, so a failed lookup breaks out with id naming the missing view
    // for the error message.
    missingId: {
      id = R.id.text_vendors_bulk_action;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toggle_vendors_bulk_action;
      DidomiToggle toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new BulkActionBinding((LinearLayout) rootView, text, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
