/*
 * Binds a section header item of the TV vendor detail screen: a LinearLayout root with a title
 * TextView and a divider view. inflate creates it, and bind returns the binding once both children
 * are found, or throws NullPointerException naming the first missing one.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class TvVendorDetailSectionTitleBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textCtvVendorDetailSectionTitle;
    /**
     * Typed as plain View, so any widget with this ID passes the lookup without a cast.
     */
    @NonNull
    public final View viewCtvVendorDetailSectionTitleDivider;

    private TvVendorDetailSectionTitleBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull View view) {
        this.rootView = linearLayout;
        this.textCtvVendorDetailSectionTitle = textView;
        this.viewCtvVendorDetailSectionTitleDivider = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TvVendorDetailSectionTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Inflation always detaches from viewGroup; the parent only gets the view through addView
        // when attachToRoot is true.
        View inflate = layoutInflater.inflate(R.layout.didomi_holder_tv_vendor_detail_section_title, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TvVendorDetailSectionTitleBinding bind(@NonNull View view) {
        // ID of the first required view that could not be found
        int missingId;
        // The title is checked before the divider, so when both are absent the error names the
        // title.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_ctv_vendor_detail_section_title);
        if (textView != null) {
            View dividerView = ViewBindings.findChildViewById(view, R.id.view_ctv_vendor_detail_section_title_divider);
            if (dividerView != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new TvVendorDetailSectionTitleBinding((LinearLayout) view, textView, dividerView);
            }
            missingId = R.id.view_ctv_vendor_detail_section_title_divider;
        } else {
            missingId = R.id.text_ctv_vendor_detail_section_title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
