/*
 * Binds the views of the didomi_fragment_vendor_detail layout to typed, non-null fields, plus a
 * nested VendorDetailFooterBinding for the footer. Most sections repeat one shape: a title or
 * header, a list container and a separator. bind looks every view up by id in field order before
 * passing them all to the private constructor, and the two inflate overloads only create the root
 * view and hand it to bind. If a required child is absent, binding stops there with a
 * NullPointerException naming its id, so a constructed instance never has a null field.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * The detail of one vendor.
 */
public final class VendorDetailBinding implements ViewBinding {
  /**
   * Returned as a LinearLayout by getRoot. bind casts whatever root it receives to LinearLayout,
   * so a layout with another root class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final HeaderView vendorDetailHeader;

  @NonNull
  public final TextView vendorName;

  /**
   * Consent section: header container, title, toggle, list container and separator, bound in that
   * order. The toggle is a DidomiToggle, so a view of a different class under consent_toggle makes
   * bind throw ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public final LinearLayout vendorConsentDataprocessingHeader;

  @NonNull
  public final TextView consentDataprocessingTitle;

  @NonNull
  public final DidomiToggle consentToggle;

  @NonNull
  public final LinearLayout vendorConsentDataprocessingList;

  @NonNull
  public final View vendorConsentSeparator;

  /**
   * The li section repeats the consent section's five views, with legIntTitle and legIntToggle in
   * the title and toggle places and the same type rules.
   */
  @NonNull
  public final LinearLayout vendorLiDataprocessingHeader;

  @NonNull
  public final TextView legIntTitle;

  @NonNull
  public final DidomiToggle legIntToggle;

  @NonNull
  public final LinearLayout vendorLiDataprocessingList;

  @NonNull
  public final View vendorLiSeparator;

  /**
   * Additional dataprocessing, essential purposes and data categories each bind a TextView title,
   * a LinearLayout list and a plain View separator, and bind requires all nine.
   */
  @NonNull
  public final TextView vendorAdditionalDataprocessingTitle;

  @NonNull
  public final LinearLayout vendorAdditionalDataprocessingList;

  @NonNull
  public final View vendorAdditionalDataprocessingSeparator;

  @NonNull
  public final TextView vendorEssentialPurposesTitle;

  @NonNull
  public final LinearLayout vendorEssentialPurposesList;

  @NonNull
  public final View vendorEssentialPurposesSeparator;

  @NonNull
  public final TextView vendorDataCategoriesTitle;

  @NonNull
  public final LinearLayout vendorDataCategoriesList;

  @NonNull
  public final View vendorDataCategoriesSeparator;

  /**
   * Cookies section text: a title and a disclaimer, both plain TextViews and both required.
   */
  @NonNull
  public final TextView vendorCookiesSectionTitle;

  @NonNull
  public final TextView vendorCookiesSectionDisclaimer;

  /**
   * Device storage disclosures: a ProgressBar loader, a TextView link and a RecyclerView list. The
   * list is the only RecyclerView in the binding, and the binding attaches no adapter or layout
   * manager to it.
   */
  @NonNull
  public final ProgressBar vendorDeviceStorageDisclosuresLoader;

  @NonNull
  public final TextView vendorDeviceStorageDisclosuresLink;

  @NonNull
  public final RecyclerView vendorDeviceStorageDisclosuresList;

  /**
   * A separate disclaimer TextView from vendorCookiesSectionDisclaimer; each is looked up under
   * its own id.
   */
  @NonNull
  public final TextView disclaimerText;

  /**
   * iabTransparencyButton, privacyPolicyButton and legIntClaimButton are all AppCompatButton. Keep
   * their order identical in the fields, the constructor parameters and the constructor call in
   * bind, because a swap would still compile.
   */
  @NonNull
  public final AppCompatButton iabTransparencyButton;

  @NonNull
  public final AppCompatButton privacyPolicyButton;

  @NonNull
  public final AppCompatButton legIntClaimButton;

  /**
   * Typed as a plain View, so any view class is accepted under divider_view; only its absence
   * fails.
   */
  @NonNull
  public final View dividerView;

  /**
   * A nested binding rather than a view: bind finds the view with id footer and passes it to
   * VendorDetailFooterBinding.bind, whose result is stored here.
   */
  @NonNull
  public final VendorDetailFooterBinding footer;

  /**
   * Private and only called from bind, after each argument has passed its null check. It just
   * stores the arguments, so no view is looked up or changed here.
   */
  private VendorDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull HeaderView vendorDetailHeader, @NonNull TextView vendorName, @NonNull LinearLayout vendorConsentDataprocessingHeader, @NonNull TextView consentDataprocessingTitle, @NonNull DidomiToggle consentToggle, @NonNull LinearLayout vendorConsentDataprocessingList, @NonNull View vendorConsentSeparator, @NonNull LinearLayout vendorLiDataprocessingHeader, @NonNull TextView legIntTitle, @NonNull DidomiToggle legIntToggle, @NonNull LinearLayout vendorLiDataprocessingList, @NonNull View vendorLiSeparator, @NonNull TextView vendorAdditionalDataprocessingTitle, @NonNull LinearLayout vendorAdditionalDataprocessingList, @NonNull View vendorAdditionalDataprocessingSeparator, @NonNull TextView vendorEssentialPurposesTitle, @NonNull LinearLayout vendorEssentialPurposesList, @NonNull View vendorEssentialPurposesSeparator, @NonNull TextView vendorDataCategoriesTitle, @NonNull LinearLayout vendorDataCategoriesList, @NonNull View vendorDataCategoriesSeparator, @NonNull TextView vendorCookiesSectionTitle, @NonNull TextView vendorCookiesSectionDisclaimer, @NonNull ProgressBar vendorDeviceStorageDisclosuresLoader, @NonNull TextView vendorDeviceStorageDisclosuresLink, @NonNull RecyclerView vendorDeviceStorageDisclosuresList, @NonNull TextView disclaimerText, @NonNull AppCompatButton iabTransparencyButton, @NonNull AppCompatButton privacyPolicyButton, @NonNull AppCompatButton legIntClaimButton, @NonNull View dividerView, @NonNull VendorDetailFooterBinding footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.vendorDetailHeader = vendorDetailHeader;
    this.vendorName = vendorName;
    this.vendorConsentDataprocessingHeader = vendorConsentDataprocessingHeader;
    this.consentDataprocessingTitle = consentDataprocessingTitle;
    this.consentToggle = consentToggle;
    this.vendorConsentDataprocessingList = vendorConsentDataprocessingList;
    this.vendorConsentSeparator = vendorConsentSeparator;
    this.vendorLiDataprocessingHeader = vendorLiDataprocessingHeader;
    this.legIntTitle = legIntTitle;
    this.legIntToggle = legIntToggle;
    this.vendorLiDataprocessingList = vendorLiDataprocessingList;
    this.vendorLiSeparator = vendorLiSeparator;
    this.vendorAdditionalDataprocessingTitle = vendorAdditionalDataprocessingTitle;
    this.vendorAdditionalDataprocessingList = vendorAdditionalDataprocessingList;
    this.vendorAdditionalDataprocessingSeparator = vendorAdditionalDataprocessingSeparator;
    this.vendorEssentialPurposesTitle = vendorEssentialPurposesTitle;
    this.vendorEssentialPurposesList = vendorEssentialPurposesList;
    this.vendorEssentialPurposesSeparator = vendorEssentialPurposesSeparator;
    this.vendorDataCategoriesTitle = vendorDataCategoriesTitle;
    this.vendorDataCategoriesList = vendorDataCategoriesList;
    this.vendorDataCategoriesSeparator = vendorDataCategoriesSeparator;
    this.vendorCookiesSectionTitle = vendorCookiesSectionTitle;
    this.vendorCookiesSectionDisclaimer = vendorCookiesSectionDisclaimer;
    this.vendorDeviceStorageDisclosuresLoader = vendorDeviceStorageDisclosuresLoader;
    this.vendorDeviceStorageDisclosuresLink = vendorDeviceStorageDisclosuresLink;
    this.vendorDeviceStorageDisclosuresList = vendorDeviceStorageDisclosuresList;
    this.disclaimerText = disclaimerText;
    this.iabTransparencyButton = iabTransparencyButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.legIntClaimButton = legIntClaimButton;
    this.dividerView = dividerView;
    this.footer = footer;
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
  public static VendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, because with true the inflater would
   * return the parent rather than the layout root that bind expects. Passing parent still lets the
   * root's layout params be built for it. attachToParent true with a null parent ends in a
   * NullPointerException at addView.
   */
  @NonNull
  public static VendorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.didomi_fragment_vendor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in field order and stops at the first one missing, so only that id is
   * reported. For example, if both leg_int_toggle and footer were absent, the exception would name
   * leg_int_toggle. Views found before the failure are simply dropped.
   */
  @NonNull
  public static VendorDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.vendor_detail_header;
      HeaderView vendorDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (vendorDetailHeader == null) {
        break missingId;
      }

      id = R.id.vendor_name;
      TextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      id = R.id.vendor_consent_dataprocessing_header;
      LinearLayout vendorConsentDataprocessingHeader = ViewBindings.findChildViewById(rootView, id);
      if (vendorConsentDataprocessingHeader == null) {
        break missingId;
      }

      id = R.id.consent_dataprocessing_title;
      TextView consentDataprocessingTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentDataprocessingTitle == null) {
        break missingId;
      }

      // The declared type sets the cast on the lookup result, so this needs a DidomiToggle, not
      // just any view with this id.
      id = R.id.consent_toggle;
      DidomiToggle consentToggle = ViewBindings.findChildViewById(rootView, id);
      if (consentToggle == null) {
        break missingId;
      }

      id = R.id.vendor_consent_dataprocessing_list;
      LinearLayout vendorConsentDataprocessingList = ViewBindings.findChildViewById(rootView, id);
      if (vendorConsentDataprocessingList == null) {
        break missingId;
      }

      id = R.id.vendor_consent_separator;
      // Separators are typed View, so any view class is accepted under the separator ids; only
      // absence fails.
      View vendorConsentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vendorConsentSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_li_dataprocessing_header;
      LinearLayout vendorLiDataprocessingHeader = ViewBindings.findChildViewById(rootView, id);
      if (vendorLiDataprocessingHeader == null) {
        break missingId;
      }

      id = R.id.leg_int_title;
      TextView legIntTitle = ViewBindings.findChildViewById(rootView, id);
      if (legIntTitle == null) {
        break missingId;
      }

      id = R.id.leg_int_toggle;
      DidomiToggle legIntToggle = ViewBindings.findChildViewById(rootView, id);
      if (legIntToggle == null) {
        break missingId;
      }

      id = R.id.vendor_li_dataprocessing_list;
      LinearLayout vendorLiDataprocessingList = ViewBindings.findChildViewById(rootView, id);
      if (vendorLiDataprocessingList == null) {
        break missingId;
      }

      id = R.id.vendor_li_separator;
      View vendorLiSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vendorLiSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_additional_dataprocessing_title;
      TextView vendorAdditionalDataprocessingTitle = ViewBindings.findChildViewById(rootView, id);
      if (vendorAdditionalDataprocessingTitle == null) {
        break missingId;
      }

      id = R.id.vendor_additional_dataprocessing_list;
      LinearLayout vendorAdditionalDataprocessingList = ViewBindings.findChildViewById(rootView, id);
      if (vendorAdditionalDataprocessingList == null) {
        break missingId;
      }

      id = R.id.vendor_additional_dataprocessing_separator;
      View vendorAdditionalDataprocessingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vendorAdditionalDataprocessingSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_essential_purposes_title;
      TextView vendorEssentialPurposesTitle = ViewBindings.findChildViewById(rootView, id);
      if (vendorEssentialPurposesTitle == null) {
        break missingId;
      }

      id = R.id.vendor_essential_purposes_list;
      LinearLayout vendorEssentialPurposesList = ViewBindings.findChildViewById(rootView, id);
      if (vendorEssentialPurposesList == null) {
        break missingId;
      }

      id = R.id.vendor_essential_purposes_separator;
      View vendorEssentialPurposesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vendorEssentialPurposesSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_data_categories_title;
      TextView vendorDataCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (vendorDataCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.vendor_data_categories_list;
      LinearLayout vendorDataCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (vendorDataCategoriesList == null) {
        break missingId;
      }

      id = R.id.vendor_data_categories_separator;
      View vendorDataCategoriesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vendorDataCategoriesSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_cookies_section_title;
      TextView vendorCookiesSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (vendorCookiesSectionTitle == null) {
        break missingId;
      }

      id = R.id.vendor_cookies_section_disclaimer;
      TextView vendorCookiesSectionDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (vendorCookiesSectionDisclaimer == null) {
        break missingId;
      }

      id = R.id.vendor_device_storage_disclosures_loader;
      ProgressBar vendorDeviceStorageDisclosuresLoader = ViewBindings.findChildViewById(rootView, id);
      if (vendorDeviceStorageDisclosuresLoader == null) {
        break missingId;
      }

      id = R.id.vendor_device_storage_disclosures_link;
      TextView vendorDeviceStorageDisclosuresLink = ViewBindings.findChildViewById(rootView, id);
      if (vendorDeviceStorageDisclosuresLink == null) {
        break missingId;
      }

      id = R.id.vendor_device_storage_disclosures_list;
      // Must be a RecyclerView, not only a view carrying this id, or the cast throws.
      RecyclerView vendorDeviceStorageDisclosuresList = ViewBindings.findChildViewById(rootView, id);
      if (vendorDeviceStorageDisclosuresList == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.iab_transparency_button;
      AppCompatButton iabTransparencyButton = ViewBindings.findChildViewById(rootView, id);
      if (iabTransparencyButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button;
      AppCompatButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.leg_int_claim_button;
      AppCompatButton legIntClaimButton = ViewBindings.findChildViewById(rootView, id);
      if (legIntClaimButton == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The footer is first found as a plain View, so its absence takes the same missing-id path
      // as every other child before any nested binding is attempted.
      id = R.id.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // VendorDetailFooterBinding.bind receives the footer view as its own root. Anything it
      // throws is not caught here and passes straight out of this method.
      VendorDetailFooterBinding footer = VendorDetailFooterBinding.bind(footerView);

      // The argument list follows the field order. Many arguments share a type, such as the View
      // separators or the LinearLayout lists, so a misplaced argument still compiles and binds the
      // wrong view to a field.
      return new VendorDetailBinding((LinearLayout) rootView, backButton, vendorDetailHeader, vendorName, vendorConsentDataprocessingHeader, consentDataprocessingTitle, consentToggle, vendorConsentDataprocessingList, vendorConsentSeparator, vendorLiDataprocessingHeader, legIntTitle, legIntToggle, vendorLiDataprocessingList, vendorLiSeparator, vendorAdditionalDataprocessingTitle, vendorAdditionalDataprocessingList, vendorAdditionalDataprocessingSeparator, vendorEssentialPurposesTitle, vendorEssentialPurposesList, vendorEssentialPurposesSeparator, vendorDataCategoriesTitle, vendorDataCategoriesList, vendorDataCategoriesSeparator, vendorCookiesSectionTitle, vendorCookiesSectionDisclaimer, vendorDeviceStorageDisclosuresLoader, vendorDeviceStorageDisclosuresLink, vendorDeviceStorageDisclosuresList, disclaimerText, iabTransparencyButton, privacyPolicyButton, legIntClaimButton, dividerView, footer);
    }
    // id holds the lookup that failed, since each step assigns it before searching.
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
