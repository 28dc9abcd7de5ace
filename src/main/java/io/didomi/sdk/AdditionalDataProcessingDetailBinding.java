/*
 * Binds the additional data processing detail layout to typed fields. inflate builds the layout
 * and passes it to bind. bind looks up the close button, header, scroll view, texts,
 * illustrations, divider and footer in that order, and either returns a binding holding all of
 * them or throws for the first one it cannot find. The illustrations child is wrapped in its own
 * PurposeIllustrationsBinding, and the header and footer come back as their own view types.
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
 * The detail of one additional data processing.
 */
public final class AdditionalDataProcessingDetailBinding implements ViewBinding {
  /**
   * Private; reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView legalText;

  /**
   * A nested binding, not a View, so callers reach the illustration children through it.
   */
  @NonNull
  public final PurposeIllustrationsBinding illustrations;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final PurposesFooterView footer;

  private AdditionalDataProcessingDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull HeaderView header, @NonNull ScrollView scrollView, @NonNull TextView title, @NonNull TextView description, @NonNull TextView legalText, @NonNull PurposeIllustrationsBinding illustrations, @NonNull View bottomDivider, @NonNull PurposesFooterView footer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
    this.scrollView = scrollView;
    this.title = title;
    this.description = description;
    this.legalText = legalText;
    this.illustrations = illustrations;
    this.bottomDivider = bottomDivider;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDataProcessingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDataProcessingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the root itself when asked. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.didomi_fragment_additional_data_processing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every field is required. A layout variant that lacks any one of these ids makes bind throw
   * instead of returning a binding with a null field.
   */
  @NonNull
  public static AdditionalDataProcessingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      // The lookup's generic return type gives HeaderView directly. A view under this id of some
      // other type throws ClassCastException.
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.legal_text;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.illustrations;
      View illustrationsView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationsView == null) {
        break missingId;
      }
      // Bound only after the view is found, so PurposeIllustrationsBinding.bind receives a
      // non-null view.
      PurposeIllustrationsBinding illustrations = PurposeIllustrationsBinding.bind(illustrationsView);

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.footer;
      // Like the header, the footer comes back as its own type from the generic lookup.
      PurposesFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
      return new AdditionalDataProcessingDetailBinding((ConstraintLayout) rootView, closeButton, header, scrollView, title, description, legalText, illustrations, bottomDivider, footer);
    }
    // For example, if only the footer is missing, every earlier lookup succeeds, id still holds
    // R.id.footer, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
