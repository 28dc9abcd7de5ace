/*
 * Holds typed references to the views of the TV purpose detail layout. inflate builds the layout
 * and passes its root to bind. bind looks up each required child by ID and returns a binding
 * holding all of them, or throws naming the first child it could not find. The consent and
 * legitimate interest sections are included sub-layouts, each wrapped in its own IncludeBinding.
 * Callers use the public fields to fill in text and handle the read-more button, and use getRoot
 * to place the screen.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class TvPurposeDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button readMoreButton;
    @NonNull
    public final IncludeBinding consentSection;
    @NonNull
    public final IncludeBinding legitimateInterestSection;
    /**
     * Points at the same ConstraintLayout as rootView, because bind passes the root view for both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout layoutCtvPurposeDetail;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView settingsTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;

    private TvPurposeDetailBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull IncludeBinding includeBinding, @NonNull IncludeBinding includeBinding2, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        this.rootView = constraintLayout;
        this.readMoreButton = button;
        this.consentSection = includeBinding;
        this.legitimateInterestSection = includeBinding2;
        this.layoutCtvPurposeDetail = constraintLayout2;
        this.description = textView;
        this.settingsTitle = textView2;
        this.title = textView3;
        this.divider = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvPurposeDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The view is inflated with attachToRoot false and added by hand afterwards, so viewGroup
        // only supplies layout parameters. With attachToRoot true, a null viewGroup makes addView
        // throw NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.didomi_fragment_tv_purpose_detail, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TvPurposeDetailBinding bind(@NonNull View view) {
        // ID of the first required view that could not be found
        int missingId;
        // Lookups run in a fixed order and stop at the first miss, so only one missing ID is
        // reported even when several are absent. For example, with both the button and the divider
        // gone, the error names the button.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_ctv_purpose_detail_read_more);
        if (button != null) {
            View consentView = ViewBindings.findChildViewById(view, R.id.include_ctv_purpose_detail_consent);
            if (consentView != null) {
                // The include's view is wrapped in an IncludeBinding at once, before the remaining
                // views of this layout are looked up.
                IncludeBinding consentBinding = IncludeBinding.bind(consentView);
                View legitimateInterestView = ViewBindings.findChildViewById(view, R.id.include_ctv_purpose_detail_legitimate_interest);
                if (legitimateInterestView != null) {
                    IncludeBinding legitimateInterestBinding = IncludeBinding.bind(legitimateInterestView);
                    // The root is cast without a check, so bind must receive a view whose root is
                    // a ConstraintLayout, or it throws ClassCastException.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_purpose_detail_description);
                    if (textView != null) {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_purpose_detail_settings_title);
                        if (textView2 != null) {
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_purpose_detail_title);
                            if (textView3 != null) {
                                View dividerView = ViewBindings.findChildViewById(view, R.id.view_ctv_purpose_detail_divider);
                                if (dividerView != null) {
                                    return new TvPurposeDetailBinding(constraintLayout, button, consentBinding, legitimateInterestBinding, constraintLayout, textView, textView2, textView3, dividerView);
                                }
                                missingId = R.id.view_ctv_purpose_detail_divider;
                            } else {
                                missingId = R.id.text_ctv_purpose_detail_title;
                            }
                        } else {
                            missingId = R.id.text_ctv_purpose_detail_settings_title;
                        }
                    } else {
                        missingId = R.id.text_ctv_purpose_detail_description;
                    }
                } else {
                    missingId = R.id.include_ctv_purpose_detail_legitimate_interest;
                }
            } else {
                missingId = R.id.include_ctv_purpose_detail_consent;
            }
        } else {
            missingId = R.id.button_ctv_purpose_detail_read_more;
        }
        // getResourceName turns the numeric ID into its resource name for the message, so the
        // failure names the view in readable form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
