/*
 * Binds the vendors header layout to typed fields for a user-info button, a description and a
 * title. inflate creates the layout and gives its root to bind. bind resolves the three views by
 * id in that order and, if one is missing, throws naming the first missing id before any binding
 * is built.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

public final class VendorsHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with id image_button_vendors_header_user_info and typed as
   * AppCompatButton. A view of an incompatible class there fails with a ClassCastException in
   * bind, not with the missing-view message.
   */
  @NonNull
  public final AppCompatButton userInfoButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * The parameter names follow the layout ids while the fields use shorter names. So description
   * comes from text_vendors_header_description and title comes from text_vendors_header_title.
   */
  private VendorsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton imageButtonVendorsHeaderUserInfo,
      @NonNull TextView textVendorsHeaderDescription, @NonNull TextView textVendorsHeaderTitle) {
    this.rootView = rootView;
    this.userInfoButton = imageButtonVendorsHeaderUserInfo;
    this.description = textVendorsHeaderDescription;
    this.title = textVendorsHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static VendorsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. Attaching happens afterwards by hand so that bind
    // receives the header root, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.didomi_holder_vendors_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_button_vendors_header_user_info;
      AppCompatButton imageButtonVendorsHeaderUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonVendorsHeaderUserInfo == null) {
        break missingId;
      }

      id = R.id.text_vendors_header_description;
      TextView textVendorsHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (textVendorsHeaderDescription == null) {
        break missingId;
      }

      id = R.id.text_vendors_header_title;
      TextView textVendorsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVendorsHeaderTitle == null) {
        break missingId;
      }

      return new VendorsHeaderBinding((LinearLayout) rootView, imageButtonVendorsHeaderUserInfo,
          textVendorsHeaderDescription, textVendorsHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
