/*
 * Binds the views of the didomi_fragment_user_information layout to typed, non-null fields.
 * Callers can inflate the layout through either inflate overload, or pass an already inflated root
 * to bind. Both paths end in bind, which looks up each required child by id and only then builds
 * the instance through the private constructor. A missing child stops binding with a
 * NullPointerException naming that id, so an instance always holds every view.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The user information screen with its copy button.
 */
public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final HeaderView userInfoHeader;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout infoList;

  @NonNull
  public final LinearLayout copyContainer;

  @NonNull
  public final ImageButton userInfoCopiedImage;

  @NonNull
  public final TextView userInfoCopiedText;

  /**
   * Private, so bind is the only way in. Several arguments share a type (two ImageButtons, two
   * TextViews, two LinearLayouts besides the root), so swapping two of them would still compile
   * and wire the wrong view to a field.
   */
  private UserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull HeaderView userInfoHeader, @NonNull TextView title, @NonNull LinearLayout infoList, @NonNull LinearLayout copyContainer, @NonNull ImageButton userInfoCopiedImage, @NonNull TextView userInfoCopiedText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.userInfoHeader = userInfoHeader;
    this.title = title;
    this.infoList = infoList;
    this.copyContainer = copyContainer;
    this.userInfoCopiedImage = userInfoCopiedImage;
    this.userInfoCopiedText = userInfoCopiedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params are made for the root from a parent, and
   * nothing is attached.
   */
  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are built for it.
   * Attaching is done by hand because inflating with attach set would return the parent, not the
   * layout root that bind needs. With attachToParent true, parent must not be null.
   */
  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.didomi_fragment_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order, so when several are missing the message names only the
   * first. For example, if title and info_list are both absent, it names title. The root must be a
   * LinearLayout, or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.user_info_header;
      HeaderView userInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (userInfoHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.info_list;
      LinearLayout infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.copy_container;
      LinearLayout copyContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyContainer == null) {
        break missingId;
      }

      id = R.id.user_info_copied_image;
      ImageButton userInfoCopiedImage = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCopiedImage == null) {
        break missingId;
      }

      id = R.id.user_info_copied_text;
      TextView userInfoCopiedText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCopiedText == null) {
        break missingId;
      }

      return new UserInfoBinding((LinearLayout) rootView, closeButton, userInfoHeader, title, infoList, copyContainer, userInfoCopiedImage, userInfoCopiedText);
    }
    // getResourceName turns the numeric id into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
