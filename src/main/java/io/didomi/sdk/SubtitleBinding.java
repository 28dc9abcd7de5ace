/*
 * Holds the subtitle layout, whose root is the TextView itself, so getRoot hands back the text
 * view. The short inflate uses a null parent and no attaching, and both overloads end in bind.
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
 * A subtitle row.
 */
public final class SubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SubtitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only gives layout params here; adding it is a separate step, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.didomi_holder_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleBinding bind(@NonNull View rootView) {
    // A root that is not a TextView makes this cast throw ClassCastException.
    return new SubtitleBinding((TextView) rootView);
  }
}
