/*
 * Binds the purpose row layout to typed fields for its arrow image, toggle, essential title and
 * title. inflate builds the row and hands its root to bind. bind looks up the four children by id
 * in a fixed order and throws on the first one that is absent, so a returned binding always has
 * every field set.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import io.didomi.sdk.view.mobile.DidomiToggle;

public final class PurposeItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final DidomiToggle toggle;

  @NonNull
  public final TextView essentialTitle;

  @NonNull
  public final TextView titleText;

  private PurposeItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView arrow,
      @NonNull DidomiToggle toggle, @NonNull TextView essentialTitle,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.toggle = toggle;
    this.essentialTitle = essentialTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static PurposeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is added by hand afterwards so
    // that bind receives the row itself, not the parent.
    View root = inflater.inflate(R.layout.didomi_holder_purpose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, so only the first missing view is reported. For example, with
    // both the toggle and the title absent, the message names switch_holder_purpose_item.
    missingId: {
      id = R.id.image_holder_purpose_item_arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.switch_holder_purpose_item;
      DidomiToggle toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.text_holder_purpose_item_essential_title;
      TextView essentialTitle = ViewBindings.findChildViewById(rootView, id);
      if (essentialTitle == null) {
        break missingId;
      }

      id = R.id.text_holder_purpose_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here, even after all four
      // children were found.
      return new PurposeItemBinding((LinearLayout) rootView, arrow, toggle, essentialTitle,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
