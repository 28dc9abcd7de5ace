/*
 * Wraps the TV device storage disclosure detail layout: a ConstraintLayout root with left and
 * right arrow buttons, a scroll view, a text switcher for the description and a title text.
 * inflate creates the view tree and passes its root to bind. bind resolves the five children by id
 * in a fixed order and builds the binding only if all are present. A missing child ends binding
 * with a NullPointerException naming that child's resource.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TvDeviceStorageDisclosureDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton leftArrowButton;

  @NonNull
  public final ImageButton rightArrowButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextSwitcher descriptionSwitcher;

  /**
   * bind passes the views in this exact order; the two ImageButtons share a type, so swapping left
   * and right would compile silently.
   */
  private TvDeviceStorageDisclosureDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton leftArrowButton, @NonNull ImageButton rightArrowButton,
      @NonNull ScrollView scrollView, @NonNull TextSwitcher descriptionSwitcher,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftArrowButton = leftArrowButton;
    this.rightArrowButton = rightArrowButton;
    this.scrollView = scrollView;
    this.descriptionSwitcher = descriptionSwitcher;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvDeviceStorageDisclosureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater use the parent's layout params
    // while returning the new root instead of the parent; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_device_storage_disclosure_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvDeviceStorageDisclosureDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_ctv_device_storage_disclosure_detail_left_arrow;
      ImageButton leftArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_device_storage_disclosure_detail_right_arrow;
      ImageButton rightArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowButton == null) {
        break missingId;
      }

      id = R.id.scroll_ctv_device_storage_disclosure_detail;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switcher_ctv_device_storage_disclosure_detail_description_legal;
      TextSwitcher descriptionSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSwitcher == null) {
        break missingId;
      }

      id = R.id.text_ctv_device_storage_disclosure_detail_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new TvDeviceStorageDisclosureDetailBinding((ConstraintLayout) rootView,
          leftArrowButton, rightArrowButton, scrollView, descriptionSwitcher, titleText);
    }
    // id holds the first id whose lookup returned null; with both arrows found but the scroll view
    // missing, the message names scroll_ctv_device_storage_disclosure_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
