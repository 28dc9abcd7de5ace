/*
 * Binds the didomi_fragment_tv_vendor_data layout. Its ConstraintLayout root holds a read-more
 * button, a divider, a view stub, tag, purposes, subtitle and title text views, and a title
 * container. inflate builds the tree and hands it to bind. bind looks up the eight children by ID
 * in a fixed order, stops at the first one missing and throws a NullPointerException naming it. A
 * binding that is returned therefore has every field set.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class VendorDataBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button readMoreButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final TextView iabTcfTag;

  @NonNull
  public final TextView purposes;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private VendorDataBinding(@NonNull ConstraintLayout rootView, @NonNull Button readMoreButton,
      @NonNull View divider, @NonNull ConstraintLayout layoutRoot, @NonNull ViewStub stub,
      @NonNull TextView iabTcfTag, @NonNull TextView purposes, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.readMoreButton = readMoreButton;
    this.divider = divider;
    this.layoutRoot = layoutRoot;
    this.stub = stub;
    this.iabTcfTag = iabTcfTag;
    this.purposes = purposes;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind receives the layout's own root; any requested attachment is
    // done afterwards by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_vendor_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorDataBinding bind(@NonNull View rootView) {
    int id;

    // id is reassigned before every lookup, so the break carries the ID of the first missing child
    // to the error message. For example, if the subtitle is absent, the message names the
    // text_ctv_vendor_data_subtitle resource, and the title and title container are never checked.
    missingId: {
      id = R.id.button_ctv_vendor_data_read_more;
      Button readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.divider_ctv_vendor_data;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // layoutRoot is the root itself cast to ConstraintLayout, not a looked-up child, so it can
      // never be missing; a root of another type throws ClassCastException here.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // The stub is found only while it is still a child of the root, which holds right after
      // inflation.
      id = R.id.stub_ctv_vendor_data;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_iabtcf_tag;
      TextView iabTcfTag = ViewBindings.findChildViewById(rootView, id);
      if (iabTcfTag == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_purposes;
      TextView purposes = ViewBindings.findChildViewById(rootView, id);
      if (purposes == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The title container is assigned to a LinearLayout variable, so a view of another type
      // under this ID fails that cast.
      id = R.id.text_ctv_vendor_data_title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast a second time here to match the constructor's ConstraintLayout parameter;
      // it is the same object as layoutRoot.
      return new VendorDataBinding((ConstraintLayout) rootView, readMoreButton, divider, layoutRoot,
          stub, iabTcfTag, purposes, subtitle, title, titleContainer);
    }
    // getResourceName turns the failing ID back into its resource name for the message; an ID
    // unknown to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
