/*
 * Wraps a layout whose root is itself an AppCompatButton, so there are no child views to find:
 * bind only checks for null and casts. inflate adds the button to parent only when attachToParent
 * is true.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public final class HolderPurposeFooterBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  private HolderPurposeFooterBinding(@NonNull AppCompatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPurposeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.didomi_holder_purpose_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPurposeFooterBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before the cast is tried;
    // a non-null root of another type throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HolderPurposeFooterBinding((AppCompatButton) rootView);
  }
}
