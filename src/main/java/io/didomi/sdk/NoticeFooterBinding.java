/*
 * Wraps the notice footer layout in typed fields: a ConstraintLayout holding agree, disagree and
 * learn more buttons plus a Flow helper. bind is the only way to build it. It looks up each child
 * by id and either returns a binding with all four views or throws, naming the first one not
 * found.
 */
package io.didomi.sdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NoticeFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton agreeButton;

  @NonNull
  public final AppCompatButton disagreeButton;

  @NonNull
  public final Flow footerFlow;

  @NonNull
  public final AppCompatButton learnMoreButton;

  /**
   * Arguments are positional and three of them are AppCompatButtons, so a swapped order in the
   * call from bind would compile and bind the wrong buttons.
   */
  private NoticeFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton agreeButton, @NonNull AppCompatButton disagreeButton,
      @NonNull AppCompatButton learnMoreButton, @NonNull Flow footerFlow) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.learnMoreButton = learnMoreButton;
    this.footerFlow = footerFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_notice_footer_agree;
      AppCompatButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.button_notice_footer_disagree;
      AppCompatButton disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.button_notice_footer_learn_more;
      AppCompatButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.flow_notice_footer;
      Flow footerFlow = ViewBindings.findChildViewById(rootView, id);
      if (footerFlow == null) {
        break missingId;
      }

      return new NoticeFooterBinding((ConstraintLayout) rootView, agreeButton, disagreeButton,
          learnMoreButton, footerFlow);
    }
    // Reached only when a lookup failed; id still holds that view's id. For example, if the agree
    // and disagree buttons exist but the learn more button is missing, the message ends with
    // id/button_notice_footer_learn_more, since getResourceName returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
