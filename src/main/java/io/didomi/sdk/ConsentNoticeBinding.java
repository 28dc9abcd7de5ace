/*
 * Binds the didomi_fragment_consent_notice layout: inflate builds the tree and passes it to bind,
 * which looks up nine required views under a LinearLayout root and returns them in one binding.
 * Four of these are ViewStubs, two for the header and two for the footer. The binding only holds
 * the stubs, so which of them gets inflated is up to the code that uses it. Every lookup must
 * succeed or bind throws, so any variant of this layout has to declare all nine ids, including
 * stubs it never inflates.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The consent notice (bottom sheet and popup); the large-screen header and footer are the sticky stubs.
 */
public final class ConsentNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonNoticeVendorLink;

  @NonNull
  public final ImageView imageNoticeLogo;

  @NonNull
  public final ScrollView scrollNotice;

  /**
   * A ViewStub leaves the hierarchy once inflated, so this reference then points to a detached
   * stub, and calling inflate on it a second time throws IllegalStateException.
   */
  @NonNull
  public final ViewStub stubNoticeFooter;

  /**
   * Bound from id stub_notice_footer_sticky; the field name and the id differ, so search the
   * layout by the id.
   */
  @NonNull
  public final ViewStub stubNoticeFooterLarge;

  @NonNull
  public final ViewStub stubNoticeHeader;

  /**
   * Bound from id stub_notice_header_sticky, in the same way as the large footer stub.
   */
  @NonNull
  public final ViewStub stubNoticeHeaderLarge;

  @NonNull
  public final TextView textNoticeContent;

  @NonNull
  public final TextView textNoticeTitle;

  private ConsentNoticeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton buttonNoticeVendorLink, @NonNull ImageView imageNoticeLogo, @NonNull ScrollView scrollNotice, @NonNull ViewStub stubNoticeFooter, @NonNull ViewStub stubNoticeFooterLarge, @NonNull ViewStub stubNoticeHeader, @NonNull ViewStub stubNoticeHeaderLarge, @NonNull TextView textNoticeContent, @NonNull TextView textNoticeTitle) {
    this.rootView = rootView;
    this.buttonNoticeVendorLink = buttonNoticeVendorLink;
    this.imageNoticeLogo = imageNoticeLogo;
    this.scrollNotice = scrollNotice;
    this.stubNoticeFooter = stubNoticeFooter;
    this.stubNoticeFooterLarge = stubNoticeFooterLarge;
    this.stubNoticeHeader = stubNoticeHeader;
    this.stubNoticeHeaderLarge = stubNoticeHeaderLarge;
    this.textNoticeContent = textNoticeContent;
    this.textNoticeTitle = textNoticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the root itself, not the parent.
    View root = inflater.inflate(R.layout.didomi_fragment_consent_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The ids are checked in field order, which is alphabetical by field name, so the exception
      // names the earliest missing one: a layout lacking both image_notice_logo and
      // text_notice_title reports image_notice_logo.
      id = R.id.button_notice_vendor_link;
      AppCompatButton buttonNoticeVendorLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoticeVendorLink == null) {
        break missingId;
      }

      id = R.id.image_notice_logo;
      ImageView imageNoticeLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageNoticeLogo == null) {
        break missingId;
      }

      id = R.id.scroll_notice;
      ScrollView scrollNotice = ViewBindings.findChildViewById(rootView, id);
      if (scrollNotice == null) {
        break missingId;
      }

      id = R.id.stub_notice_footer;
      ViewStub stubNoticeFooter = ViewBindings.findChildViewById(rootView, id);
      if (stubNoticeFooter == null) {
        break missingId;
      }

      id = R.id.stub_notice_footer_sticky;
      ViewStub stubNoticeFooterLarge = ViewBindings.findChildViewById(rootView, id);
      if (stubNoticeFooterLarge == null) {
        break missingId;
      }

      id = R.id.stub_notice_header;
      ViewStub stubNoticeHeader = ViewBindings.findChildViewById(rootView, id);
      if (stubNoticeHeader == null) {
        break missingId;
      }

      id = R.id.stub_notice_header_sticky;
      ViewStub stubNoticeHeaderLarge = ViewBindings.findChildViewById(rootView, id);
      if (stubNoticeHeaderLarge == null) {
        break missingId;
      }

      id = R.id.text_notice_content;
      TextView textNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (textNoticeContent == null) {
        break missingId;
      }

      id = R.id.text_notice_title;
      TextView textNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNoticeTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine views are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ConsentNoticeBinding((LinearLayout) rootView, buttonNoticeVendorLink, imageNoticeLogo, scrollNotice, stubNoticeFooter, stubNoticeFooterLarge, stubNoticeHeader, stubNoticeHeaderLarge, textNoticeContent, textNoticeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
