/*
 * Binds the vendor-detail disclaimer layout. inflate parses it, and bind finds the title text and
 * its tag text by id, failing with the name of the first one that is missing.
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
 * A vendor title with its IAB TCF tag.
 */
public final class DisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCtvVendorDetailTitle;

  @NonNull
  public final TextView textCtvVendorDetailTitleIabtcfTag;

  private DisclaimerBinding(@NonNull LinearLayout rootView, @NonNull TextView textCtvVendorDetailTitle, @NonNull TextView textCtvVendorDetailTitleIabtcfTag) {
    this.rootView = rootView;
    this.textCtvVendorDetailTitle = textCtvVendorDetailTitle;
    this.textCtvVendorDetailTitleIabtcfTag = textCtvVendorDetailTitleIabtcfTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root, which bind needs. Adding to
    // parent happens on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclaimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The title is looked up before the tag, so when both are absent the message names the title
    // id.
    missingId: {
      id = R.id.text_ctv_vendor_detail_title;
      TextView textCtvVendorDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCtvVendorDetailTitle == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_detail_title_iabtcf_tag;
      TextView textCtvVendorDetailTitleIabtcfTag = ViewBindings.findChildViewById(rootView, id);
      if (textCtvVendorDetailTitleIabtcfTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DisclaimerBinding((LinearLayout) rootView, textCtvVendorDetailTitle, textCtvVendorDetailTitleIabtcfTag);
    }
    // Turns the id into its resource name for the message, e.g.
    // package:id/text_ctv_vendor_detail_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
