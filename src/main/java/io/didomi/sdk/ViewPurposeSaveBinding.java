/*
 * Binds the purpose save layout: a ConstraintLayout with a save Button, a logo AppCompatImageView
 * and a description TextView. inflate builds the tree and passes its root to bind. bind finds the
 * three children by ID in order and builds the binding once all are found; otherwise it throws
 * with the first missing ID's resource name. getRoot returns the ConstraintLayout.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ViewPurposeSaveBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final TextView descriptionText;

  private ViewPurposeSaveBinding(@NonNull ConstraintLayout rootView, @NonNull Button saveButton,
      @NonNull AppCompatImageView logoImage, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.logoImage = logoImage;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurposeSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the add comes next, so bind receives the inflated
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.didomi_view_purpose_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPurposeSaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is searched first, then the logo, then the description, and a break at any step
      // reports that step's ID.
      id = R.id.button_purpose_save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.image_purpose_save_logo;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.text_purpose_save_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewPurposeSaveBinding((ConstraintLayout) rootView, saveButton, logoImage,
          descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
