/*
 * Wraps the TV user information item holder: a ConstraintLayout with a description text, a title
 * text and a divider view. inflate builds the layout. bind resolves description, title and divider
 * by id in that order, returning a binding only when all three exist and otherwise throwing with
 * the resource name of the first missing one.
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
import androidx.viewbinding.ViewBinding;

public final class UserInformationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textCtvUserInformationItemDescription;

  @NonNull
  public final View viewCtvUserInformationItemDivider;

  @NonNull
  public final TextView titleText;

  /**
   * Both TextView parameters share a type, so bind must pass description before title; a swap
   * would compile and fill textCtvUserInformationItemDescription with the title view.
   */
  private UserInformationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView titleText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.textCtvUserInformationItemDescription = descriptionText;
    this.titleText = titleText;
    this.viewCtvUserInformationItemDivider = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the holder root is returned instead of parent; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_tv_user_information_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInformationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text_ctv_user_information_item_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_ctv_user_information_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_ctv_user_information_item_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new UserInformationItemBinding((ConstraintLayout) rootView, descriptionText, titleText,
          dividerView);
    }
    // For example, with both texts found but the divider absent, the message ends with
    // id/view_ctv_user_information_item_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
