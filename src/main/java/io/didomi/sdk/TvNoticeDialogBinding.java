/*
 * Wraps the TV notice layout: a FrameLayout root holding a background view and a FrameLayout
 * container. inflate inflates detached, optionally attaches, then bind looks up both children,
 * background first and container second. The first missing one is reported by resource name in a
 * NullPointerException. The background is typed as a plain View, so any view type works there,
 * while the container must really be a FrameLayout.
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
 * The TV notice activity: a background and the container of the notice and QR code fragments.
 */
public final class TvNoticeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewCtvNoticeBackground;

  @NonNull
  public final FrameLayout container;

  private TvNoticeDialogBinding(@NonNull FrameLayout rootView, @NonNull View viewCtvNoticeBackground, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.viewCtvNoticeBackground = viewCtvNoticeBackground;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens separately below; a null parent with attachToParent true would throw.
    View root = inflater.inflate(R.layout.didomi_activity_tv_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvNoticeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.view_ctv_notice_background;
      View viewCtvNoticeBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewCtvNoticeBackground == null) {
        break missingId;
      }

      id = R.id.container;
      // The lookup is generic, so a container that is not a FrameLayout fails here with
      // ClassCastException rather than being reported as missing.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout or this cast throws.
      return new TvNoticeDialogBinding((FrameLayout) rootView, viewCtvNoticeBackground, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
