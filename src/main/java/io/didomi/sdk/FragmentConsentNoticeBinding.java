/*
 * Binds the consent notice layout's views to typed fields, so callers reach them without repeated
 * lookups. inflate builds the view tree from the layout and hands its root to bind. bind finds
 * each of the eleven child views by ID and returns the binding only when all of them are present;
 * otherwise it throws, naming the first absent ID. getRoot returns the LinearLayout at the top of
 * the tree.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentConsentNoticeBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton learnMoreButton;

  @NonNull
  public final AppCompatButton vendorLinkButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The four stub fields hold the ViewStub objects themselves; whatever a stub inflates later is
   * not kept by this binding.
   */
  @NonNull
  public final ViewStub footerStub;

  @NonNull
  public final ViewStub stickyFooterStub;

  @NonNull
  public final ViewStub headerStub;

  @NonNull
  public final ViewStub stickyHeaderStub;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentConsentNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton learnMoreButton, @NonNull AppCompatButton vendorLinkButton,
      @NonNull ImageView logoImage, @NonNull ScrollView scrollView, @NonNull ViewStub footerStub,
      @NonNull ViewStub stickyFooterStub, @NonNull ViewStub headerStub,
      @NonNull ViewStub stickyHeaderStub, @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.learnMoreButton = learnMoreButton;
    this.vendorLinkButton = vendorLinkButton;
    this.logoImage = logoImage;
    this.scrollView = scrollView;
    this.footerStub = footerStub;
    this.stickyFooterStub = stickyFooterStub;
    this.headerStub = headerStub;
    this.stickyHeaderStub = stickyHeaderStub;
    this.contentText = contentText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the root its layout params from
    // parent without adding it. bind then receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.didomi_fragment_consent_notice, parent, false);
    // When attachToParent is true, parent must not be null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentNoticeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception.
    // Lookups run in a fixed order, so if both the learn-more button and the title text are
    // absent, the button's ID is reported.
    missingId: {
      id = R.id.button_notice_learn_more_link;
      AppCompatButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.button_notice_vendor_link;
      AppCompatButton vendorLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (vendorLinkButton == null) {
        break missingId;
      }

      id = R.id.image_notice_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.scroll_notice;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stub_notice_footer;
      ViewStub footerStub = ViewBindings.findChildViewById(rootView, id);
      if (footerStub == null) {
        break missingId;
      }

      id = R.id.stub_notice_footer_sticky;
      ViewStub stickyFooterStub = ViewBindings.findChildViewById(rootView, id);
      if (stickyFooterStub == null) {
        break missingId;
      }

      id = R.id.stub_notice_header;
      ViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      id = R.id.stub_notice_header_sticky;
      ViewStub stickyHeaderStub = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderStub == null) {
        break missingId;
      }

      id = R.id.text_notice_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_notice_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_notice_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentConsentNoticeBinding((LinearLayout) rootView, learnMoreButton,
          vendorLinkButton, logoImage, scrollView, footerStub, stickyFooterStub, headerStub,
          stickyHeaderStub, contentText, titleText, contentLayout);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
