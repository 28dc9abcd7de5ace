/*
 * View binding for the QR code screen layout. inflate creates the view tree and bind then resolves
 * the image, subtitle and title children by id, in that order. The first lookup that finds nothing
 * ends the labeled block, and the method throws a NullPointerException naming the missing
 * resource. contentLayout is not a child at all but the root itself, so it and getRoot() return
 * the same object.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TvQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private TvQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent is still used to build the root's layout params, and the
    // inflated root itself is returned, which bind requires.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_qr_code, parent, false);
    // Attaching is done by hand here. A true flag with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvQrCodeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the block can name exactly the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.image_ctv_qr_code;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout fails here with a
      // ClassCastException, after the image lookup has already succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.text_ctv_qr_code_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.text_ctv_qr_code_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TvQrCodeBinding((ConstraintLayout) rootView, imageView, contentLayout,
          subtitleView, titleView);
    }
    // Reached only through break. For example, a missing subtitle leaves id at
    // text_ctv_qr_code_subtitle, and getResourceName expands it to the package:type/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
