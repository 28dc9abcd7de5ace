/*
 * View binding for the storage disclosure screen layout. bind first takes the root itself as
 * contentLayout, then resolves the description, list and title text views by id, in that order.
 * The first lookup that returns null breaks out of the labeled block, and bind throws a
 * NullPointerException with the resource name of that id. inflate always inflates detached, then
 * optionally adds the root to the parent before binding.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TvSdkStorageDisclosureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView listView;

  @NonNull
  public final TextView titleView;

  private TvSdkStorageDisclosureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView descriptionView,
      @NonNull TextView listView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descriptionView = descriptionView;
    this.listView = listView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvSdkStorageDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached still lets parent supply the layout params, and returns the inflated root
    // itself, which bind needs.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_sdk_storage_disclosure, parent, false);
    // Manual attach; requesting it with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvSdkStorageDisclosureBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error after the block reports the specific view that was
    // absent.
    int id;
    missingId: {
      // The cast happens before any lookup. A root of another type fails with ClassCastException
      // before a missing child could ever be reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.text_ctv_sdk_storage_disclosure_description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.text_ctv_sdk_storage_disclosure_list;
      TextView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.text_ctv_sdk_storage_disclosure_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TvSdkStorageDisclosureBinding((ConstraintLayout) rootView, contentLayout,
          descriptionView, listView, titleView);
    }
    // Only reachable via break. If the list view is absent, for example, id still holds
    // text_ctv_sdk_storage_disclosure_list, and getResourceName turns it into a full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
