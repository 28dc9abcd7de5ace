/*
 * Binding for a header layout with no bound children. bind keeps any non-null View as the root
 * without a type cast, and inflate inflates the layout, optionally attaches it and calls bind.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * Binding object for {@link R.layout.didomi_holder_tv_user_information_header}.
 */
public final class TvUserInformationHeaderBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private TvUserInformationHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TvUserInformationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.didomi_holder_tv_user_information_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvUserInformationHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored, and getRoot would break its @NonNull
    // contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvUserInformationHeaderBinding(rootView);
  }
}
