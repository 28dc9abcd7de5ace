/*
 * Binds the purpose category header layout: a LinearLayout with a name TextView and a description
 * TextView. inflate builds the tree and passes the root to bind. bind looks up the description and
 * then the name by ID, builds the binding when both exist, and otherwise throws, naming the first
 * missing ID's resource name.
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

public final class HolderPurposeCategoryHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView nameText;

  private HolderPurposeCategoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPurposeCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false sizes the root from parent's layout params; adding it
    // afterwards keeps bind working on the header root, not the parent.
    View root = inflater.inflate(R.layout.didomi_holder_purpose_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPurposeCategoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description is checked before the name, so with both missing, the description's ID
      // appears in the exception.
      id = R.id.text_holder_purpose_category_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_holder_purpose_category_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new HolderPurposeCategoryHeaderBinding((LinearLayout) rootView, descriptionText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
