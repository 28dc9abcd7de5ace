/*
 * Binds the purpose detail screen from didomi_fragment_purpose_detail, from its close button and
 * header down to the save footer. inflate produces the root and passes it to bind, which checks
 * each id in a fixed order and stops at the first missing one. Three of the found views are roots
 * of nested layouts, and they are handed to PurposeIllustrationsBinding.bind and
 * PurposeChoiceBinding.bind, so those sub-bindings are ready together with the parent. A failure
 * inside a nested bind raises that binding's own exception before this method checks its later
 * views.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.purpose.mobile.PurposesFooterView;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The detail of one purpose.
 */
public final class PurposeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final HeaderView headerPurposeDetail;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView purposeTitle;

  @NonNull
  public final TextView purposeDescription;

  @NonNull
  public final TextView legalDescription;

  /**
   * A nested binding rather than a raw view; its fields expose the illustrations header, the two
   * illustration texts and their divider.
   */
  @NonNull
  public final PurposeIllustrationsBinding purposeIllustrations;

  @NonNull
  public final PurposeChoiceBinding viewPurposeDetailConsent;

  @NonNull
  public final PurposeChoiceBinding viewPurposeDetailLegitimateInterest;

  @NonNull
  public final View viewPurposeDetailBottomDivider;

  @NonNull
  public final PurposesFooterView savePurposeDetail;

  private PurposeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull HeaderView headerPurposeDetail, @NonNull ScrollView scrollView, @NonNull TextView purposeTitle, @NonNull TextView purposeDescription, @NonNull TextView legalDescription, @NonNull PurposeIllustrationsBinding purposeIllustrations, @NonNull PurposeChoiceBinding viewPurposeDetailConsent, @NonNull PurposeChoiceBinding viewPurposeDetailLegitimateInterest, @NonNull View viewPurposeDetailBottomDivider, @NonNull PurposesFooterView savePurposeDetail) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerPurposeDetail = headerPurposeDetail;
    this.scrollView = scrollView;
    this.purposeTitle = purposeTitle;
    this.purposeDescription = purposeDescription;
    this.legalDescription = legalDescription;
    this.purposeIllustrations = purposeIllustrations;
    this.viewPurposeDetailConsent = viewPurposeDetailConsent;
    this.viewPurposeDetailLegitimateInterest = viewPurposeDetailLegitimateInterest;
    this.viewPurposeDetailBottomDivider = viewPurposeDetailBottomDivider;
    this.savePurposeDetail = savePurposeDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root gets no layout params from a parent until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, the root is added afterwards, so
    // the method returns the inflated root, not parent, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.didomi_fragment_purpose_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_purpose_detail;
      HeaderView headerPurposeDetail = ViewBindings.findChildViewById(rootView, id);
      if (headerPurposeDetail == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.purpose_title;
      TextView purposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (purposeTitle == null) {
        break missingId;
      }

      id = R.id.purpose_description;
      TextView purposeDescription = ViewBindings.findChildViewById(rootView, id);
      if (purposeDescription == null) {
        break missingId;
      }

      id = R.id.legal_description;
      TextView legalDescription = ViewBindings.findChildViewById(rootView, id);
      if (legalDescription == null) {
        break missingId;
      }

      id = R.id.purpose_illustrations;
      View purposeIllustrationsView = ViewBindings.findChildViewById(rootView, id);
      if (purposeIllustrationsView == null) {
        break missingId;
      }
      // Reached only once the included view exists; PurposeIllustrationsBinding.bind then checks
      // its own children and throws its own NullPointerException, naming the inner id, if one is
      // missing.
      PurposeIllustrationsBinding purposeIllustrations = PurposeIllustrationsBinding.bind(purposeIllustrationsView);

      id = R.id.view_purpose_detail_consent;
      View viewPurposeDetailConsentView = ViewBindings.findChildViewById(rootView, id);
      if (viewPurposeDetailConsentView == null) {
        break missingId;
      }
      // Consent and legitimate interest both use PurposeChoiceBinding; binding each on its own
      // included root keeps their children apart, since both look up the same ids such as
      // choice_toggle.
      PurposeChoiceBinding viewPurposeDetailConsent = PurposeChoiceBinding.bind(viewPurposeDetailConsentView);

      id = R.id.view_purpose_detail_legitimate_interest;
      View viewPurposeDetailLegitimateInterestView = ViewBindings.findChildViewById(rootView, id);
      if (viewPurposeDetailLegitimateInterestView == null) {
        break missingId;
      }
      PurposeChoiceBinding viewPurposeDetailLegitimateInterest = PurposeChoiceBinding.bind(viewPurposeDetailLegitimateInterestView);

      id = R.id.view_purpose_detail_bottom_divider;
      View viewPurposeDetailBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPurposeDetailBottomDivider == null) {
        break missingId;
      }

      id = R.id.save_purpose_detail;
      PurposesFooterView savePurposeDetail = ViewBindings.findChildViewById(rootView, id);
      if (savePurposeDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new PurposeDetailBinding((ConstraintLayout) rootView, closeButton, headerPurposeDetail, scrollView, purposeTitle, purposeDescription, legalDescription, purposeIllustrations, viewPurposeDetailConsent, viewPurposeDetailLegitimateInterest, viewPurposeDetailBottomDivider, savePurposeDetail);
    }
    // Turns the numeric id into its full resource name so the message names the view, for example
    // one ending in id/save_purpose_detail when the footer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
