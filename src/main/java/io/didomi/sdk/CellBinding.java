/*
 * Wraps the didomi_holder_cell layout, whose FrameLayout root is the whole binding; bind only
 * casts the view it is given and looks up no children, so it accepts any FrameLayout.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A plain cell of the purpose items list.
 */
public final class CellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the root itself rather than the parent; the
    // parent, if asked for, then receives the root through addView.
    View root = inflater.inflate(R.layout.didomi_holder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBinding bind(@NonNull View rootView) {
    return new CellBinding((FrameLayout) rootView);
  }
}
