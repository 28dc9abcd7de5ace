/*
 * Holds the vendors-list section item layout, whose single root is a TextView returned by getRoot.
 * The one-argument inflate passes a null parent with no attaching, and every path ends in bind.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A section label of the vendors list.
 */
public final class SectionBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SectionBinding2(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; adding happens in the next step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding2 bind(@NonNull View rootView) {
    // Casting fails with ClassCastException if the root is not a TextView.
    return new SectionBinding2((TextView) rootView);
  }
}
