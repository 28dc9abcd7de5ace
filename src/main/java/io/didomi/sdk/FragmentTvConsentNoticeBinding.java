/*
 * Gives typed access to the TV consent notice layout. inflate inflates the layout and passes its
 * root to bind. bind looks up twelve required child views by id and keeps them in public final
 * fields alongside the ConstraintLayout root. Callers then reach the buttons, texts and decorative
 * views through these fields instead of repeated lookups. A layout missing any of the twelve ids
 * makes bind throw, so the layout file and this class must change together.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Binding object for {@link R.layout.didomi_fragment_tv_consent_notice}.
 */
public final class FragmentTvConsentNoticeBinding implements ViewBinding {

  /**
   * Views taken from the layout by bind; each is non-null once construction succeeds, since bind
   * checks every lookup first.
   */
  public final Button agreeButton;

  public final Button disagreeButton;

  public final Button learnMoreButton;

  public final Button partnersButton;

  public final Button privacyButton;

  public final ImageView logoImage;

  public final TextView contentText;

  public final TextView selectText;

  public final View dividerView;

  public final View sideEndView;

  public final View sideMainView;

  public final View sideMainShadowView;

  /**
   * The inflated root returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so instances only come from bind, which has already checked every view.
   */
  private FragmentTvConsentNoticeBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button agreeButton,
      @NonNull Button disagreeButton, @NonNull Button learnMoreButton,
      @NonNull Button partnersButton, @NonNull Button privacyButton,
      @NonNull ImageView logoImage, @NonNull TextView contentText,
      @NonNull TextView selectText, @NonNull View dividerView, @NonNull View sideEndView,
      @NonNull View sideMainView, @NonNull View sideMainShadowView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.learnMoreButton = learnMoreButton;
    this.partnersButton = partnersButton;
    this.privacyButton = privacyButton;
    this.logoImage = logoImage;
    this.contentText = contentText;
    this.selectText = selectText;
    this.dividerView = dividerView;
    this.sideEndView = sideEndView;
    this.sideMainView = sideMainView;
    this.sideMainShadowView = sideMainShadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvConsentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_consent_notice, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvConsentNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its id is reported.
    int id;
    missingId: {
      // Lookups run in field order, so if both the agree and partners buttons are absent, the
      // reported id is the agree button's.
      id = R.id.button_ctv_notice_agree;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_notice_disagree;
      Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_notice_learn_more;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_notice_partners;
      Button partnersButton = ViewBindings.findChildViewById(rootView, id);
      if (partnersButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_notice_privacy;
      Button privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.image_ctv_notice_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.text_ctv_notice_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_ctv_notice_select;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.view_ctv_notice_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_ctv_notice_side_end;
      View sideEndView = ViewBindings.findChildViewById(rootView, id);
      if (sideEndView == null) {
        break missingId;
      }

      id = R.id.view_ctv_notice_side_main;
      View sideMainView = ViewBindings.findChildViewById(rootView, id);
      if (sideMainView == null) {
        break missingId;
      }

      id = R.id.view_ctv_notice_side_main_shadow;
      View sideMainShadowView = ViewBindings.findChildViewById(rootView, id);
      if (sideMainShadowView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is any other view type.
      return new FragmentTvConsentNoticeBinding((ConstraintLayout) rootView, agreeButton,
          disagreeButton, learnMoreButton, partnersButton, privacyButton, logoImage, contentText,
          selectText, dividerView, sideEndView, sideMainView, sideMainShadowView);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into the
    // package:type/entry form used in the message, for example ending in
    // id/view_ctv_notice_divider when the divider is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
