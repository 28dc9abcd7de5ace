/*
 * View binding for the TV vendor user-information screen, holding eight text views and two
 * dividers under a ConstraintLayout root. inflate() builds the layout and passes its root to
 * bind(), which resolves each child by ID in a fixed sequence. The first child not found aborts
 * the whole bind with a NullPointerException naming that ID, so a returned binding has every field
 * set. getRoot() and rootLayout both expose the same root view.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class TvVendorUserInformationBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, cast from the root in bind(), not a separate child found by ID.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView sdkVersionText;

  @NonNull
  public final TextView sdkVersionTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tokenText;

  @NonNull
  public final TextView tokenTitleText;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final TextView userIdTitleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View tokenDividerView;

  /**
   * Private; instances come only from bind(), after every lookup has succeeded.
   */
  private TvVendorUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView descriptionText,
      @NonNull TextView sdkVersionText, @NonNull TextView sdkVersionTitleText,
      @NonNull TextView titleText, @NonNull TextView tokenText, @NonNull TextView tokenTitleText,
      @NonNull TextView userIdText, @NonNull TextView userIdTitleText, @NonNull View dividerView,
      @NonNull View tokenDividerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.descriptionText = descriptionText;
    this.sdkVersionText = sdkVersionText;
    this.sdkVersionTitleText = sdkVersionTitleText;
    this.titleText = titleText;
    this.tokenText = tokenText;
    this.tokenTitleText = tokenTitleText;
    this.userIdText = userIdText;
    this.userIdTitleText = userIdTitleText;
    this.dividerView = dividerView;
    this.tokenDividerView = tokenDividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvVendorUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent, so bind() receives the layout root. A
    // true attachToParent with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_vendor_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvVendorUserInformationBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id left at the ID that failed, skipping
    // the rest. If sdkVersionText is missing, for example, descriptionText has already been found,
    // the remaining eight lookups never run, and the exception names the sdk_version ID.
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_ctv_vendor_user_information_description;
      // findChildViewById searches beneath rootView. The order of these lookups decides which ID
      // is reported when several are missing.
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_user_information_sdk_version;
      TextView sdkVersionText = ViewBindings.findChildViewById(rootView, id);
      if (sdkVersionText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_user_information_sdk_version_title;
      TextView sdkVersionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sdkVersionTitleText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_user_information_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_user_information_token;
      TextView tokenText = ViewBindings.findChildViewById(rootView, id);
      if (tokenText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_user_information_token_title;
      TextView tokenTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tokenTitleText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_user_information_user_id;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_user_information_user_id_title;
      TextView userIdTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userIdTitleText == null) {
        break missingId;
      }

      id = R.id.view_ctv_vendor_user_information_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_ctv_vendor_user_information_token_divider;
      View tokenDividerView = ViewBindings.findChildViewById(rootView, id);
      if (tokenDividerView == null) {
        break missingId;
      }

      return new TvVendorUserInformationBinding((ConstraintLayout) rootView, rootLayout,
          descriptionText, sdkVersionText, sdkVersionTitleText, titleText, tokenText, tokenTitleText,
          userIdText, userIdTitleText, dividerView, tokenDividerView);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
