/*
 * Binds a layout whose root is a ScrollView to typed fields. The fields are a ConstraintLayout
 * container, a LinearLayout of purposes and ten text views. Name, domain, expiration and type each
 * have a value view and a matching Title view, and there is also a purposes Title view and a
 * title. inflate builds the layout and passes its root to bind. bind resolves all twelve children
 * by id in order and throws on the first missing one, so a binding is only created when every
 * field can be filled.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class SelectedDisclosureContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout disclosureContainer;

  @NonNull
  public final TextView disclosureDomain;

  @NonNull
  public final TextView disclosureDomainTitle;

  @NonNull
  public final TextView disclosureExpiration;

  @NonNull
  public final TextView disclosureExpirationTitle;

  @NonNull
  public final TextView disclosureName;

  @NonNull
  public final TextView disclosureNameTitle;

  /**
   * Unlike the neighbouring fields, this is a LinearLayout rather than a TextView, so it holds
   * child views instead of text.
   */
  @NonNull
  public final LinearLayout disclosurePurposes;

  @NonNull
  public final TextView disclosurePurposesTitle;

  /**
   * Filled from the view with id disclosure_title, and the field name drops the disclosure prefix
   * that the other fields keep.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView disclosureType;

  @NonNull
  public final TextView disclosureTypeTitle;

  private SelectedDisclosureContentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout disclosureContainer, @NonNull TextView disclosureDomain,
      @NonNull TextView disclosureDomainTitle, @NonNull TextView disclosureExpiration,
      @NonNull TextView disclosureExpirationTitle, @NonNull TextView disclosureName,
      @NonNull TextView disclosureNameTitle, @NonNull LinearLayout disclosurePurposes,
      @NonNull TextView disclosurePurposesTitle, @NonNull TextView disclosureTitle,
      @NonNull TextView disclosureType, @NonNull TextView disclosureTypeTitle) {
    this.rootView = rootView;
    this.disclosureContainer = disclosureContainer;
    this.disclosureDomain = disclosureDomain;
    this.disclosureDomainTitle = disclosureDomainTitle;
    this.disclosureExpiration = disclosureExpiration;
    this.disclosureExpirationTitle = disclosureExpirationTitle;
    this.disclosureName = disclosureName;
    this.disclosureNameTitle = disclosureNameTitle;
    this.disclosurePurposes = disclosurePurposes;
    this.disclosurePurposesTitle = disclosurePurposesTitle;
    this.title = disclosureTitle;
    this.disclosureType = disclosureType;
    this.disclosureTypeTitle = disclosureTypeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SelectedDisclosureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the inflated ScrollView its layout
    // parameters while still returning it, not the parent, so bind can cast it. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.didomi_fragment_selected_disclosure_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedDisclosureContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The twelve lookups run in the order of the constructor's parameters. Any null breaks out
    // with id still holding that lookup's resource id. For example, if disclosure_name and
    // disclosure_type are both absent, the message names disclosure_name.
    missingId: {
      id = R.id.disclosure_container;
      // findChildViewById is generic, so a view of another class under disclosure_container fails
      // with a ClassCastException at this assignment rather than with the missing-view message.
      ConstraintLayout disclosureContainer = ViewBindings.findChildViewById(rootView, id);
      if (disclosureContainer == null) {
        break missingId;
      }

      id = R.id.disclosure_domain;
      TextView disclosureDomain = ViewBindings.findChildViewById(rootView, id);
      if (disclosureDomain == null) {
        break missingId;
      }

      id = R.id.disclosure_domain_title;
      TextView disclosureDomainTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureDomainTitle == null) {
        break missingId;
      }

      id = R.id.disclosure_expiration;
      TextView disclosureExpiration = ViewBindings.findChildViewById(rootView, id);
      if (disclosureExpiration == null) {
        break missingId;
      }

      id = R.id.disclosure_expiration_title;
      TextView disclosureExpirationTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureExpirationTitle == null) {
        break missingId;
      }

      id = R.id.disclosure_name;
      TextView disclosureName = ViewBindings.findChildViewById(rootView, id);
      if (disclosureName == null) {
        break missingId;
      }

      id = R.id.disclosure_name_title;
      TextView disclosureNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureNameTitle == null) {
        break missingId;
      }

      id = R.id.disclosure_purposes;
      LinearLayout disclosurePurposes = ViewBindings.findChildViewById(rootView, id);
      if (disclosurePurposes == null) {
        break missingId;
      }

      id = R.id.disclosure_purposes_title;
      TextView disclosurePurposesTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosurePurposesTitle == null) {
        break missingId;
      }

      id = R.id.disclosure_title;
      TextView disclosureTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureTitle == null) {
        break missingId;
      }

      id = R.id.disclosure_type;
      TextView disclosureType = ViewBindings.findChildViewById(rootView, id);
      if (disclosureType == null) {
        break missingId;
      }

      id = R.id.disclosure_type_title;
      TextView disclosureTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclosureTypeTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, and a root that is not a ScrollView throws
      // a ClassCastException here.
      return new SelectedDisclosureContentBinding((ScrollView) rootView, disclosureContainer,
          disclosureDomain, disclosureDomainTitle, disclosureExpiration, disclosureExpirationTitle,
          disclosureName, disclosureNameTitle, disclosurePurposes, disclosurePurposesTitle,
          disclosureTitle, disclosureType, disclosureTypeTitle);
    }
    // getResourceName returns the full package:type/entry form of the id, which the message
    // appends after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
