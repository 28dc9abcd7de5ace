/*
 * Binds the didomi_fragment_tv_vendor_additional_info layout, a FrameLayout root holding one
 * RecyclerView. inflate builds the tree and delegates to bind. bind looks the list up by ID and
 * throws a NullPointerException naming that ID if the list is absent.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ListAdditionalInfoBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  private ListAdditionalInfoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflated root is what gets returned; calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_vendor_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAdditionalInfoBinding bind(@NonNull View rootView) {
    int id;

    // On a failed lookup, the break leaves id set to the list's ID, and the error path turns it
    // into a resource name.
    missingId: {
      id = R.id.list_ctv_vendor_additional_info;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ListAdditionalInfoBinding((FrameLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
