/*
 * Inflates or binds the TV preferences menu layout and exposes its five buttons: enter, vendors,
 * reject all, save and accept all. The lookups search the children of the given root, so bind also
 * accepts a larger root that contains these buttons, as long as that root is a ConstraintLayout
 * for the cast. bind reports the first missing button by resource name and builds the binding only
 * when all five are found.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The TV preferences menu; it also binds the activity root, whose menu is found among its children.
 */
public final class MenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton enterButton;

  @NonNull
  public final AppCompatButton vendorsButton;

  @NonNull
  public final AppCompatButton rejectAllButton;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatButton acceptAllButton;

  private MenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton enterButton, @NonNull AppCompatButton vendorsButton, @NonNull AppCompatButton rejectAllButton, @NonNull AppCompatButton saveButton, @NonNull AppCompatButton acceptAllButton) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.vendorsButton = vendorsButton;
    this.rejectAllButton = rejectAllButton;
    this.saveButton = saveButton;
    this.acceptAllButton = acceptAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the ConstraintLayout root is returned, not the parent.
    View root = inflater.inflate(R.layout.didomi_view_tv_preferences_menu, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order: enter, vendors, reject all, save, accept all. With enter and
    // vendors present but reject all absent, the exit names
    // button_ctv_preferences_menu_reject_all, and the last two buttons are never searched.
    missingId: {
      id = R.id.button_ctv_preferences_menu_enter;
      AppCompatButton enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_preferences_menu_vendors;
      AppCompatButton vendorsButton = ViewBindings.findChildViewById(rootView, id);
      if (vendorsButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_preferences_menu_reject_all;
      AppCompatButton rejectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectAllButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_preferences_menu_save;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_preferences_menu_accept_all;
      AppCompatButton acceptAllButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllButton == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout is reported only when every
      // button exists.
      return new MenuBinding((ConstraintLayout) rootView, enterButton, vendorsButton, rejectAllButton, saveButton, acceptAllButton);
    }
    // getResourceName gives the full package:id/entry name of the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
