/*
 * Binding for a layout whose root is itself an AppCompatButton, with no child views bound. inflate
 * builds the view, optionally adds it to the parent and calls bind, which wraps the root after a
 * null check and cast.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding object for {@link R.layout.didomi_holder_purpose_sdk_storage_disclosure}.
 */
public final class PurposeSdkStorageDisclosureBinding implements ViewBinding {

  @NonNull
  private final androidx.appcompat.widget.AppCompatButton rootView;

  private PurposeSdkStorageDisclosureBinding(@NonNull androidx.appcompat.widget.AppCompatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeSdkStorageDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach pattern as the other bindings; a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.didomi_holder_purpose_sdk_storage_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeSdkStorageDisclosureBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, breaking the @NonNull
    // contract of getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatButton.
    return new PurposeSdkStorageDisclosureBinding((androidx.appcompat.widget.AppCompatButton) rootView);
  }
}
