/*
 * Binds the additional data processing item layout, whose root is a single AppCompatButton
 * returned by getRoot; inflate creates the view and bind wraps it.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class AdditionalDataProcessingItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  private AdditionalDataProcessingItemBinding(@NonNull AppCompatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDataProcessingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the button itself is returned rather than parent; attachToParent true
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.didomi_view_additional_data_processing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDataProcessingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatButton.
    return new AdditionalDataProcessingItemBinding((AppCompatButton) rootView);
  }
}
