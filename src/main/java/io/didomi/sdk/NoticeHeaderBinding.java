/*
 * Inflates or binds the notice header layout, which holds a cross ImageButton and a link
 * AppCompatButton under a ConstraintLayout root. Both inflate overloads route through bind, which
 * checks the cross first, then the link, and builds the binding only when both exist.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The notice header that the header stubs inflate: the refuse cross and the refuse link.
 */
public final class NoticeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton disagreeCrossButton;

  @NonNull
  public final AppCompatButton disagreeLinkButton;

  private NoticeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton disagreeCrossButton, @NonNull AppCompatButton disagreeLinkButton) {
    this.rootView = rootView;
    this.disagreeCrossButton = disagreeCrossButton;
    this.disagreeLinkButton = disagreeLinkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the header gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the header root itself for the ConstraintLayout cast; the view is
    // attached separately when asked.
    View root = inflater.inflate(R.layout.didomi_view_notice_header, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_notice_header_disagree_cross;
      ImageButton disagreeCrossButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeCrossButton == null) {
        break missingId;
      }

      // Reached only when the cross exists; a missing link leaves this id for the exception
      // message.
      id = R.id.button_notice_header_disagree_link;
      AppCompatButton disagreeLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeLinkButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException after both lookups.
      return new NoticeHeaderBinding((ConstraintLayout) rootView, disagreeCrossButton, disagreeLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
