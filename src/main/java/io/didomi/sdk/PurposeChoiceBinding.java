/*
 * Gives typed access to the four views of the didomi_view_purpose_choice layout. Both inflate
 * overloads end in bind, which looks up each child by id below the given root and either returns a
 * binding holding all of them or throws. PurposeDetailBinding calls bind twice, once for its
 * consent choice and once for its legitimate interest choice, each time on its own included root.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.DidomiToggle;

/**
 * One choice on a purpose (consent or legitimate interest): its label, toggle and partners button.
 */
public final class PurposeChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton choiceButton;

  @NonNull
  public final TextView choiceDescription;

  @NonNull
  public final DidomiToggle choiceToggle;

  @NonNull
  public final View viewPurposeChoiceDivider;

  private PurposeChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton choiceButton, @NonNull TextView choiceDescription, @NonNull DidomiToggle choiceToggle, @NonNull View viewPurposeChoiceDivider) {
    this.rootView = rootView;
    this.choiceButton = choiceButton;
    this.choiceDescription = choiceDescription;
    this.choiceToggle = choiceToggle;
    this.viewPurposeChoiceDivider = viewPurposeChoiceDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes have no effect until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the inflated layout rather than
    // parent, while parent still supplies layout params; if attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.didomi_view_purpose_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.choice_button;
      AppCompatButton choiceButton = ViewBindings.findChildViewById(rootView, id);
      if (choiceButton == null) {
        break missingId;
      }

      id = R.id.choice_description;
      TextView choiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (choiceDescription == null) {
        break missingId;
      }

      id = R.id.choice_toggle;
      DidomiToggle choiceToggle = ViewBindings.findChildViewById(rootView, id);
      if (choiceToggle == null) {
        break missingId;
      }

      id = R.id.view_purpose_choice_divider;
      View viewPurposeChoiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPurposeChoiceDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new PurposeChoiceBinding((ConstraintLayout) rootView, choiceButton, choiceDescription, choiceToggle, viewPurposeChoiceDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
