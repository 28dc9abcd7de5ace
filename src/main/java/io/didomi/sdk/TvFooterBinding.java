/*
 * Wraps the TV footer holder layout with no named children, exposing only its root view; inflate
 * creates the view and bind wraps it.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TvFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TvFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TvFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself comes back; it is added to parent only on request,
    // which then needs parent non-null.
    View root = inflater.inflate(R.layout.didomi_holder_tv_footer, parent, false);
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
  public static TvFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvFooterBinding(rootView);
  }
}
