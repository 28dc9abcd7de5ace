/*
 * Binds the views of the didomi_fragment_ctv_vendor layout: a LinearLayout root and ten children,
 * namely six TextViews, one LinearLayout, two ViewStubs and an AppCompatButton. Both inflate()
 * overloads inflate the layout and pass its root to bind(). bind() looks up the ten ids in field
 * order and either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A TV vendor legal-basis screen: titles, description, the switch stubs and the read-more button.
 */
public final class CtvVendorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCtvVendorTitle;

  /**
   * The data header container is typed LinearLayout, and viewCtvVendorDataIabTag below is a
   * TextView, so the view prefix says nothing about a field's class.
   */
  @NonNull
  public final LinearLayout viewCtvVendorDataHeader;

  @NonNull
  public final TextView textCtvVendorDataHeader;

  @NonNull
  public final TextView textCtvVendorDataTitle;

  @NonNull
  public final TextView viewCtvVendorDataIabTag;

  @NonNull
  public final TextView textCtvVendorDataDescription;

  @NonNull
  public final TextView textCtvVendorSpecialPurposes;

  /**
   * The field holds the stub itself. Once ViewStub.inflate() runs, the stub is removed from the
   * hierarchy, so the inflated content must be reached through the View that inflate() returns,
   * not through this field.
   */
  @NonNull
  public final ViewStub switchStub;

  /**
   * Follows the same stub rule as switchStub.
   */
  @NonNull
  public final ViewStub textSwitchTvItemViewStub;

  @NonNull
  public final AppCompatButton buttonCtvVendorDataReadMore;

  private CtvVendorBinding(@NonNull LinearLayout rootView, @NonNull TextView textCtvVendorTitle, @NonNull LinearLayout viewCtvVendorDataHeader, @NonNull TextView textCtvVendorDataHeader, @NonNull TextView textCtvVendorDataTitle, @NonNull TextView viewCtvVendorDataIabTag, @NonNull TextView textCtvVendorDataDescription, @NonNull TextView textCtvVendorSpecialPurposes, @NonNull ViewStub switchStub, @NonNull ViewStub textSwitchTvItemViewStub, @NonNull AppCompatButton buttonCtvVendorDataReadMore) {
    this.rootView = rootView;
    this.textCtvVendorTitle = textCtvVendorTitle;
    this.viewCtvVendorDataHeader = viewCtvVendorDataHeader;
    this.textCtvVendorDataHeader = textCtvVendorDataHeader;
    this.textCtvVendorDataTitle = textCtvVendorDataTitle;
    this.viewCtvVendorDataIabTag = viewCtvVendorDataIabTag;
    this.textCtvVendorDataDescription = textCtvVendorDataDescription;
    this.textCtvVendorSpecialPurposes = textCtvVendorSpecialPurposes;
    this.switchStub = switchStub;
    this.textSwitchTvItemViewStub = textSwitchTvItemViewStub;
    this.buttonCtvVendorDataReadMore = buttonCtvVendorDataReadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtvVendorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtvVendorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false and the view is added by hand afterwards, so bind() receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.didomi_fragment_ctv_vendor, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtvVendorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text_ctv_vendor_title;
      TextView textCtvVendorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCtvVendorTitle == null) {
        break missingId;
      }

      id = R.id.view_ctv_vendor_data_header;
      LinearLayout viewCtvVendorDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewCtvVendorDataHeader == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_header;
      TextView textCtvVendorDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (textCtvVendorDataHeader == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_title;
      TextView textCtvVendorDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCtvVendorDataTitle == null) {
        break missingId;
      }

      id = R.id.view_ctv_vendor_data_iab_tag;
      TextView viewCtvVendorDataIabTag = ViewBindings.findChildViewById(rootView, id);
      if (viewCtvVendorDataIabTag == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_data_description;
      TextView textCtvVendorDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (textCtvVendorDataDescription == null) {
        break missingId;
      }

      id = R.id.text_ctv_vendor_special_purposes;
      TextView textCtvVendorSpecialPurposes = ViewBindings.findChildViewById(rootView, id);
      if (textCtvVendorSpecialPurposes == null) {
        break missingId;
      }

      id = R.id.switch_stub;
      // bind() must run before either stub is inflated. An inflated stub leaves the hierarchy, so
      // this lookup would then come back null and throw, unless the inflated view carries the same
      // id.
      ViewStub switchStub = ViewBindings.findChildViewById(rootView, id);
      if (switchStub == null) {
        break missingId;
      }

      id = R.id.text_switch_tv_item_view_stub;
      ViewStub textSwitchTvItemViewStub = ViewBindings.findChildViewById(rootView, id);
      if (textSwitchTvItemViewStub == null) {
        break missingId;
      }

      id = R.id.button_ctv_vendor_data_read_more;
      AppCompatButton buttonCtvVendorDataReadMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonCtvVendorDataReadMore == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups succeed. The cast expects the given view to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new CtvVendorBinding((LinearLayout) rootView, textCtvVendorTitle, viewCtvVendorDataHeader, textCtvVendorDataHeader, textCtvVendorDataTitle, viewCtvVendorDataIabTag, textCtvVendorDataDescription, textCtvVendorSpecialPurposes, switchStub, textSwitchTvItemViewStub, buttonCtvVendorDataReadMore);
    }
    // id holds the last id tried. For example, a missing description reports
    // text_ctv_vendor_data_description, because the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
