/*
 * Inflates or binds the legitimate interest row layout, a LinearLayout root with a text TextView
 * and a status TextView. bind looks up text, then status, and throws on the first missing one, so
 * callers always receive both views.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A legitimate interest row and its status.
 */
public final class LegitimateInterestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView status;

  private LegitimateInterestBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull TextView status) {
    this.rootView = rootView;
    this.text = text;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegitimateInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegitimateInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation makes the returned view the row root. The parent, when given, only lends
    // layout params unless attachToParent adds the row.
    View root = inflater.inflate(R.layout.didomi_holder_legitimate_interest, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegitimateInterestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when text was found; if status is missing, id now holds R.id.status and the
      // message names it.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException after both lookups.
      return new LegitimateInterestBinding((LinearLayout) rootView, text, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
