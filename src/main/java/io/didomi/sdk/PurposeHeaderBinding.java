/*
 * Binds the purpose header layout to typed fields. inflate creates the layout and passes its root
 * to bind. bind finds the description text and the privacy policy button by id and fails fast if
 * either is absent.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

public final class PurposeHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purposeListDescription;

  @NonNull
  public final AppCompatButton privacyPolicyLink;

  private PurposeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView purposeListDescription, @NonNull AppCompatButton purposePrivacyPolicyLink) {
    this.rootView = rootView;
    this.purposeListDescription = purposeListDescription;
    this.privacyPolicyLink = purposePrivacyPolicyLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static PurposeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. Attaching is then done by hand, and a true flag with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.didomi_holder_purpose_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump to the single error path below, and
    // reaching the return means both views were found.
    missingId: {
      id = R.id.purpose_list_description;
      TextView purposeListDescription = ViewBindings.findChildViewById(rootView, id);
      if (purposeListDescription == null) {
        break missingId;
      }

      id = R.id.purpose_privacy_policy_link;
      AppCompatButton purposePrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (purposePrivacyPolicyLink == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws a
      // ClassCastException.
      return new PurposeHeaderBinding((LinearLayout) rootView, purposeListDescription,
          purposePrivacyPolicyLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
