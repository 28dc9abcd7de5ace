/*
 * View binding for one vendor row layout. bind resolves five children by id, in order: image,
 * switch, IAB TCF tag, status and title. The first one missing breaks out of the labeled block,
 * and bind throws a NullPointerException naming that resource. contentLayout is the root cast to
 * ConstraintLayout rather than a looked-up child, so it is the same object getRoot() returns.
 * inflate inflates detached and attaches to parent only on request.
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

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

public final class TvVendorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DidomiTVSwitch switchView;

  @NonNull
  public final TextView textCtvVendorItemIabtcfTag;

  @NonNull
  public final TextView textCtvVendorItemStatus;

  @NonNull
  public final TextView titleView;

  private TvVendorItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout contentLayout, @NonNull DidomiTVSwitch switchView,
      @NonNull TextView iabTcfTagView, @NonNull TextView statusView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.switchView = switchView;
    this.textCtvVendorItemIabtcfTag = iabTcfTagView;
    this.textCtvVendorItemStatus = statusView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvVendorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation still uses parent for layout params and returns the root itself; a true
    // attach flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.didomi_holder_tv_vendor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvVendorItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the error after the block can name exactly the
    // missing view.
    int id;
    missingId: {
      id = R.id.image_ctv_vendor_item;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself is reused here. A root that is not a ConstraintLayout throws
      // ClassCastException after the image lookup has succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.switch_ctv_vendor_item;
      // findChildViewById is generic, so the cast to DidomiTVSwitch happens at this assignment. A
      // view with this id of another class fails with ClassCastException, not with the missing-id
      // error.
      DidomiTVSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_item_iabtcf_tag;
      TextView iabTcfTagView = ViewBindings.findChildViewById(rootView, id);
      if (iabTcfTagView == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_item_status;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_item_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TvVendorItemBinding((ConstraintLayout) rootView, imageView, contentLayout,
          switchView, iabTcfTagView, statusView, titleView);
    }
    // Reached only via break. A missing status view, for example, leaves id at
    // text_ctv_vendor_item_status, and getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
