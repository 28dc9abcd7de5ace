/*
 * Binds the views of the didomi_holder_data_category_item layout: a LinearLayout root and three
 * TextViews, textLink, title and label. inflate() passes the inflated root to bind(), which finds
 * each child by id and throws, naming the first one that is missing. DataCategoryViewHolder writes
 * only label and sets a click listener on its item view.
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
 * A data category, device storage or link row; each holder fills the text it names.
 */
public final class DataCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLink;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  private DataCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textLink, @NonNull TextView title, @NonNull TextView label) {
    this.rootView = rootView;
    this.textLink = textLink;
    this.title = title;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false. The parent, if given, only supplies layout params, and
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.didomi_holder_data_category_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataCategoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order text_link, title, label; if both title and label are missing,
      // only title is reported.
      id = R.id.text_link;
      TextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DataCategoryItemBinding((LinearLayout) rootView, textLink, title, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
