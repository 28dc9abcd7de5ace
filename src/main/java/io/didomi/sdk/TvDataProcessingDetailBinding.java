/*
 * Binding for the TV data-processing detail screen. bind finds five required views under a
 * ConstraintLayout root (left and right arrow buttons, a scroll view, a description text switcher
 * and a title) and stores them in public fields. inflate inflates the layout and hands the root to
 * bind. Any missing id makes bind throw with that id's resource name, so the layout and this class
 * must change together.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Binding object for {@link R.layout.didomi_fragment_tv_data_processing_detail}.
 */
public final class TvDataProcessingDetailBinding implements ViewBinding {

  /**
   * Fields are set once by the private constructor and are never null after a successful bind.
   */
  public final ImageButton buttonCtvDataProcessingDetailLeftArrow;

  public final ImageButton buttonCtvDataProcessingDetailRightArrow;

  public final ScrollView scrollView;

  public final TextSwitcher descriptionSwitcher;

  public final TextView titleText;

  @NonNull
  private final ConstraintLayout rootView;

  private TvDataProcessingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton leftArrowButton, @NonNull ImageButton rightArrowButton,
      @NonNull ScrollView scrollView, @NonNull TextSwitcher descriptionSwitcher,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonCtvDataProcessingDetailLeftArrow = leftArrowButton;
    this.buttonCtvDataProcessingDetailRightArrow = rightArrowButton;
    this.scrollView = scrollView;
    this.descriptionSwitcher = descriptionSwitcher;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvDataProcessingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.didomi_fragment_tv_data_processing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvDataProcessingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block and its id is reported.
    int id;
    missingId: {
      // Lookups run from the left arrow first to the title last; if both arrows are missing, only
      // the left arrow's id is reported.
      id = R.id.button_ctv_data_processing_detail_left_arrow;
      ImageButton leftArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowButton == null) {
        break missingId;
      }

      id = R.id.button_ctv_data_processing_detail_right_arrow;
      ImageButton rightArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowButton == null) {
        break missingId;
      }

      id = R.id.scroll_ctv_data_processing_detail;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Typed as TextSwitcher, so a view with this id of an incompatible type fails with
      // ClassCastException on assignment rather than returning null.
      id = R.id.switcher_ctv_data_processing_detail_description;
      TextSwitcher descriptionSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSwitcher == null) {
        break missingId;
      }

      id = R.id.text_ctv_data_processing_detail_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new TvDataProcessingDetailBinding((ConstraintLayout) rootView, leftArrowButton,
          rightArrowButton, scrollView, descriptionSwitcher, titleText);
    }
    // For example, a missing title yields a message ending in
    // id/text_ctv_data_processing_detail_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
