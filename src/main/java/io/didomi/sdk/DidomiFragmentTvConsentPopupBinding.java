/*
 * Wraps the inflated TV consent popup layout in typed references to its logo, its description text
 * and six buttons. Both inflate overloads end in bind, which looks each of the eight views up by
 * id once, in a fixed order. It either builds the binding or throws, naming the first id it could
 * not find. Callers then read the public final fields, which never change after construction.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The TV consent notice: logo, description and its buttons.
 */
public final class DidomiFragmentTvConsentPopupBinding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind; getRoot hands it out so a caller can
   * attach or show it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppCompatButton focusedButton;

  @NonNull
  public final AppCompatButton agreeButton;

  @NonNull
  public final AppCompatButton disagreeButton;

  @NonNull
  public final AppCompatButton rejectAllButton;

  @NonNull
  public final AppCompatButton preferencesButton;

  @NonNull
  public final AppCompatButton vendorsButton;

  /**
   * Private, so every instance comes from bind, and only after all eight views were found.
   */
  private DidomiFragmentTvConsentPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoView, @NonNull TextView descriptionText, @NonNull AppCompatButton focusedButton, @NonNull AppCompatButton agreeButton, @NonNull AppCompatButton disagreeButton, @NonNull AppCompatButton rejectAllButton, @NonNull AppCompatButton preferencesButton, @NonNull AppCompatButton vendorsButton) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.descriptionText = descriptionText;
    this.focusedButton = focusedButton;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.rejectAllButton = rejectAllButton;
    this.preferencesButton = preferencesButton;
    this.vendorsButton = vendorsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DidomiFragmentTvConsentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DidomiFragmentTvConsentPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so the call returns the layout's own root rather than parent.
    // Parent is still passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_consent_popup, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DidomiFragmentTvConsentPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the absent view. For
    // example, if the logo is found but the description is not, id is R.id.description_text and
    // the later lookups never run.
    missingId: {
      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.focused_button;
      AppCompatButton focusedButton = ViewBindings.findChildViewById(rootView, id);
      if (focusedButton == null) {
        break missingId;
      }

      id = R.id.agree_button;
      AppCompatButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      AppCompatButton disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.reject_all_button;
      AppCompatButton rejectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectAllButton == null) {
        break missingId;
      }

      id = R.id.preferences_button;
      AppCompatButton preferencesButton = ViewBindings.findChildViewById(rootView, id);
      if (preferencesButton == null) {
        break missingId;
      }

      id = R.id.vendors_button;
      AppCompatButton vendorsButton = ViewBindings.findChildViewById(rootView, id);
      if (vendorsButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, else it throws ClassCastException.
      return new DidomiFragmentTvConsentPopupBinding((LinearLayout) rootView, logoView, descriptionText, focusedButton, agreeButton, disagreeButton, rejectAllButton, preferencesButton, vendorsButton);
    }
    // getResourceName turns the int id into its full name, package:id/entry, for the message. A
    // layout that lacks a required view fails here at once instead of leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
