/*
 * Binds the TV vendor-detail consent row: a ConstraintLayout holding a logo image, a
 * DidomiTVSwitch, a status text and a title text. inflate builds the tree and hands its root to
 * bind. bind finds the four children by ID in a fixed order and returns the binding only if all
 * exist; otherwise it throws with the first missing ID's resource name. getRoot exposes the
 * ConstraintLayout.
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
import androidx.viewbinding.ViewBindings;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

public final class HolderTvVendorDetailConsentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final DidomiTVSwitch consentSwitch;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private HolderTvVendorDetailConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImage, @NonNull DidomiTVSwitch consentSwitch,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.consentSwitch = consentSwitch;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTvVendorDetailConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the row is added afterwards when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_tv_vendor_detail_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTvVendorDetailConsentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a lookup breaks out, it names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.image_ctv_vendor_detail_consent;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The switch is typed as DidomiTVSwitch; the view at this ID must be of that type for the
      // assignment to hold.
      id = R.id.switch_ctv_vendor_detail_consent;
      DidomiTVSwitch consentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (consentSwitch == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_detail_consent_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_detail_consent_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HolderTvVendorDetailConsentBinding((ConstraintLayout) rootView, logoImage,
          consentSwitch, statusText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
