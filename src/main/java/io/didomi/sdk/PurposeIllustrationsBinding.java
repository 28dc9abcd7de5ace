/*
 * Binds the didomi_view_purpose_illustrations layout: a header text and two illustration texts
 * with a divider between them, under a LinearLayout root. It is used either directly through
 * inflate or through bind on a view that is already inflated, as PurposeDetailBinding does with
 * its included view. Either way, bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The illustrations of a purpose or a data processing: a header and up to two examples.
 */
public final class PurposeIllustrationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPurposeIllustrationsHeader;

  @NonNull
  public final TextView textPurposeIllustration1;

  @NonNull
  public final View viewPurposeIllustrationsDivider;

  @NonNull
  public final TextView textPurposeIllustration2;

  private PurposeIllustrationsBinding(@NonNull LinearLayout rootView, @NonNull TextView textPurposeIllustrationsHeader, @NonNull TextView textPurposeIllustration1, @NonNull View viewPurposeIllustrationsDivider, @NonNull TextView textPurposeIllustration2) {
    this.rootView = rootView;
    this.textPurposeIllustrationsHeader = textPurposeIllustrationsHeader;
    this.textPurposeIllustration1 = textPurposeIllustration1;
    this.viewPurposeIllustrationsDivider = viewPurposeIllustrationsDivider;
    this.textPurposeIllustration2 = textPurposeIllustration2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeIllustrationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeIllustrationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout params, while
    // this method decides on its own whether to add the root; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.didomi_view_purpose_illustrations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeIllustrationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text_purpose_illustrations_header;
      TextView textPurposeIllustrationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (textPurposeIllustrationsHeader == null) {
        break missingId;
      }

      id = R.id.text_purpose_illustration_1;
      TextView textPurposeIllustration1 = ViewBindings.findChildViewById(rootView, id);
      if (textPurposeIllustration1 == null) {
        break missingId;
      }

      id = R.id.view_purpose_illustrations_divider;
      View viewPurposeIllustrationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPurposeIllustrationsDivider == null) {
        break missingId;
      }

      id = R.id.text_purpose_illustration_2;
      TextView textPurposeIllustration2 = ViewBindings.findChildViewById(rootView, id);
      if (textPurposeIllustration2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException; since
      // PurposeDetailBinding passes its included view here, that view's type has to match.
      return new PurposeIllustrationsBinding((LinearLayout) rootView, textPurposeIllustrationsHeader, textPurposeIllustration1, viewPurposeIllustrationsDivider, textPurposeIllustration2);
    }
    // getResourceName turns the int id into its package:type/entry name, for example one ending in
    // id/text_purpose_illustration_2 when only the second illustration is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
