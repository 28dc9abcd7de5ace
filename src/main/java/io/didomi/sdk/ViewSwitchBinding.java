/*
 * Binds the switch layout: a FrameLayout holding a background image and a button image. inflate
 * builds the tree and passes its root to bind. bind looks up both images by ID and returns the
 * binding only if both exist; otherwise it throws, naming the first missing ID.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ViewSwitchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView buttonImage;

  private ViewSwitchBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull ImageView buttonImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonImage = buttonImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it; the add is done afterwards,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.didomi_view_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background is looked up before the button, so if both are absent, the background's ID
      // is the one reported.
      id = R.id.image_ctv_switch_background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.image_ctv_switch_button;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ViewSwitchBinding((FrameLayout) rootView, backgroundImage, buttonImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
